/*
 * Detects the soft keyboard on the forgot-password screen by comparing the background layout's
 * visible bottom with the value seen on the first layout pass. It then adjusts the button padding
 * and scrolls the input into view.
 */
package com.cydavo.cacagoo.login;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ForgetPasswordActivity activity;

    KeyboardLayoutListener(ForgetPasswordActivity forgetPasswordActivity) {
        this.activity = forgetPasswordActivity;
    }

    public void onGlobalLayout() {
        Rect rect = new Rect();
        this.activity.backgroundLayout.getGlobalVisibleRect(rect);
        // The first layout records the full visible bottom; a smaller bottom later means the keyboard is shown
        if (this.activity.initialBottom == Integer.MIN_VALUE) {
            this.activity.initialBottom = rect.bottom;
            return;
        }
        boolean keyboardShown = rect.bottom < this.activity.initialBottom;
        // Padding is in pixels. For example, with initialBottom 1920 and a current bottom of 1100
        // the keyboard counts as shown, so the bottom padding drops from 240 to 0.
        this.activity.buttonLayout.setPadding(72, 0, 72, keyboardShown ? 0 : 240);
        if (keyboardShown) {
            this.activity.scrollInputIntoView(this.activity.scrollView, this.activity.backgroundLayout);
        }
    }
}
