/*
 * Receives connectivity broadcasts for one BaseActivity. Once that activity has enabled its tip,
 * it refreshes networkState and sets the banner: hidden when connected, shown with a message when
 * offline or on the named Wi-Fi.
 */
package com.cydavo.cacagoo.ui.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cydavo.cacagoo.R;

class NetworkReceiver extends BroadcastReceiver {
    final BaseActivity activity;

    NetworkReceiver(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts are dropped unless initNetworkTip has run and onDestroy has not.
        if(this.activity.networkTipEnabled) {
            this.activity.updateNetworkState(context, intent);
            switch(this.activity.networkState) {
                case 0:
                    // The message is set only if the text view exists, but the banner is shown
                    // either way.
                    if(this.activity.networkTipText != null) {
                        this.activity.networkTipText.setText(this.activity.getResString(R.string.no_found_network));
                    }

                    this.activity.setNetworkTipHidden(false);
                    break;
                case 1:
                    this.activity.setNetworkTipHidden(true);
                    break;
                case 2:
                    if(this.activity.networkTipText != null) {
                        this.activity.networkTipText.setText(this.activity.getResString(R.string.network_yhap_successful));
                    }

                    this.activity.setNetworkTipHidden(false);
            }
        }

    }
}
