/*
 * Records where a touch starts and the latest drag X on GuideActivity. GuidePageChangeListener
 * compares the two to detect a left swipe past the last page.
 */
package com.cydavo.cacagoo.activities;

import android.view.MotionEvent;
import android.view.View;

class GuideTouchListener implements View.OnTouchListener {
    final GuideActivity guideActivity;

    GuideTouchListener(GuideActivity guideActivity) {
        this.guideActivity = guideActivity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // On ACTION_DOWN and ACTION_MOVE alike the X coordinate is stored.
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                guideActivity.downX = motionEvent.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                guideActivity.moveX = motionEvent.getX();
                break;
        }
        // Returning false leaves the event unconsumed, so the view it is attached to still handles
        // the touch.
        return false;
    }
}
