/*
 * Records the click_language_setting analytics event, then opens SwitchAppLanguage through the
 * navigation menu fragment; the event is sent before the screen starts, and every tap does both.
 */
package com.cydavo.cacagoo.fragments;

import android.content.Intent;
import android.view.View;

import com.cydavo.analytics.AppBase;
import com.cydavo.cacagoo.setting.SwitchAppLanguage;

class LanguageSettingClickListener implements View.OnClickListener {
    final NavigationMenuFragment fragment;

    LanguageSettingClickListener(NavigationMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        AppBase.onEvent(fragment.activity, "click_language_setting");
        fragment.startActivity(new Intent(fragment.getActivity(), SwitchAppLanguage.class));
    }
}
