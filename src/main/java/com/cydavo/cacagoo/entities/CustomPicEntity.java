/*
 * Adds a selection flag to PicEntity and converts between picture types. Plain PicEntity lists
 * become CustomPicEntity copies sorted by path, and CustomPicEntity lists become parcelable
 * PicEntityForNew objects. The first conversion keeps the bitmap and stamps a shared time; the
 * second keeps only the name, date, time and path.
 */
package com.cydavo.cacagoo.entities;

import android.text.TextUtils;

import com.valrira.smarteye.entity.PicEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CustomPicEntity extends PicEntity {

    public static List<PicEntityForNew> cloneValueForCustomPicEntity(List<CustomPicEntity> customPicEntities){
        List<PicEntityForNew> picEntities;
        if(customPicEntities==null||customPicEntities.size()==0){
            picEntities = new ArrayList<>();
            return picEntities;
        }else {
            picEntities = new ArrayList<>();
            for (CustomPicEntity customPicEntity : customPicEntities) {
                // Entries whose path is null or empty are left out, so the result can be shorter
                // than the input.
                if (!TextUtils.isEmpty(customPicEntity.getPicPath())) {
                    PicEntityForNew picEntityForNew = new PicEntityForNew();
                    picEntityForNew.setPicName(customPicEntity.getPicName());
                    picEntityForNew.setPicDate(customPicEntity.getPicDate());
                    picEntityForNew.setPicTime(customPicEntity.getPicTime());
                    picEntityForNew.setPicPath(customPicEntity.getPicPath());
                    picEntities.add(picEntityForNew);
                }
            }
        }
        return picEntities;
    }
    /**
     * Replaces each picture's time with picTime and copies the name, date, path and bitmap; null
     * or empty input gives a new empty list.
     */
    public static List<CustomPicEntity> cloneValueForPicEntity(String picTime, List<PicEntity> list) {
        List<CustomPicEntity> result;
        if(list==null||list.size()==0){
            result = new ArrayList<>();
        }
        else {
            result = new ArrayList<>();
            // Sorts the caller's own list in place by path, descending: a.jpg, c.jpg, b.jpg
            // becomes c.jpg, b.jpg, a.jpg, and the copies follow that order.
            Collections.sort(list, new Comparator<PicEntity>() {
                @Override
                public int compare(PicEntity picEntity1, PicEntity picEntity2){
                    return picEntity2.getPicPath().compareTo(picEntity1.getPicPath());
                }
            });
            for (PicEntity picEntity : list){
                CustomPicEntity customPicEntity=new CustomPicEntity();
                customPicEntity.setPicName(picEntity.getPicName());
                customPicEntity.setPicDate(picEntity.getPicDate());
                customPicEntity.setPicTime(picTime);
                customPicEntity.setPicPath(picEntity.getPicPath());
                customPicEntity.setPicBitmap(picEntity.getPicBitmap());
                result.add(customPicEntity);
            }
        }
        return result;
    }

    /**
     * Selection flag; fresh copies start false.
     */
    private boolean isCheck;

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }
}
