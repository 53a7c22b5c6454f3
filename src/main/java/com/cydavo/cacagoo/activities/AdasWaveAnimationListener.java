/*
 * Copies each animated value into waveProgressView and resets the download view when the value
 * reaches 100.
 */
package com.cydavo.cacagoo.activities;

import android.animation.ValueAnimator;

class AdasWaveAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    final MainAdasActivity mainAdasActivity;

    AdasWaveAnimationListener(MainAdasActivity mainAdasActivity) {
        this.mainAdasActivity = mainAdasActivity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        int intValue = ((Integer) valueAnimator.getAnimatedValue()).intValue();
        mainAdasActivity.waveProgressView.setProgress(intValue);
        // Only an exact 100 triggers the reset, so the animator's end value must be 100.
        if (intValue == 100) {
            mainAdasActivity.resetDownloadView();
        }
    }
}
