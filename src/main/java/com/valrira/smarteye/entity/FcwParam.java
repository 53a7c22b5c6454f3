package com.valrira.smarteye.entity;

/**
 * Forward-collision boxes from the box (2/6), in the frame units of the lane overlay: the warning
 * level and time (tenths of a second) of the selected box, and per box its place, size and
 * distance (cm). The count comes as a signed byte, so the arrays hold 128 entries.
 */
public class FcwParam {
	public int type;
	public int version;
	public int level;
	public int time;
	public int selectedIndex;
	public int count;
	public int[] xs = new int[128];
	public int[] ys = new int[128];
	public int[] ws = new int[128];
	public int[] hs = new int[128];
	public int[] distances = new int[128];
}
