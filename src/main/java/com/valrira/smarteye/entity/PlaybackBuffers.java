package com.valrira.smarteye.entity;

/**
 * Plain mutable holder. Every array has a fixed 40 slots, so any index used with them must stay
 * within 0 to 39.
 */
public class PlaybackBuffers {

	public boolean enabled;
	public boolean recording;
	public int limit;
	public int total;
	public int count;
	public int[] ids = new int[40];
	public int index;
	public int[] sizes = new int[40];
	public int[] offsets = new int[40];
	public int slot;
	public int channel;
	
	public int[] lengths = new int[40];
	public int[] starts = new int[40];
	public int[] ends = new int[40];
	public int[] flags = new int[40];
	public int[] values = new int[40];
}
