package com.cydavo.ttcom.view.base;

import android.os.Bundle;

/**
 * @Description activity manager
 * override onCreate method to push the activity to the manager class.
 * override onDestroy to remove activity from the manager class and finish it.
 */
public abstract class ManagedActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The push comes before super.onCreate, so the activity is already tracked while the
        // BaseActivity init hooks run.
        ActivityStack.getInstance().push(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removal happens after the framework teardown, and removeActivity also calls finish on
        // this activity.
        ActivityStack.getInstance().removeActivity(ManagedActivity.this);
    }


}
