package com.valrira.smarteye.entity;

/**
 * GPS state from the box (0/11 flag 2): speed and the signal level of each satellite. The count
 * comes as a signed byte, so the arrays hold 128 entries.
 */
public class ChannelInfo {
	public int speed;
	public int satelliteCount;
	public int[] satelliteIds = new int[128];
	public int[] signalLevels = new int[128];
}
