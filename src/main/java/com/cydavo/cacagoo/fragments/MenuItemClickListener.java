/*
 * Routes taps on navigation menu items. Position 0 opens the ADAS settings and position 3 opens
 * the personal screen, forcing portrait first. Any other position shows its panel in the sliding
 * layer or closes the layer.
 */
package com.cydavo.cacagoo.fragments;

import android.view.View;

import com.cydavo.analytics.AppBase;
import com.cydavo.cacagoo.activities.PersonalActivity;
import com.cydavo.cacagoo.adas.SettingADAS;
import com.cydavo.cacagoo.helper.AppUtils;
import com.cydavo.cacagoo.adapter.OnItemClickCallback;

/**
 * 菜单项点击事件监听器。
 */
class MenuItemClickListener implements OnItemClickCallback {
    final NavigationMenuFragment fragment;

    MenuItemClickListener(NavigationMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        // The tapped item is marked selected first; the two activity items clear the mark again by
        // setting it to -1.
        fragment.adapter.setSelectedId(position);
        if (position == 0) { // ADAS设置
            AppBase.onEvent(fragment.activity, "click_main_setting_adas");
            fragment.activity.openActivity(SettingADAS.class, null);
            fragment.adapter.setSelectedId(-1);
        } else if (position == 3) { // 个人中心
            AppBase.onEvent(fragment.activity, "click_main_personal");
            AppUtils.setPortrait(fragment.activity);
            fragment.activity.openActivity(PersonalActivity.class, null);
            fragment.adapter.setSelectedId(-1);
        } else {
            if (!fragment.slidingLayer.isOpened()) {
                fragment.slidingLayer.openLayer(true);
                fragment.showPanel(position);
            } else {
                // Tapping the panel already shown closes the layer: with selectedMenu 1, a tap on
                // position 1 closes it, while a tap on position 2 swaps in the other panel.
                if (fragment.selectedMenu == position) {
                    fragment.slidingLayer.closeLayer(true);
                } else {
                    fragment.showPanel(position);
                }
            }
        }
        // Stored for every position, including 0 and 3.
        fragment.selectedMenu = position;
    }
}
