/*
 * Keeps ShowPicFile's currentPosition in step with the pager and titles the screen with the
 * selected picture's name; scroll events are ignored.
 */
package com.cydavo.cacagoo.dvr;

import android.support.v4.view.ViewPager;


class ShowPicPageChangeListener implements ViewPager.OnPageChangeListener {

    final ShowPicFile activity;

    ShowPicPageChangeListener(ShowPicFile activity){
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int value) {
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
    }

    @Override
    public void onPageSelected(int pageNumber) {
        // Other handlers read currentPosition to pick the picture to delete or download.
        activity.currentPosition = pageNumber;
        activity.setTitle(activity.picEntities.get(activity.currentPosition).getPicName());
    }
}
