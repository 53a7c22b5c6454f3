/*
 * Holds two strings that can only be set; the class itself has no getters.
 */
package com.valrira.smarteye.entity;

public class PairHolder {
	String first;
	String second;

	public void setFirst(String first) {
		this.first = first;
	}

	public void setSecond(String second) {
		this.second = second;
	}

}
