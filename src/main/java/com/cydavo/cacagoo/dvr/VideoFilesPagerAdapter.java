package com.cydavo.cacagoo.dvr;

import android.support.v4.app.Fragment;
import android.support.v4.app.ah;
import android.support.v4.app.as;

class VideoFilesPagerAdapter extends as {
    final VideoFiles files;

    VideoFilesPagerAdapter(VideoFiles videoFiles, ah fragmentManager) {
        super(fragmentManager);
        this.files = videoFiles;
    }

    /**
     * Pages are created on first request and cached on VideoFiles, so a position always gets the
     * same instance. Positions other than 0 and 1 return null.
     */
    @Override
    public Fragment a(int position) {
        Fragment fragment = null;
        if (position == 0) {
            if (files.tab1Page == null) {
                files.tab1Page = new LocalVideoFragment();
            }
            fragment = files.tab1Page;
        } else if (position == 1) {
            if (files.tab2Page == null) {
                files.tab2Page = new NetworkVideoFragment();
            }
            fragment = files.tab2Page;
        }
        return fragment;
    }

    @Override
    public int b() {
        return 2;
    }
}
