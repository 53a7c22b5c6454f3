/*
 * Extends BoxVideoFile with a display time string and a selection flag. It builds these objects by
 * copying the name, path, date, size, length and lock state from plain BoxVideoFile records. Both
 * copy methods put the same caller-supplied time on every result and leave the selection flag
 * false.
 */
package com.cydavo.cacagoo.entities;

import com.valrira.smarteye.entity.BoxVideoFile;

import java.util.ArrayList;
import java.util.List;

public class CustomBoxVideoFile extends BoxVideoFile {

    /**
     * Copies one record into a fresh object and leaves the source unchanged.
     */
    public static CustomBoxVideoFile cloneValueForVideoEntity(String videoTime, BoxVideoFile boxVideoFile) {
        CustomBoxVideoFile copy = new CustomBoxVideoFile();
        copy.setVideoName(boxVideoFile.getVideoName());
        copy.setVideoPath(boxVideoFile.getVideoPath());
        copy.setVideoDate(boxVideoFile.getVideoDate());
        copy.setVideoSize(boxVideoFile.getVideoSize());
        copy.setVideoLen(boxVideoFile.getVideoLen());
        copy.setVideoIsLock(boxVideoFile.getVideoIsLock());
        copy.setVideoTime(videoTime);
        return copy;
    }

    public static List<CustomBoxVideoFile> cloneValueForVideoEntity(String videoTime,List<BoxVideoFile> list) {
        List<CustomBoxVideoFile> result;
        // Null input and empty input both return a new, empty, mutable list rather than null.
        if(list==null||list.size()==0){
            result = new ArrayList<>();
        }else {
            result = new ArrayList<>();
            // The order follows the input: three files in give three copies in the same order,
            // each with videoTime set to the argument.
            for (BoxVideoFile boxVideoFile : list) {
                CustomBoxVideoFile videoEntity = new CustomBoxVideoFile();
                videoEntity.setVideoName(boxVideoFile.getVideoName());
                videoEntity.setVideoPath(boxVideoFile.getVideoPath());
                videoEntity.setVideoDate(boxVideoFile.getVideoDate());
                videoEntity.setVideoSize(boxVideoFile.getVideoSize());
                videoEntity.setVideoLen(boxVideoFile.getVideoLen());
                videoEntity.setVideoIsLock(boxVideoFile.getVideoIsLock());
                videoEntity.setVideoTime(videoTime);
                result.add(videoEntity);
            }
        }
        return result;
    }

    private String videoTime;

    public String getVideoTime() {
        return this.videoTime;
    }

    public void setVideoTime(String videoTime) {
        this.videoTime = videoTime;
    }

    /**
     * Selection state for list display; it is not copied from any source, so it starts false.
     */
    private boolean isCheck;

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

}
