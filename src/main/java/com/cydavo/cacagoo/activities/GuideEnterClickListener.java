/*
 * The enter button opens SplashActivity with no extras and finishes the guide, so going back from
 * the splash screen does not return to it.
 */
package com.cydavo.cacagoo.activities;

import android.view.View;

import com.cydavo.cacagoo.login.SplashActivity;

class GuideEnterClickListener implements View.OnClickListener {
    final GuideActivity guideActivity;

    GuideEnterClickListener(GuideActivity guideActivity) {
        this.guideActivity = guideActivity;
    }

    @Override
    public void onClick(View view) {
        guideActivity.openActivity(SplashActivity.class, null);
        guideActivity.finish();
    }
}
