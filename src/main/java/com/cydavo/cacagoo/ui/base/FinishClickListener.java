/*
 * Click listener that finishes its activity; setLeftBackListener attaches it to the toolbar's left
 * area.
 */
package com.cydavo.cacagoo.ui.base;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final BaseActivity activity;

    FinishClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
