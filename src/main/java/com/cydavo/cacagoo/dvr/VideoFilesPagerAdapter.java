/*
 * Supplies the two pages of the VideoFiles pager: page 0 is a LocalVideoFragment and page 1 a
 * NetworkVideoFragment. Each is created on first request and stored on VideoFiles, so later calls
 * return the same instance.
 */
package com.cydavo.cacagoo.dvr;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

class VideoFilesPagerAdapter extends FragmentPagerAdapter {
    final VideoFiles files;

    VideoFilesPagerAdapter(VideoFiles videoFiles, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.files = videoFiles;
    }

    @Override
    public Fragment getItem(int position) {
        // Stays null for any position other than 0 or 1; getCount returns 2, so the pager asks
        // only for those.
        Fragment fragment = null;
        if (position == 0) {
            if (files.downloadedFragment == null) {
                files.downloadedFragment = new LocalVideoFragment();
            }
            fragment = files.downloadedFragment;
        } else if (position == 1) {
            if (files.notDownloadedFragment == null) {
                files.notDownloadedFragment = new NetworkVideoFragment();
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
