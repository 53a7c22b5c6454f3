/*
 * Toggles the picture viewer's toolbars on each accepted photo tap, clearing touchEnabled first so
 * further taps are dropped while the show or hide runs.
 */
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
        // Taps are ignored until PicAnimEndListener sets touchEnabled true again; controlsVisible
        // alternates between hideControls and showControls.
        if (activity.touchEnabled){
            // Because the flag is cleared before hide or show is called, a quick second tap finds
            // touchEnabled false and changes nothing.
            activity.touchEnabled = false;
            if (activity.controlsVisible){
                activity.controlsVisible = false;
                activity.hideControls();
            }else{
                activity.controlsVisible = true;
                activity.showControls();
            }
        }
    }
}
