package com.cydavo.cacagoo.dvr;

import android.graphics.drawable.Animatable;

import com.facebook.drawee.c.h;
import com.facebook.imagepipeline.h.e;
import com.cydavo.ttshop.widgets.photoview.PhotoDraweeView;

class PicLoadControllerListener extends h<e> {

    final ShowPicFile activity;
    final PhotoDraweeView photoView;

    PicLoadControllerListener(ShowPicFile activity, PhotoDraweeView photoView) {
        this.activity = activity;
        this.photoView = photoView;
    }

    @Override
    public void a(String id, e imageInfo, Animatable anim) {
        super.a(id, imageInfo, anim);
        // A null imageInfo leaves photoView untouched; otherwise its f() and g() values are passed
        // to update.
        if (imageInfo == null) {
            return;
        }
        photoView.update(imageInfo.f(), imageInfo.g());
    }
}
