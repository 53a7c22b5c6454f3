package com.cydavo.cacagoo.dvr;

import android.support.v4.app.Fragment;
import android.support.v4.app.ah;
import android.support.v4.app.as;

class CameraFilesPagerAdapter extends as {
    final CameraFiles files;

    CameraFilesPagerAdapter(CameraFiles files, ah fragmentManager) {
        super(fragmentManager);
        this.files = files;
    }

    /**
     * Pages are created on first request and cached on CameraFiles, so a position always gets the
     * same instance. Positions other than 0 and 1 return null.
     */
    @Override
    public Fragment a(int position) {
        Fragment fragment = null;
        if (position == 0) {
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
    public int b() {
        return 2;
    }
}
