/*
 * Slides the video screen's app bar up and its indicators layout down as the animator advances,
 * offsetting the saved Y positions by the fraction times each height.
 */
package com.cydavo.cacagoo.dvr;

import android.animation.ValueAnimator;
import android.util.Log;

class VideoOpenAnimUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final ShowVideoFile activity;

    VideoOpenAnimUpdateListener(ShowVideoFile activity){
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        float offset = (float) valueAnimator.getAnimatedValue();
        // Capped at 0.95: with appBarY 0 and appBarHeight 200, the app bar stops at -190, so 10 px
        // of it stay on screen.
        if(offset > 0.95f){
            offset = 0.95f;
        }
        float appBarY = activity.appBarY - activity.appBarHeight * offset;
        float bottomBarY = activity.bottomBarY + activity.indicatorsHeight * offset;
        Log.e("ShowVideoFile","animationOpen: appY = " + appBarY + " bottomBarY = " + bottomBarY);
        activity.appBar.setY(appBarY);
        activity.indicatorsLayout.setY(bottomBarY);
    }
}
