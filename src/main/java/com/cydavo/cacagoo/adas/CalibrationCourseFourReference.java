/*
 * Shows the reference picture for calibration step four; the toolbar's back action and the Back
 * key both start step four again and finish this screen.
 */
package com.cydavo.cacagoo.adas;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.cydavo.cacagoo.R;
import com.cydavo.cacagoo.ui.base.BaseActivity;

public class CalibrationCourseFourReference extends BaseActivity{

    @Override
    public void initViews() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.calibration_course_four_reference);
    }

    @Override
    protected void initData() {
        initToolbar();
        setLeftImage(R.mipmap.icon_back);
        // The toolbar back action goes through ReferenceToFourListener, not the default back
        // behaviour.
        setLeftClickListener(new ReferenceToFourListener(this));
    }

    @Override
    public void initListeners() {
        setTitle(R.string.adas_calibration_title_4_reference);
    }

    @Override
    protected void loadExtras() {

    }

    @Override
    public boolean onKeyDown(int keycode, KeyEvent event) {
        // Returns true for every key, so all key-down events are consumed here, and only Back
        // navigates.
        if (keycode == KeyEvent.KEYCODE_BACK) {
            startActivity(new Intent(this, CalibrationCourseFour.class));
            finish();
        }
        return true;
    }
}
