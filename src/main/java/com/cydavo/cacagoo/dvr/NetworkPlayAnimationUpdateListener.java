/*
 * Slides the app bar up and the video indicators down by the animator's current fraction, measured
 * from the starting Y positions and heights stored on the player.
 */
package com.cydavo.cacagoo.dvr;

import android.animation.ValueAnimator;
import android.util.Log;

class NetworkPlayAnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final NetworkVideoPlayForNew player;

    NetworkPlayAnimationUpdateListener(NetworkVideoPlayForNew player){
        this.player = player;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        float offset = (float) valueAnimator.getAnimatedValue();
        // The fraction is capped at 0.95, so at most 95% of each bar's height moves: with appBarY
        // 0 and appBarHeight 100, the app bar stops at -95.
        if(offset > 0.95f){
            offset = 0.95f;
        }
        float appBarY = player.appBarY - player.appBarHeight * offset;
        float bottomBarY = player.indicatorsY + player.indicatorsHeight * offset;
        Log.e("NetworkVideoPlay","animationOpen: appY = " + appBarY + " bottomBarY = " + bottomBarY);
        player.appBar.setY(appBarY);
        player.videoIndicators.setY(bottomBarY);
    }
}
