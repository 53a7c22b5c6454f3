/*
 * Adds a selection flag and Parcelable support to VideoEntity. writeToParcel and CREATOR must stay
 * in step: five strings in a fixed order, then an int marking whether a bitmap follows, then the
 * bitmap itself when present, then the flag as a byte. The static copy method sorts and converts a
 * list of plain entities, and the instance method fills an existing object.
 */
package com.cydavo.cacagoo.entities;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.valrira.smarteye.entity.VideoEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CustomVideoEntity extends VideoEntity implements Parcelable{

    public static final Creator<CustomVideoEntity> CREATOR = new Creator<CustomVideoEntity>() {
        @Override
        public CustomVideoEntity createFromParcel(Parcel parcel) {
            // Fields are read back in the exact order writeToParcel wrote them; reordering either
            // side shifts every later value.
            CustomVideoEntity customVideoEntity = new CustomVideoEntity();
            customVideoEntity.setVideoName(parcel.readString());
            customVideoEntity.setVideoDate(parcel.readString());
            customVideoEntity.setVideoTime(parcel.readString());
            customVideoEntity.setVideoPath(parcel.readString());
            customVideoEntity.setVideoSize(parcel.readString());
            // A zero marker means no bitmap was written, so the bitmap stays unset.
            if(parcel.readInt()!=0) {
                customVideoEntity.setVideoBitmap(Bitmap.CREATOR.createFromParcel(parcel));
            }
            // Any non-zero byte restores the flag as true.
            customVideoEntity.setCheck(parcel.readByte() != 0);
            return customVideoEntity;
        }

        @Override
        public CustomVideoEntity[] newArray(int i) {
            return new CustomVideoEntity[i];
        }
    };

    public static List<CustomVideoEntity> cloneValueForVideoEntity(List<VideoEntity> list) {
        List<CustomVideoEntity> result;
        // Null or empty input gives a new empty list.
        if(list==null||list.size()==0){
            result = new ArrayList<>();
        }
        else {
            result = new ArrayList<>();
            // Sorts the caller's list in place by path, descending, so with paths v1 and v2 the
            // copy of v2 comes first; every copy's selection flag starts false.
            Collections.sort(list, new Comparator<VideoEntity>() {
                @Override
                public int compare(VideoEntity videoEntity1, VideoEntity videoEntity2){
                    return videoEntity2.getVideoPath().compareTo(videoEntity1.getVideoPath());
                }
            });
            for (VideoEntity videoEntity : list) {
                CustomVideoEntity customVideoEntity = new CustomVideoEntity();
                customVideoEntity.setVideoName(videoEntity.getVideoName());
                customVideoEntity.setVideoDate(videoEntity.getVideoDate());
                customVideoEntity.setVideoTime(videoEntity.getVideoTime());
                customVideoEntity.setVideoSize(videoEntity.getVideoSize());
                customVideoEntity.setVideoPath(videoEntity.getVideoPath());
                customVideoEntity.setVideoBitmap(videoEntity.getVideoBitmap());
                result.add(customVideoEntity);
            }
        }
        return result;
    }
    /**
     * Overwrites this object's name, date, time, size, path and bitmap from the argument and
     * returns this for chaining; the selection flag keeps its current value.
     */
    public CustomVideoEntity cloneValueForVideoEntity(VideoEntity videoEntity){
        this.setVideoName(videoEntity.getVideoName());
        this.setVideoDate(videoEntity.getVideoDate());
        this.setVideoTime(videoEntity.getVideoTime());
        this.setVideoSize(videoEntity.getVideoSize());
        this.setVideoPath(videoEntity.getVideoPath());
        this.setVideoBitmap(videoEntity.getVideoBitmap());
        return this;
    }

    private boolean isCheck;

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(getVideoName());
        parcel.writeString(getVideoDate());
        parcel.writeString(getVideoTime());
        parcel.writeString(getVideoPath());
        parcel.writeString(getVideoSize());
        // The int marker tells the reader whether a bitmap follows, since writeToParcel cannot be
        // called on a null bitmap.
        if(this.getVideoBitmap()!=null){
            parcel.writeInt(1);
            this.getVideoBitmap().writeToParcel(parcel,i);
        }else{
            parcel.writeInt(0);
        }
        parcel.writeByte((byte) (isCheck ? 1 : 0));
    }
}
