package com.cydavo.cacagoo.dvr;

import android.animation.Animator;

class AnimationStateListener implements Animator.AnimatorListener {
    final NetworkVideoPlay player;

    AnimationStateListener(NetworkVideoPlay player){
        this.player = player;
    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }

    @Override
    public void onAnimationStart(Animator animator) {

    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // Only a normal end sets animationFinished; cancel, repeat and start leave it unchanged.
        player.animationFinished = true;
    }

}
