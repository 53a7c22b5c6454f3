package com.valrira.smarteye.entity;

/**
 * The car's turn state from the box (2/8): 0 none, 1 left, 2 right.
 */
public class CarRunInfo {
	public int turnDirection;
}
