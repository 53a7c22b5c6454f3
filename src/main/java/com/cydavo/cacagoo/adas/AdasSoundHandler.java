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

    /**
     * Refreshes the sound controls from AdasSettings. 523 sets the volume, 524 the lane-departure
     * sound, 525 the collision sound and 526 the speed-car sound. 527 sets all four.
     */
    @Override
    public void handleMessage(Message msg) {
        //判断msg.what的指令种类
        switch (msg.what) {
            case 524:
                boolean soundEnabled = AdasSettings.getInstance().isTrajectorySoundEnabled();
                soundSetting.trajectoryDeviationSwitch.setChecked(soundEnabled);
                break;
            case 525:
                boolean soundEnabled1 = AdasSettings.getInstance().isCollideSoundEnabled();
                soundSetting.collideWarningSwitch.setChecked(soundEnabled1);
                break;
            case 526:
                boolean soundEnabled2 = AdasSettings.getInstance().isSpeedCarSoundEnabled();
                soundSetting.speedCarSwitch.setChecked(soundEnabled2);
                break;
            case 523:
                int volume = AdasSettings.getInstance().getSoundVolume();
                // The cached volume goes straight into the seek bar, and SeekBar clamps any value
                // outside its range.
                soundSetting.volumeSeekBar.setProgress(volume);
                break;
            case 527:
                int volume2 = AdasSettings.getInstance().getSoundVolume();
                boolean soundEnabled3 = AdasSettings.getInstance().isTrajectorySoundEnabled();
                boolean soundEnabled4 = AdasSettings.getInstance().isCollideSoundEnabled();
                boolean soundEnabled5 = AdasSettings.getInstance().isSpeedCarSoundEnabled();
                Log.e(volume2 + " = sound_all ,ldw_all =" + soundEnabled3, soundEnabled4 + " = fcw_all ，low_all= " + soundEnabled5);
                // Each setChecked below reaches AdasSoundSwitchListener if it is attached. Nothing
                // is sent, because each value matches the cache.
                soundSetting.volumeSeekBar.setProgress(volume2);
                soundSetting.collideWarningSwitch.setChecked(soundEnabled4);
                soundSetting.trajectoryDeviationSwitch.setChecked(soundEnabled3);
                soundSetting.speedCarSwitch.setChecked(soundEnabled5);
                break;
        }
    }
}
