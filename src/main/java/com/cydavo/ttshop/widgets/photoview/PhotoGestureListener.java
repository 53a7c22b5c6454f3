package com.cydavo.ttshop.widgets.photoview;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Drags move a zoomed picture; a confirmed single tap goes to the view's tap listener.
 */
class PhotoGestureListener extends GestureDetector.SimpleOnGestureListener {
    final PhotoDraweeView view;

    PhotoGestureListener(PhotoDraweeView view) {
        this.view = view;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        view.moveBy(-distanceX, -distanceY);
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        view.tapAt(e.getX(), e.getY());
        return true;
    }
}
