/*
 * Logs the click_main_camera_files analytics event and then opens the CameraFiles screen from the
 * navigation menu fragment's activity context; every tap does this, with no link check.
 */
package com.cydavo.cacagoo.fragments;

import android.content.Intent;
import android.view.View;

import com.cydavo.analytics.AppBase;
import com.cydavo.cacagoo.dvr.CameraFiles;

class CameraFilesClickListener implements View.OnClickListener {
    final NavigationMenuFragment fragment;

    CameraFilesClickListener(NavigationMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        AppBase.onEvent(fragment.activity, "click_main_camera_files");
        Intent intent = new Intent(fragment.getActivity(), CameraFiles.class);
        fragment.startActivity(intent);
    }
}
