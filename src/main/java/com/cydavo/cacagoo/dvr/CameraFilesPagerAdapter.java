package com.cydavo.cacagoo.dvr;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

class CameraFilesPagerAdapter extends FragmentPagerAdapter {
    final CameraFiles files;

    CameraFilesPagerAdapter(CameraFiles files, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.files = files;
    }

    @Override
    public Fragment getItem(int position) {
        // Stays null for any position other than 0 or 1; getCount returns 2, so the pager asks
        // only for those two.
        Fragment fragment = null;
        if (position == 0) {
            // Each page is created on its first request and stored on CameraFiles, so every later
            // call for that position returns the same instance.
            if (files.downloadedFragment == null) {
                files.downloadedFragment = new LocalPicFragment();
            }
            fragment = files.downloadedFragment;
        } else if (position == 1) {
            if (files.notDownloadedFragment == null) {
                files.notDownloadedFragment = new NetworkPicFragment();
            }
            fragment = files.notDownloadedFragment;
        }

        return fragment;
    }

    @Override
    public int getCount() {
        return 2;
    }
}
