/*
 * Runs 150 ms after each resume: if an activity result just arrived, it clears that flag and skips
 * toggling; otherwise it toggles the keyboard.
 */
package com.cydavo.cacagoo.login;

class DelayedResumeRunnable implements Runnable {
    final BaseLoginActivity activity;

    DelayedResumeRunnable(BaseLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.activityResultPending) {
            activity.activityResultPending = false;
        } else {
            activity.toggleKeyboard();
        }
    }
}
