/*
 * Parcelable holder for a picture's name, date, time and path, built by
 * CustomPicEntity.cloneValueForCustomPicEntity. The parcel constructor and writeToParcel must keep
 * the same field order, and the getters return an empty string in place of null.
 */
package com.cydavo.cacagoo.entities;

import android.os.Parcel;
import android.os.Parcelable;

public class PicEntityForNew implements Parcelable {
    /**
     * Package-private, so code in this package can read the raw values, which may be null, without
     * the getters' empty-string substitution.
     */
    String picName;
    String picDate;
    String picTime;
    String picPath;


    public PicEntityForNew() {
    }
    /**
     * Reads the four strings in the order writeToParcel wrote them; a change to one order must be
     * made in the other.
     */
    protected PicEntityForNew(Parcel in) {
        picName = in.readString();
        picDate = in.readString();
        picTime = in.readString();
        picPath = in.readString();
    }

    public static final Creator<PicEntityForNew> CREATOR = new Creator<PicEntityForNew>() {
        @Override
        public PicEntityForNew createFromParcel(Parcel in) {
            return new PicEntityForNew(in);
        }

        @Override
        public PicEntityForNew[] newArray(int size) {
            return new PicEntityForNew[size];
        }
    };

    public String getPicDate() {
        return picDate == null ? "" : picDate;
    }

    public String getPicName() {
        return picName == null ? "" : picName;
    }

    public String getPicPath() {
        return picPath == null ? "" : picPath;
    }

    public String getPicTime() {
        return picTime == null ? "" : picTime;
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
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString and readString also carry null, so a null field survives the round trip and
        // its getter still returns an empty string.
        dest.writeString(picName);
        dest.writeString(picDate);
        dest.writeString(picTime);
        dest.writeString(picPath);
    }
}
