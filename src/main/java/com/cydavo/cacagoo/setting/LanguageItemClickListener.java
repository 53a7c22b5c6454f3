/*
 * Records the tapped language on the SwitchAppLanguage activity and opens its confirm dialog,
 * where ConfirmClickListener later applies the choice.
 */
package com.cydavo.cacagoo.setting;

import android.view.View;

import com.cydavo.cacagoo.adapter.OnItemClickCallback;
import com.cydavo.cacagoo.entities.LanguageEntity;
import com.cydavo.cacagoo.helper.AppUtils;
import com.cydavo.cacagoo.settings.AppSettings;

import java.util.ArrayList;

class LanguageItemClickListener implements OnItemClickCallback {
    final ArrayList languages;

    LanguageItemClickListener(SwitchAppLanguage activity, ArrayList languages) {
        super();
        this.activity = activity;
        this.languages = languages;
    }

    final SwitchAppLanguage activity;

    @Override
    public void onItemClick(View view, int position) {
        // position indexes languages directly, so the list passed in must have the same order as
        // the adapter's rows.
        activity.selectedLanguage = ((LanguageEntity) languages.get(position)).getId();
        // Id 0 stands for following the system language; this setting is saved at tap time, before
        // the dialog is answered.
        AppSettings.getInstance().setLanguageFollowSystem(activity.selectedLanguage == 0);
        // AppUtils maps the id to the flag kept in boxLanguage.
        activity.boxLanguage = AppUtils.getLanguageFlag(activity.selectedLanguage);
        activity.showConfirmDialog();
    }
}
