/*
 * On each chronometer tick, once more than 180000 ms have passed since the chronometer base, it
 * hands the activity's recordTimer to MediaUtils.startRecordTimer.
 */
package com.cydavo.cacagoo.activities;

import android.os.SystemClock;
import android.widget.Chronometer;

import com.valrira.smarteye.utils.MediaUtils;

class AdasChronometerListener implements Chronometer.OnChronometerTickListener {
    final MainAdasActivity mainAdasActivity;

    AdasChronometerListener(MainAdasActivity mainAdasActivity) {
        this.mainAdasActivity = mainAdasActivity;
    }

    @Override
    public void onChronometerTick(Chronometer chronometer) {
        // 180000 ms = 3 minutes
        if (SystemClock.elapsedRealtime() - chronometer.getBase() > 180000) {
            // The check stays true once the limit is passed, so this call repeats on every later
            // tick.
            MediaUtils.startRecordTimer(mainAdasActivity.recordTimer);
        }
    }
}
