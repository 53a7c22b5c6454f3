/*
 * Animator listener for the ShowPicFile screen whose only effect happens on end. The start, cancel
 * and repeat callbacks are left empty, so an animation's start or repeat does not touch the flag.
 */
package com.cydavo.cacagoo.dvr;

import android.animation.Animator;

/**
 * Setting touchEnabled true on end is what lets PhotoTapListener accept the next tap.
 */
class PicAnimEndListener implements Animator.AnimatorListener {

    final ShowPicFile activity;

    PicAnimEndListener(ShowPicFile activity){
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(android.animation.Animator animator) {

    }

    @Override
    public void onAnimationEnd(android.animation.Animator animator) {
        activity.touchEnabled = true;
    }

    @Override
    public void onAnimationCancel(android.animation.Animator animator) {

    }

    @Override
    public void onAnimationRepeat(android.animation.Animator animator) {

    }
}
