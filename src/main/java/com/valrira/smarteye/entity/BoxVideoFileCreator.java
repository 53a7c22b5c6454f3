/*
 * Rebuilds BoxVideoFile objects from a Parcel for its CREATOR field, and makes typed arrays of
 * them.
 */
package com.valrira.smarteye.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class BoxVideoFileCreator implements Parcelable.Creator {
	@Override
	public BoxVideoFile createFromParcel(Parcel in) {
		return readBoxVideoFile(in);
	}

	public BoxVideoFile readBoxVideoFile(Parcel in) {
		// Sets the package-private fields directly, in the exact order writeToParcel wrote them,
		// with the lock byte read last.
		BoxVideoFile entity = new BoxVideoFile();
		entity.videoName = in.readString();
		entity.videoPath = in.readString();
		entity.videoSize = in.readString();
		entity.videoLen = in.readString();
		entity.videoDate = in.readString();
		entity.videoIsLock = in.readByte();
		return entity;	
	}

	@Override
	public BoxVideoFile[] newArray(int size) {
		return newBoxVideoFileArray(size);
	}

	public BoxVideoFile[] newBoxVideoFileArray(int size) {
		return new BoxVideoFile[size];
	}	
}
