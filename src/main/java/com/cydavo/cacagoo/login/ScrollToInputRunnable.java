/*
 * Scrolls the anchor view by the content's measured height minus the anchor's own height, floored
 * at zero, and does nothing if either view is null.
 */
package com.cydavo.cacagoo.login;

import android.view.View;

class ScrollToInputRunnable implements Runnable {
    final BaseLoginActivity activity;
    final View anchorView;
    final View contentView;

    ScrollToInputRunnable(BaseLoginActivity activity, View anchorView, View contentView) {
        this.activity = activity;
        this.anchorView = anchorView;
        this.contentView = contentView;
    }

    @Override
    public void run() {
        if (anchorView != null && contentView != null) {
            // For example, content measured at 900 px and an anchor of 600 px give scrollTo(0,
            // 300); a taller anchor clamps the offset to 0.
            int offset = contentView.getMeasuredHeight() - anchorView.getHeight();
            if (offset < 0) {
                offset = 0;
            }
            anchorView.scrollTo(0, offset);
        }
    }
}
