/*
 * Click listener that hides its activity's network banner; initNetworkTip attaches it to the close
 * icon.
 */
package com.cydavo.cacagoo.ui.base;

import android.view.View;

class HideNetworkTipListener implements View.OnClickListener {
    final BaseActivity activity;

    HideNetworkTipListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.networkTipLayout.setVisibility(View.GONE);
    }
}
