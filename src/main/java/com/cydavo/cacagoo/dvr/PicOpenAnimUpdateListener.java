/*
 * Moves ShowPicFile's app bar up and its bottom bar down by the animator fraction times each bar's
 * height, starting from the Y positions saved on the activity.
 */
package com.cydavo.cacagoo.dvr;

import android.animation.ValueAnimator;
import android.util.Log;

class PicOpenAnimUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final ShowPicFile activity;

    PicOpenAnimUpdateListener(ShowPicFile activity){
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        float offset = (float) valueAnimator.getAnimatedValue();
        // Capped at 0.95: with bottomBarY 500 and bottomBarHeight 100, the bar stops at 595.
        if(offset > 0.95f){
            offset = 0.95f;
        }
        float appBarY = activity.appBarY - activity.appBarHeight * offset;
        float bottomBarY = activity.bottomBarY + activity.bottomBarHeight * offset;
        Log.e("ShowPicFile","animationOpen: appY = " + appBarY + " bottomBarY = " + bottomBarY);
        activity.appBar.setY(appBarY);
        activity.bottomBar.setY(bottomBarY);
    }
}
