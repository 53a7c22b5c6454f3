/*
 * Declares the four abstract setup hooks that BaseActivity's onCreate calls in order, on top of
 * AppCompatActivity.
 */
package com.cydavo.ttcom.view.base;

import android.support.v7.app.AppCompatActivity;

abstract class InitActivity extends AppCompatActivity {
    public abstract void initViews();

    protected abstract void initData();

    public abstract void initListeners();

    protected abstract void loadExtras();
}
