package com.cydavo.cacagoo.adas;

import android.view.MotionEvent;
import android.view.View;

import com.valrira.smarteye.connect.BoxProtocol;

class CalibrationFourDragListener implements View.OnTouchListener {
    final CalibrationCourseFour calibrationFour;

    CalibrationFourDragListener(CalibrationCourseFour calibrationFour) {
        this.calibrationFour = calibrationFour;
    }

    /**
     * Drags the calibration line vertically and sends the change, in calibration units, when the
     * finger lifts.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            //获得触摸点的坐标和按钮的坐标偏移量
            case MotionEvent.ACTION_DOWN:
                //获取触摸点坐标
                calibrationFour.lastRawY = event.getRawY();
                //记录按下时线条位置对应的值
                calibrationFour.downValue = (int) (calibrationFour.linesImage.getY() / calibrationFour.verticalScale);
                break;
            //控制拖动的范围
            case MotionEvent.ACTION_MOVE:
                //计算偏移量
                //获得按钮偏移量
                float moveY = event.getRawY() - calibrationFour.lastRawY;
                calibrationFour.lastRawY = event.getRawY();
                // The line moves by the raw-Y delta since the previous event and is then clamped
                // to 0..surfaceHeight.
                float buttonY = calibrationFour.linesImage.getY() + moveY;
                if (buttonY < 0) {
                    calibrationFour.linesImage.setY(0);
                } else if (buttonY > calibrationFour.surfaceHeight) {
                    calibrationFour.linesImage.setY(calibrationFour.surfaceHeight);
                } else {
                    calibrationFour.linesImage.setY(buttonY);
                }
                //更新显示
                calibrationFour.valueEdit.setText(576 - (int) (calibrationFour.linesImage.getY() / calibrationFour.verticalScale) + "");
                break;
            // The display counts up from the bottom as 576 minus Y in units. Y units grow
            // downward, so dragging up from 200 to 100 units sends downValue - upValue = +100.
            case MotionEvent.ACTION_UP:
                //更新实际值
                int upValue = (int) (calibrationFour.linesImage.getY() / calibrationFour.verticalScale);
                BoxProtocol.setHoodline(calibrationFour.downValue - upValue);
                break;
            default:
                break;
        }
        // Every event is consumed so that MOVE and UP keep arriving.
        return true;
    }
}
