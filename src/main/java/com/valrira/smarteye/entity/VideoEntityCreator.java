/*
 * Rebuilds VideoEntity objects from a Parcel and makes typed arrays of them.
 */
package com.valrira.smarteye.entity;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

final class VideoEntityCreator implements Parcelable.Creator {
	@Override
	public VideoEntity createFromParcel(Parcel in) {
		return readVideoEntity(in);

	}

	public VideoEntity readVideoEntity(Parcel in) {
		// Reads name, date, time, path, size and then the bitmap, matching writeToParcel exactly.
		// Swapping any two string reads would silently swap those fields rather than fail.
		VideoEntity videoEntity = new VideoEntity();
		videoEntity.videoName = in.readString();
		videoEntity.videoDate = in.readString();
		videoEntity.videoTime = in.readString();
		videoEntity.videoPath = in.readString();
		videoEntity.videoSize = in.readString();
		videoEntity.videoBitmap = Bitmap.CREATOR.createFromParcel(in);

		return videoEntity;
	}

	@Override
	public VideoEntity[] newArray(int size) {
		return newVideoEntityArray(size);
	}

	public VideoEntity[] newVideoEntityArray(int size) {
		return new VideoEntity[size];
	}
}
