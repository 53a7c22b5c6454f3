package com.cydavo.cacagoo.activities;

class AdasRefreshRunnable implements Runnable {
    final MainAdasActivity mainAdasActivity;

    AdasRefreshRunnable(MainAdasActivity mainAdasActivity) {
        this.mainAdasActivity = mainAdasActivity;
    }

    @Override
    public void run() {
        // When run, this only hides the progress indicator.
        mainAdasActivity.dismissProgress();
    }
}
