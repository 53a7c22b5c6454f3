/*
 * Moves the NetworkVideoPlayForNew bars each animation frame: the fraction times each bar's height
 * lifts the app bar and lowers the indicators, while X is reset to the saved values.
 */
package com.cydavo.cacagoo.dvr;

import android.animation.ValueAnimator;

class SlideUpdateForNewListener implements ValueAnimator.AnimatorUpdateListener {

    final NetworkVideoPlayForNew page;

    SlideUpdateForNewListener(NetworkVideoPlayForNew page){
        this.page = page;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        float value = (float) valueAnimator.getAnimatedValue();

        page.appBar.setY(page.appBarY - page.appBarHeight * value);
        page.videoIndicators.setY(page.indicatorsY + page.indicatorsHeight * value);
        page.appBar.setX(page.appBarX);
        page.videoIndicators.setX(page.indicatorsX);
    }
}
