package com.cydavo.cacagoo.adas;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.valrira.smarteye.connect.BoxProtocol;

/**
 * Sends the chosen car type to the device when the radio selection changes, using button position
 * plus one as the type code.
 */
class CarTypeCheckListener implements RadioGroup.OnCheckedChangeListener{
    final CalibrationCourseTwo owner;
    CarTypeCheckListener(CalibrationCourseTwo o){owner=o;}
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // If no owner button matches the checked id, nothing is sent.
        RadioButton checkedButton = group.findViewById(checkedId);
        for (int i = 0; i < owner.carTypeButtons.length; i++) {
            if (checkedButton == owner.carTypeButtons[i]) {
                // For example, checking the SUV button at index 1 sends type 2.
                BoxProtocol.setCarType(i + 1);
            }
        }

    }
}
