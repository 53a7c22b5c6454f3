/*
 * Per-frame update for the NetworkVideoPlay bar animation: the animated fraction moves the app bar
 * up and the indicators bar down by that fraction of their heights.
 */
package com.cydavo.cacagoo.dvr;

import android.animation.ValueAnimator;
import android.util.Log;

class OpenAnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final NetworkVideoPlay player;

    OpenAnimationUpdateListener(NetworkVideoPlay player){
        this.player = player;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        float value = (float) valueAnimator.getAnimatedValue();
        // Capped so at most 95% of each bar slides away; e.g. appBarY 0, height 100 and fraction
        // 1.0 give appY -95.
        if(value > 0.95f)
            value = 0.95f;

        float appY = player.appBarY - player.appBarHeight * value;

        float bottomBarY = player.indicatorsY + player.indicatorsHeight * value;
        Log.e("NetworkVideoPlay", "animationOpen: appY = " + appY + " bottomBarY = " + bottomBarY);

        player.appBar.setY(appY);
        player.videoIndicators.setY(bottomBarY);
    }
}
