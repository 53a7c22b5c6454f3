/*
 * Carries page changes back to the tab bar, the reverse of CameraFilesCheckedListener: selecting
 * page 0 or 1 selects the matching radio tab and highlights the matching tab view on CameraFiles.
 * Scroll callbacks are ignored.
 */
package com.cydavo.cacagoo.dvr;

import android.support.v4.view.ViewPager;

import com.cydavo.cacagoo.R;

class CameraTabPageListener implements ViewPager.OnPageChangeListener {
    final CameraFiles files;

    CameraTabPageListener(CameraFiles files) {
        this.files = files;
    }

    @Override
    public void onPageSelected(int position) {
        switch (position) {
            case 0:
                files.selectTab(R.id.video_tab_1);
                files.highlightTab(files.downloadedTab);
                break;
            case 1:
                files.selectTab(R.id.video_tab_2);
                files.highlightTab(files.notDownloadedTab);
                break;
            // Only two pages exist, so any other position changes nothing.
            default:
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }
}
