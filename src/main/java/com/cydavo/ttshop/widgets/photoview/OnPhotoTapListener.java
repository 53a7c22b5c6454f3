package com.cydavo.ttshop.widgets.photoview;

import android.view.View;

/**
 * A single tap on a PhotoDraweeView; x and y are the tapped point as fractions (0 to 1) of the
 * picture's width and height.
 */
public interface OnPhotoTapListener {

    void onPhotoTap(View view, float x, float y);
}
