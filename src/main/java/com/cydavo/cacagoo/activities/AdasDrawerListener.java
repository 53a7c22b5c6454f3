package com.cydavo.cacagoo.activities;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

class AdasDrawerListener extends DrawerLayout.SimpleDrawerListener {
    final MainAdasActivity mainAdasActivity;

    AdasDrawerListener(MainAdasActivity mainAdasActivity) {
        this.mainAdasActivity = mainAdasActivity;
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        // A closed drawer leaves no panel or first-launch hint open behind it.
        new AdasSafeClickListener(mainAdasActivity).onSafeClick(drawerView);
    }
}
