/*
 * Switches to landscape, opens MainAdasActivity and finishes itself in onCreate, so this page
 * never stays on the back stack; its layout and listener hooks are empty.
 */
package com.cydavo.cacagoo.login;

import android.os.Bundle;

import com.cydavo.cacagoo.activities.MainAdasActivity;
import com.cydavo.cacagoo.ui.base.BaseActivity;
import com.cydavo.cacagoo.helper.AppUtils;

public class LangToMainActivity extends BaseActivity {

    @Override
    public void initViews() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void initListeners() {

    }

    @Override
    protected void loadExtras() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.setLandscape(this);
        /*跳转到首页*/
        openActivity(MainAdasActivity.class, null);
        finish();
    }
}
