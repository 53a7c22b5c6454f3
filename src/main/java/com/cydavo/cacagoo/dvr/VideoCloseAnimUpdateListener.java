/*
 * Per-frame update that moves the video screen's app bar up and its indicators layout down by the
 * animator fraction times their heights.
 */
package com.cydavo.cacagoo.dvr;

import android.animation.ValueAnimator;
import android.util.Log;

class VideoCloseAnimUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final ShowVideoFile activity;

    VideoCloseAnimUpdateListener(ShowVideoFile activity){
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        float offset = (float) valueAnimator.getAnimatedValue();
        // Unlike the open animation, the fraction is not capped, so at 1.0 each bar moves its full
        // height; the lower bar uses indicatorsHeight, not a bottom-bar height.
        float appBarY = activity.appBarY - activity.appBarHeight * offset;
        float bottomBarY = activity.bottomBarY + activity.indicatorsHeight * offset;
        Log.e("ShowVideoFile","animationClose: appY = " + appBarY + " bottomBarY = " + bottomBarY);
        activity.appBar.setY(appBarY);
        activity.indicatorsLayout.setY(bottomBarY);
    }
}
