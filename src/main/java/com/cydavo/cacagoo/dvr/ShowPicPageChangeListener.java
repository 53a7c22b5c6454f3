package com.cydavo.cacagoo.dvr;

import android.support.v4.view.ei;

import com.cydavo.cacagoo.entities.PicEntityForNew;

class ShowPicPageChangeListener implements ei {

    final ShowPicFile activity;

    ShowPicPageChangeListener(ShowPicFile activity){
        this.activity = activity;
    }

    /**
     * Only the page-number callback acts; the other two do nothing.
     */
    @Override
    public void a(int value) {
    }

    @Override
    public void a(int position, float offset, int offsetPixels) {
    }

    @Override
    public void b(int pageNumber) {
        // currentPosition must be set first because the title lookup reads it.
        activity.currentPosition = pageNumber;
        activity.setTitle(((PicEntityForNew) activity.picEntities.get(activity.currentPosition)).getPicName());
    }
}
