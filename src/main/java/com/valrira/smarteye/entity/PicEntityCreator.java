/*
 * Rebuilds PicEntity objects from a Parcel and makes typed arrays of them for the CREATOR field.
 */
package com.valrira.smarteye.entity;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

final class PicEntityCreator implements Parcelable.Creator {
	@Override
	public PicEntity createFromParcel(Parcel in) {
		return readPicEntity(in);
	}

	public PicEntity readPicEntity(Parcel in) {
		PicEntity entity = new PicEntity();
		entity.picName = in.readString();
		entity.picDate = in.readString();
		entity.picTime = in.readString();
		entity.picPath = in.readString();
		// The bitmap is read last because writeToParcel writes it after the four strings, and it
		// uses Bitmap's own creator to match Bitmap.writeToParcel.
		entity.picBitmap = Bitmap.CREATOR.createFromParcel(in);
		
		return entity;
	}

	@Override
	public PicEntity[] newArray(int size) {
		return newPicEntityArray(size);
	}

	public PicEntity[] newPicEntityArray(int size) {
		return new PicEntity[size];
	}	
}
