/*
 * Refreshes the ADAS sound settings screen from the shared AdasSettings singleton whenever a
 * message arrives. Each message code reads stored values and pushes them into the matching
 * switches or volume seek bar of the ADASSoundSetting it holds. Unknown codes are ignored.
 */
package com.cydavo.cacagoo.adas;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.valrira.smarteye.utils.AdasSettings;

/**
 * ADAS声音设置
 */

class AdasSoundHandler extends Handler {
    final ADASSoundSetting soundSetting;

    AdasSoundHandler(ADASSoundSetting soundSetting) {
        this.soundSetting = soundSetting;
    }

    @Override
    public void handleMessage(Message msg) {
        //判断msg.what的指令种类
        switch (msg.what) {
            // Codes 524, 525 and 526 each refresh a single sound switch, and 523 refreshes only
            // the volume.
            case 524:
                boolean ldwSoundOn = AdasSettings.getInstance().isTrajectorySoundEnabled();
                soundSetting.trajectoryDeviationSwitch.setChecked(ldwSoundOn);
                break;
            case 525:
                boolean fcwSoundOn = AdasSettings.getInstance().isCollideSoundEnabled();
                soundSetting.collideWarningSwitch.setChecked(fcwSoundOn);
                break;
            case 526:
                boolean lowSpeedSoundOn = AdasSettings.getInstance().isSpeedCarSoundEnabled();
                soundSetting.speedCarSwitch.setChecked(lowSpeedSoundOn);
                break;
            case 523:
                int volume = AdasSettings.getInstance().getSoundVolume();
                soundSetting.volumeSeekBar.setProgress(volume);
                break;
            // 527 is the full refresh. It reads the volume and all three sound flags before
            // updating the seek bar and the three switches.
            case 527:
                int allVolume = AdasSettings.getInstance().getSoundVolume();
                boolean allLdwSoundOn = AdasSettings.getInstance().isTrajectorySoundEnabled();
                boolean allFcwSoundOn = AdasSettings.getInstance().isCollideSoundEnabled();
                boolean allLowSpeedSoundOn = AdasSettings.getInstance().isSpeedCarSoundEnabled();
                // Logs all four values at error level, with the volume and lane-departure flag
                // placed in the tag argument.
                Log.e(allVolume + " = sound_all ,ldw_all =" + allLdwSoundOn, allFcwSoundOn + " = fcw_all ，low_all= " + allLowSpeedSoundOn);
                soundSetting.volumeSeekBar.setProgress(allVolume);
                soundSetting.collideWarningSwitch.setChecked(allFcwSoundOn);
                soundSetting.trajectoryDeviationSwitch.setChecked(allLdwSoundOn);
                soundSetting.speedCarSwitch.setChecked(allLowSpeedSoundOn);
                break;
        }
    }
}
