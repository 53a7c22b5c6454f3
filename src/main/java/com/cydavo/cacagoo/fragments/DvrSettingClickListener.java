/*
 * Opens the SettingDVR screen whenever the attached view is tapped, using the navigation menu
 * fragment to start it, with no analytics event.
 */
package com.cydavo.cacagoo.fragments;

import android.content.Intent;
import android.view.View;

import com.cydavo.cacagoo.dvr.SettingDVR;

class DvrSettingClickListener implements View.OnClickListener {
    final NavigationMenuFragment fragment;

    DvrSettingClickListener(NavigationMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.startActivity(new Intent(fragment.getActivity(), SettingDVR.class));
    }
}
