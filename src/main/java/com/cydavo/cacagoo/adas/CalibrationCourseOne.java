/*
 * Shows the first calibration step's instructions in full screen. The toolbar offers back and
 * next, and next goes through OneToTwoListener. The ADAS attribute state is requested once, when
 * listeners are set up.
 */
package com.cydavo.cacagoo.adas;

import android.view.WindowManager;

import com.valrira.smarteye.connect.BoxProtocol;
import com.cydavo.cacagoo.R;
import com.cydavo.cacagoo.ui.base.BaseActivity;

public class CalibrationCourseOne extends BaseActivity{

    @Override
    public void initViews() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.calibration_course_one);
    }

    @Override
    protected void initData() {
        initToolbar();
        initTitleBar();
    }

    private void initTitleBar() {
        setLeftImage(R.mipmap.icon_back);
        setRightImage(R.mipmap.ic_next);
        setLeftText(R.string.title_previous);
        setRightText(R.string.title_next);
        setLeftBackListener();
        // Next goes through OneToTwoListener, built with this activity.
        setRightClickListener(new OneToTwoListener(this));
    }

    @Override
    public void initListeners() {
        // The ADAS attribute state is requested as soon as listeners are set up, before the user
        // moves to the next step.
        BoxProtocol.queryAdasAttributeState();
        setTitle(R.string.adas_calibration_title_1);
    }

    @Override
    protected void loadExtras() {

    }

}
