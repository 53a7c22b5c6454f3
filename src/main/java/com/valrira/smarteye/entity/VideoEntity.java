/*
 * Describes one video by name, date, time, path and size text plus a thumbnail Bitmap, and parcels
 * them so VideoEntityCreator can rebuild it. MediaUtils.listVideos fills one through the setters
 * for each matching file and always supplies a bitmap.
 */
package com.valrira.smarteye.entity;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

public class VideoEntity implements Parcelable {
	public static final Creator<VideoEntity> CREATOR = new VideoEntityCreator();
    String videoName;
    String videoDate;
    String videoTime;
    String videoPath;
    String videoSize;
    
    Bitmap videoBitmap;
    
    public VideoEntity() {
	}
    /**
     * Arguments come as size then path, while the parcel writes path then size, so callers passing
     * strings by position must follow this signature.
     */
    public VideoEntity(String videoName, String videoDate, String videoTime,
			String videoSize, String videoPath, Bitmap videoBitmap) {
		super();
		this.videoName = videoName;
		this.videoDate = videoDate;
		this.videoTime = videoTime;
		this.videoSize = videoSize;
		this.videoPath = videoPath;
		this.videoBitmap = videoBitmap;
	}
    
	public Bitmap getVideoBitmap() {
		return videoBitmap;
	}
    
	public String getVideoDate() {
		return videoDate;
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
    
	public String getVideoTime() {
		return videoTime;
	}

	@Override
	public int describeContents() {
		return 0;
	}
    
	public void setVideoBitmap(Bitmap videoBitmap) {
		this.videoBitmap = videoBitmap;
	}

	public void setVideoDate(String videoDate) {
		this.videoDate = videoDate;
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

	public void setVideoTime(String videoTime) {
		this.videoTime = videoTime;
	}
    
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(videoName);
		dest.writeString(videoDate);
		dest.writeString(videoTime);
		dest.writeString(videoPath);
		dest.writeString(videoSize);
		// videoBitmap must be non-null here. It is written after the five strings, each of which
		// may be null since Parcel.writeString accepts null.
		videoBitmap.writeToParcel(dest, 0);
	}

	

}
