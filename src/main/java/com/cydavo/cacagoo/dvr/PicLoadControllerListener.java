/*
 * Fresco controller listener that, once the final image is set, passes the loaded image's width
 * and height to the PhotoDraweeView given at construction. The activity is also stored at
 * construction.
 */
package com.cydavo.cacagoo.dvr;

import android.graphics.drawable.Animatable;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;
import com.cydavo.ttshop.widgets.photoview.PhotoDraweeView;

class PicLoadControllerListener extends BaseControllerListener<ImageInfo> {

    final ShowPicFile activity;
    final PhotoDraweeView photoView;

    PicLoadControllerListener(ShowPicFile activity, PhotoDraweeView photoView) {
        this.activity = activity;
        this.photoView = photoView;
    }

    @Override
    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable anim) {
        // The superclass handler runs before the null check, so it sees every final image.
        super.onFinalImageSet(id, imageInfo, anim);
        // A null imageInfo leaves photoView untouched; otherwise its width and height are passed
        // to update.
        if (imageInfo == null) {
            return;
        }
        photoView.update(imageInfo.getWidth(), imageInfo.getHeight());
    }
}
