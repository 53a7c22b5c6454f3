package com.valrira.smarteye.entity;

/**
 * The lane lines from the box (2/5): the frame size their coordinates are in, and two sets of
 * lines, each with whether it is shown, its colour (0 green, 1 yellow, 2 red), its count and the
 * two ends of each line. Every array has a fixed 40 slots, so any index used with them must stay
 * within 0 to 39.
 */
public class PlaybackBuffers {

	public boolean hasFirstLines;
	public boolean hasSecondLines;
	public int secondCount;
	public int firstCount;
	public int secondColor;
	public int[] firstStartXs = new int[40];
	public int firstColor;
	public int[] firstStartYs = new int[40];
	public int[] firstEndXs = new int[40];
	public int frameHeight;
	public int frameWidth;
	
	public int[] firstEndYs = new int[40];
	public int[] secondStartXs = new int[40];
	public int[] secondStartYs = new int[40];
	public int[] secondEndXs = new int[40];
	public int[] secondEndYs = new int[40];
}
