/*
 * Carries page changes back to the video tab bar: page 0 or 1 checks the matching radio tab and
 * highlights the matching tab view on VideoFiles. This is the reverse of
 * VideoFilesCheckedListener. Scroll callbacks are ignored.
 */
package com.cydavo.cacagoo.dvr;

import android.support.v4.view.ViewPager;

import com.cydavo.cacagoo.R;

class VideoTabPageListener implements ViewPager.OnPageChangeListener {
    final VideoFiles files;

    VideoTabPageListener(VideoFiles videoFiles) {
        this.files = videoFiles;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageSelected(int position) {
        switch (position) {
            case 0:
                files.checkTab(R.id.video_tab_1);
                files.highlightTab(files.downloadedTab);
                break;
            case 1:
                files.checkTab(R.id.video_tab_2);
                files.highlightTab(files.notDownloadedTab);
                break;
            // Only two pages exist, so any other position changes nothing.
            default:
                break;
        }
    }
}
