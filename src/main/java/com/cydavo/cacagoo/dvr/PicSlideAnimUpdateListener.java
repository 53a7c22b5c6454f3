/*
 * Works like the open animation but without the cap: each frame sets both bars' Y from the saved
 * positions offset by the fraction of their heights, and pins X to the saved appBarX and
 * bottomBarX.
 */
package com.cydavo.cacagoo.dvr;

import android.animation.ValueAnimator;

class PicSlideAnimUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final ShowPicFile activity;

    PicSlideAnimUpdateListener(ShowPicFile activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        float offset = (float) valueAnimator.getAnimatedValue();
        activity.appBar.setY(activity.appBarY - activity.appBarHeight * offset);
        activity.bottomBar.setY(activity.bottomBarY +  activity.bottomBarHeight * offset);
        activity.appBar.setX(activity.appBarX);
        activity.bottomBar.setX(activity.bottomBarX);
    }
}
