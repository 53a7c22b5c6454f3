/*
 * Shared base for screens that runs four setup hooks in a fixed order from onCreate. It also
 * offers helpers to open another activity with optional extras, read strings and theme colors, and
 * report the runtime class name as a token. Its setContentView and onDestroy overrides only pass
 * through to the superclass.
 */
package com.cydavo.ttcom.view.base;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

/**
 * acticity common to process
 * inherited from AppCompatActivity
 */

public abstract class BaseActivity extends InitActivity {

    private static final String TAG = BaseActivity.class.getSimpleName();

    /**
     * Computed per instance from the runtime class, so a subclass gets its own simple name, not
     * BaseActivity.
     */
    private String pageName = getClass().getSimpleName();

    public BaseActivity() {
    }

    // / <summary>
    // / 获取主题颜色资源
    // / </summary>
    // / <param name="resId">Resource id.</param>
    // / <param name="theme">Theme.</param>
    // / <returns></returns>
    public int getThemeColor(int resId, Resources.Theme theme) {
        // Delegates to the support library's ResourcesCompat, which resolves the color with the
        // given theme; the one-argument overload passes a null theme.
        return android.support.v4.content.res.ResourcesCompat.getColor(
                this.getResources(), resId, theme);
    }

    public int getThemeColor(int resId) {
        return getThemeColor(resId, null);
    }

    public void openActivity(Class<?> toAct, Bundle bundle) {
        Intent intent = new Intent();
        // A null bundle simply leaves the intent without extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        intent.setClass(this, toAct);
        startActivity(intent);
    }

    public void openActivityForResult(Class<?> toAct, Bundle bundle,
                                      int requestCode) {
        Intent intent = new Intent();
        intent.setClass(this, toAct);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    public String getResString(int id) {
        return this.getResources().getString(id);
    }

    public String getToken() {
        return pageName;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate must run first; then initViews, initData, initListeners and loadExtras
        // run in that order, so each hook may use what earlier ones set up.
        super.onCreate(savedInstanceState);
        initViews();
        initData();
        initListeners();
        loadExtras();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
    }

    public Context getHostContext() {
        return this;
    }
}
