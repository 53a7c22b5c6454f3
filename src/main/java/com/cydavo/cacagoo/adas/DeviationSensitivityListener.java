/*
 * Sends the lane-departure sensitivity to the device when a radio button in the group is checked.
 * The level is the button's position in the screen's sensitivityButtons array.
 */
package com.cydavo.cacagoo.adas;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.valrira.smarteye.connect.BoxProtocol;

class DeviationSensitivityListener implements RadioGroup.OnCheckedChangeListener {
    final TrajectoryDeviationSetting deviationSetting;

    DeviationSensitivityListener(TrajectoryDeviationSetting deviationSetting) {
        this.deviationSetting = deviationSetting;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        RadioButton checkedButton = group.findViewById(checkedId);
        System.out.println("车道偏移灵敏度为：" + checkedButton.getText().toString());
        // Matches by identity against the array. A checked button that is not in the array sends
        // nothing, and the third button sends level 3.
        for (int i = 0; i < deviationSetting.sensitivityButtons.length; i++) {
            if (checkedButton == deviationSetting.sensitivityButtons[i]) {
                //灵敏度等级从1开始
                BoxProtocol.setLdwSensitivity((byte) (i + 1));
            }
        }
    }
}
