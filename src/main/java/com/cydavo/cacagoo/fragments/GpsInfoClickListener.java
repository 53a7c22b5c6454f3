/*
 * Launches the GPSInformation screen from NavigationMenuFragment on each tap, without checking
 * whether a box is linked and without logging an analytics event.
 */
package com.cydavo.cacagoo.fragments;

import android.content.Intent;
import android.view.View;

import com.cydavo.cacagoo.setting.GPSInformation;

class GpsInfoClickListener implements View.OnClickListener {
    final NavigationMenuFragment fragment;

    GpsInfoClickListener(NavigationMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.startActivity(new Intent(fragment.getActivity(), GPSInformation.class));
    }
}
