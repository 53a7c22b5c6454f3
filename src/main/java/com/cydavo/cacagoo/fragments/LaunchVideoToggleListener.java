/*
 * Flips the fragment's launch-video switch on tap, but only while AppConstants.boxLinked is true;
 * otherwise it shows the no-connection toast and leaves the switch untouched.
 */
package com.cydavo.cacagoo.fragments;

import android.view.View;

import com.cydavo.cacagoo.R;
import com.cydavo.util.ToastUtils;
import com.valrira.smarteye.utils.AppConstants;

class LaunchVideoToggleListener implements View.OnClickListener {
    final NavigationMenuFragment fragment;

    LaunchVideoToggleListener(NavigationMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (!AppConstants.boxLinked) {
            ToastUtils.showToast(R.string.network_connect_null);
        } else {
            fragment.launchVideoSwitch.toggle();
        }
    }
}
