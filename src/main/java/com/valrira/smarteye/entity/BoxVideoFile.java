/*
 * Holds the name, path, size, length and date of a video as strings plus a lock byte, and flattens
 * them into a Parcel that BoxVideoFileCreator reads back. writeToParcel and the creator must keep
 * the same order: name, path, size, length, date, then the lock byte. Otherwise every later field
 * is read from the wrong slot.
 */
package com.valrira.smarteye.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class BoxVideoFile implements Parcelable {
	/**
	 * The Parcel framework finds this static field by name to rebuild instances, so it must stay
	 * public, static and named CREATOR.
	 */
	public static final Creator<BoxVideoFile> CREATOR = new BoxVideoFileCreator();
	String videoName;
	String videoPath;
	String videoSize;
	String videoLen;
	String videoDate;
	
	byte videoIsLock;
	
	@Override
	public int describeContents() {
		return 0;
	}

	
	public String getVideoDate() {
		return videoDate;
	}

	public byte getVideoIsLock() {
		return videoIsLock;
	}

	public String getVideoLen() {
		return videoLen;
	}

	public String getVideoName() {
		return videoName;
	}

	public String getVideoPath() {
		return videoPath;
	}

	public String getVideoSize() {
		return videoSize;
	}

	public void setVideoDate(String videoDate) {
		this.videoDate = videoDate;
	}

	public void setVideoIsLock(byte videoIsLock) {
		this.videoIsLock = videoIsLock;
	}

	public void setVideoLen(String videoLen) {
		this.videoLen = videoLen;
	}

	public void setVideoName(String videoName) {
		this.videoName = videoName;
	}

	public void setVideoPath(String videoPath) {
		this.videoPath = videoPath;
	}

	public void setVideoSize(String videoSize) {
		this.videoSize = videoSize;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(videoName);
		dest.writeString(videoPath);
		dest.writeString(videoSize);
		dest.writeString(videoLen);
		dest.writeString(videoDate);
		dest.writeByte(videoIsLock);		
	}
}
