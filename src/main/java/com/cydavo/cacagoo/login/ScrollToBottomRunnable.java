/*
 * Scrolls a container so the bottom of its content is visible, and does nothing when either view
 * is null.
 */
package com.cydavo.cacagoo.login;

import android.view.View;

class ScrollToBottomRunnable implements Runnable {
    final ForgetPasswordActivity activity;
    final View container;
    final View content;

    ScrollToBottomRunnable(ForgetPasswordActivity forgetPasswordActivity, View container, View content) {
        this.activity = forgetPasswordActivity;
        this.container = container;
        this.content = content;
    }

    public void run() {
        if (this.container != null && this.content != null) {
            // Example: content measured at 1500 and a container 1000 high give a scroll to y 500.
            // Content shorter than the container clamps to 0.
            int measuredHeight = this.content.getMeasuredHeight() - this.container.getHeight();
            if (measuredHeight < 0) {
                measuredHeight = 0;
            }
            this.container.scrollTo(0, measuredHeight);
        }
    }
}
