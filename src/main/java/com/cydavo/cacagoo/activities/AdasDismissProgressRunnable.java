/*
 * Wraps the activity's dismissProgress call as a Runnable, so it can be passed wherever a Runnable
 * is taken.
 */
package com.cydavo.cacagoo.activities;

class AdasDismissProgressRunnable implements Runnable {
    final MainAdasActivity mainAdasActivity;

    AdasDismissProgressRunnable(MainAdasActivity mainAdasActivity) {
        this.mainAdasActivity = mainAdasActivity;
    }

    @Override
    public void run() {
        mainAdasActivity.dismissProgress();
    }
}
