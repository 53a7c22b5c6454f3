/*
 * Shows the reference picture for calibration step three; the toolbar's back action and the Back
 * key both start step three again and finish this screen.
 */
package com.cydavo.cacagoo.adas;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.cydavo.cacagoo.R;
import com.cydavo.cacagoo.ui.base.BaseActivity;

public class CalibrationCourseThreeReference extends BaseActivity {

    @Override
    public void initViews() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.calibration_course_three_reference);
    }

    @Override
    protected void initData() {
        initToolbar();
        setLeftImage(R.mipmap.icon_back);
        // The toolbar back action goes through ReferenceToCourseThreeListener instead of the
        // default back behaviour.
        setLeftClickListener(new ReferenceToCourseThreeListener(this));
    }

    @Override
    public void initListeners() {
        setTitle(R.string.adas_calibration_title_3_reference);
    }

    @Override
    protected void loadExtras() {

    }

    @Override
    public boolean onKeyDown(int keycode, KeyEvent event) {
        // Every key-down is consumed by returning true, and only Back leads anywhere.
        if (keycode == KeyEvent.KEYCODE_BACK) {
            startActivity(new Intent(this, CalibrationCourseThree.class));
            finish();
        }
        return true;
    }

}
