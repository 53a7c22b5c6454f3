/*
 * Moves the NetworkVideoPlay bars each frame by fraction times height, keeping X at the saved
 * values; e.g. fraction 0.5 with a 100 px bar shifts it 50 px.
 */
package com.cydavo.cacagoo.dvr;

import android.animation.ValueAnimator;

class SlideUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final NetworkVideoPlay player;

    SlideUpdateListener(NetworkVideoPlay player){
        this.player = player;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        float value = (float) valueAnimator.getAnimatedValue();

        player.appBar.setY(player.appBarY - player.appBarHeight * value);
        player.videoIndicators.setY(player.indicatorsY + player.indicatorsHeight * value);
        player.appBar.setX(player.appBarX);
        player.videoIndicators.setX(player.indicatorsX);
    }
}
