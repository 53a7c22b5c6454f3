/*
 * Detects the soft keyboard from global layout passes of the login background frame. The first
 * pass records the frame's visible bottom edge. Any later pass with a smaller bottom counts as the
 * keyboard being shown: the other-login row is hidden and the scroll view is scrolled. Otherwise
 * the row is shown again.
 */
package com.cydavo.cacagoo.login;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

class LayoutChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final BaseLoginActivity activity;

    LayoutChangeListener(BaseLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        final Rect visibleBounds = new Rect();
        activity.backgroundFrame.getGlobalVisibleRect(visibleBounds);
        if (activity.initialBottom == Integer.MIN_VALUE) {
            activity.initialBottom = visibleBounds.bottom;
        } else {
            // 可见区域变小说明软键盘已弹出
            final boolean keyboardShown = visibleBounds.bottom < activity.initialBottom;
            activity.otherLoginLayout.setVisibility(keyboardShown ? View.GONE : View.VISIBLE);
            if (keyboardShown) {
                activity.scrollToVisible(activity.scrollView, activity.backgroundFrame);
            }
        }
    }
}
