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
        // Action 0 is ACTION_DOWN and 2 is ACTION_MOVE. In both cases the X coordinate is stored.
        switch (motionEvent.getAction()) {
            case 0:
                guideActivity.downX = motionEvent.getX();
                break;
            case 2:
                guideActivity.moveX = motionEvent.getX();
                break;
        }
        // Returns false so the pager still receives and handles the touch.
        return false;
    }
}
