/*
 * Describes one picture by name, path, date and time text plus its decoded Bitmap, and parcels all
 * five so PicEntityCreator can rebuild it. The write order is name, date, time, path, then the
 * bitmap, which differs from the constructor's argument order. The creator must read in the write
 * order, not the constructor order.
 */
package com.valrira.smarteye.entity;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

public class PicEntity implements Parcelable {
	public static final Creator<PicEntity> CREATOR = new PicEntityCreator();
	String picName;
	String picPath;
	String picDate;
	String picTime;
	
	Bitmap picBitmap;

    public PicEntity() {
	}
    
    public PicEntity(String picName, String picDate, String picTime,
			String picPath, Bitmap picBitmap) {
		super();
		this.picName = picName;
		this.picDate = picDate;
		this.picTime = picTime;
		this.picPath = picPath;
		this.picBitmap = picBitmap;
	}
    
	public Bitmap getPicBitmap() {
		return picBitmap;
	}
    
	public String getPicDate() {
		return picDate;
	}
    
	public String getPicName() {
		return picName;
	}
    
	public String getPicPath() {
		return picPath;
	}
    
	public String getPicTime() {
		return picTime;
	}

	@Override
	public int describeContents() {
		return 0;
	}
    
	public void setPicBitmap(Bitmap picBitmap) {
		this.picBitmap = picBitmap;
	}

	public void setPicDate(String picDate) {
		this.picDate = picDate;
	}

	public void setPicName(String picName) {
		this.picName = picName;
	}

	public void setPicPath(String picPath) {
		this.picPath = picPath;
	}

	public void setPicTime(String picTime) {
		this.picTime = picTime;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(picName);
		dest.writeString(picDate);
		dest.writeString(picTime);
		dest.writeString(picPath);
		// picBitmap must be set before parceling, since it is written without a null check. The
		// whole bitmap goes into the parcel, not a path to it.
		picBitmap.writeToParcel(dest, 0);
	}


}
