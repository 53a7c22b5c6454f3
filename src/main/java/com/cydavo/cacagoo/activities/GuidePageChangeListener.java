package com.cydavo.cacagoo.activities;

import android.support.v4.view.ViewPager;

import com.cydavo.cacagoo.login.SplashActivity;

class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
    final GuideActivity guideActivity;

    GuidePageChangeListener(GuideActivity guideActivity) {
        this.guideActivity = guideActivity;
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // The finishing flag makes sure the splash screen is opened only once, even though scroll
        // callbacks keep firing.
        if (!guideActivity.finishing) {
            // Leave the guide once the user swipes left past the last page
            boolean swipedPastLastPage = position == guideActivity.pages.size() - 1 && guideActivity.downX - guideActivity.moveX > 0.0f && Math.abs(guideActivity.downX - guideActivity.moveX) > 25.0f;
            // downX is the X where the touch started and moveX is the latest X while dragging, so
            // 300 - 260 = 40 passes the 25 px threshold.
            guideActivity.finishing = swipedPastLastPage;
            if (guideActivity.finishing) {
                guideActivity.openActivity(SplashActivity.class, null);
                guideActivity.finish();
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
