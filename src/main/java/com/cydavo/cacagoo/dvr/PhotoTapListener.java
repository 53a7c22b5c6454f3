package com.cydavo.cacagoo.dvr;

import android.view.View;

import com.cydavo.ttshop.widgets.photoview.OnPhotoTapListener;

class PhotoTapListener implements OnPhotoTapListener {

    final ShowPicFile activity;

    PhotoTapListener(ShowPicFile activity){
        this.activity = activity;
    }


    @Override
    public void onPhotoTap(View view, float x, float y) {
        // Taps are ignored until PicAnimEndListener sets showBars true again; enableAnim
        // alternates between animateIn and animateOut.
        if (activity.showBars){
            activity.showBars = false;
            if (activity.enableAnim){
                activity.enableAnim = false;
                activity.animateIn();
            }else{
                activity.enableAnim = true;
                activity.animateOut();
            }
        }
    }
}
