package com.cydavo.cacagoo.adas;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.valrira.smarteye.connect.BoxProtocol;

/**
 * Sends the chosen sensitivity level to the device when the radio selection changes. Button
 * position i becomes level i + 1.
 */
class CollideSensitivityListener implements  RadioGroup.OnCheckedChangeListener{
    final CollideWarningSetting owner;
    CollideSensitivityListener(CollideWarningSetting s){owner=s;}
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        RadioButton checkedButton = group.findViewById(checkedId);
        for (int i = 0; i < owner.sensitivityButtons.length; i++) {
            if (checkedButton == owner.sensitivityButtons[i]) {
                // The levels 1 to 3 fit in a byte, so the cast keeps the value.
                BoxProtocol.setFcwSensitivity((byte) (i + 1));
            }
        }
    }
}
