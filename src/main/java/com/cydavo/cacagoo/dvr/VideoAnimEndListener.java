/*
 * Sets ShowVideoFile.touchEnabled to true when an animation ends. The start, cancel and repeat
 * callbacks are empty, so only the end callback changes state.
 */
package com.cydavo.cacagoo.dvr;

import android.animation.Animator;

class VideoAnimEndListener implements Animator.AnimatorListener {

    final ShowVideoFile activity;

    VideoAnimEndListener(ShowVideoFile activity){
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animator) {

    }

    @Override
    public void onAnimationEnd(android.animation.Animator animator) {
        activity.touchEnabled = true;
    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }
}
