/*
 * Animator listener for the NetworkVideoPlayForNew screen that sets player.clickEnabled back to
 * true when an animation ends. The start, cancel and repeat callbacks are empty, so only the end
 * callback changes state.
 */
package com.cydavo.cacagoo.dvr;

import android.animation.Animator;

class NetworkPlayAnimationEndListener implements Animator.AnimatorListener {

    final NetworkVideoPlayForNew player;

    NetworkPlayAnimationEndListener(NetworkVideoPlayForNew player){
        this.player = player;
    }

    @Override
    public void onAnimationStart(android.animation.Animator animator) {

    }

    @Override
    public void onAnimationEnd(android.animation.Animator animator) {
        player.clickEnabled = true;
    }

    @Override
    public void onAnimationCancel(android.animation.Animator animator) {

    }

    @Override
    public void onAnimationRepeat(android.animation.Animator animator) {

    }
}
