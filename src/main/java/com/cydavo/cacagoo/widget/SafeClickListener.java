package com.cydavo.cacagoo.widget;

import android.view.View;

import com.cydavo.cacagoo.helper.AppUtils;

/**
 * A click listener that drops a click coming within the fast-click window of the one before;
 * the others reach onSafeClick.
 */
public abstract class SafeClickListener implements View.OnClickListener {

    @Override
    public void onClick(View view) {
        if (!AppUtils.isFastDoubleClick()) {
            onSafeClick(view);
        }
    }

    public void onSafeClick(View view) {
    }
}
