/*
 * Lets the user drag the two crosshair lines of calibration step three with one finger, moving the
 * horizontal line vertically and the perpendicular line horizontally at the same time. On press it
 * stores the touch point and each line's position in calibration units. Each move shifts both
 * lines by the finger's raw delta and shows their values. On release it sends the change in units
 * since the press to the device as two relative commands. Returning true keeps the whole gesture
 * on this view.
 */
package com.cydavo.cacagoo.adas;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.valrira.smarteye.connect.BoxProtocol;

class CalibrationThreeDragListener implements View.OnTouchListener {
    final CalibrationCourseThree calibrationThree;

    CalibrationThreeDragListener(CalibrationCourseThree calibrationThree) {
        this.calibrationThree = calibrationThree;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            //获得触摸点的坐标和按钮的坐标偏移量
            case MotionEvent.ACTION_DOWN:
                //获取触摸点坐标
                calibrationThree.lastRawX = event.getRawX();
                calibrationThree.lastRawY = event.getRawY();
                //记录按下时两条线位置对应的值
                calibrationThree.downXValue = (int) (calibrationThree.perpendicularLine.getX() / calibrationThree.horizontalScale);
                // These press-time unit values are the baselines for the deltas sent on release.
                calibrationThree.downYValue = (int) (calibrationThree.horizontalLine.getY() / calibrationThree.verticalScale);
                break;
            //控制拖动的范围
            case MotionEvent.ACTION_MOVE:
                //计算偏移量
                //获得按钮偏移量
                float moveY = event.getRawY() - calibrationThree.lastRawY;
                // Deltas use raw screen coordinates, which do not shift when the dragged view
                // itself moves.
                float moveX = event.getRawX() - calibrationThree.lastRawX;
                calibrationThree.lastRawY = event.getRawY();
                calibrationThree.lastRawX = event.getRawX();
                // Each line follows the raw delta since the previous event. Y is clamped to
                // 0..surfaceHeight and X to 0..screenWidth.
                float buttonY = calibrationThree.horizontalLine.getY() + moveY;
                float buttonX = calibrationThree.perpendicularLine.getX() + moveX;
                // The horizontal line is clamped to 0..surfaceHeight and the perpendicular line to
                // 0..screenWidth, so neither line can leave its range.
                if (buttonY < 0) {
                    calibrationThree.horizontalLine.setY(0);
                } else if (buttonY > calibrationThree.surfaceHeight) {
                    calibrationThree.horizontalLine.setY(calibrationThree.surfaceHeight);
                } else {
                    calibrationThree.horizontalLine.setY(buttonY);
                }
                if (buttonX < 0) {
                    calibrationThree.perpendicularLine.setX(0);
                } else if (buttonX > calibrationThree.screenWidth) {
                    calibrationThree.perpendicularLine.setX(calibrationThree.screenWidth);
                } else {
                    calibrationThree.perpendicularLine.setX(buttonX);
                }
                //直接修改按钮的横纵坐标
                //更新显示
                calibrationThree.horizontalValueEdit.setText((int) (calibrationThree.horizontalLine.getY() / calibrationThree.verticalScale + 192) + "");
                calibrationThree.verticalValueEdit.setText((int) (calibrationThree.perpendicularLine.getX() / calibrationThree.horizontalScale + 341) + "");
                break;
            case MotionEvent.ACTION_UP:
                //发送调整值
                //横向值,获取实际值
                int x = (int) (calibrationThree.perpendicularLine.getX() / calibrationThree.horizontalScale);
                //纵向值
                int y = (int) (calibrationThree.horizontalLine.getY() / calibrationThree.verticalScale);
                // Only differences are sent. Dragging the perpendicular line from 100 to 130 units
                // sends +30. Moving the horizontal line up from 50 to 40 units sends -10.
                BoxProtocol.setVerticalLine(x - calibrationThree.downXValue);
                BoxProtocol.setVanishline(y - calibrationThree.downYValue);
                // Logs both deltas and the press-time baselines at error level.
                Log.e("CalibrationCourseThree", "onTouch: ACTION_UP x = " + (x - calibrationThree.downXValue) + " y = " + (y - calibrationThree.downYValue)
                        + " oldx = " + calibrationThree.downXValue + " oldY = " + calibrationThree.downYValue);
                break;
            default:
                break;
        }
        return true;
    }
}
