/*
 * Opens the SettingAutoCamera screen from the navigation menu fragment whenever the clicked view
 * is tapped, with no link check or click throttling.
 */
package com.cydavo.cacagoo.fragments;

import android.content.Intent;
import android.view.View;

import com.cydavo.cacagoo.dvr.SettingAutoCamera;

class AutoCameraSettingClickListener implements View.OnClickListener {
    final NavigationMenuFragment fragment;

    AutoCameraSettingClickListener(NavigationMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.startActivity(new Intent(fragment.getActivity(), SettingAutoCamera.class));
    }
}
