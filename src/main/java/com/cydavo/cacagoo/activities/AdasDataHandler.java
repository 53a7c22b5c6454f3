/*
 * Receives warning data on its looper and pushes it into the activity's adasWarning view. Message
 * 400 carries PlaybackBuffers, 401 an FcwParam and 402 a CarRunInfo, and each is handed to the
 * matching setter before a redraw. When the function is switched off in AdasSettings, the view is
 * only redrawn and gets no new data.
 */
package com.cydavo.cacagoo.activities;

import android.os.Handler;
import android.os.Message;

import com.valrira.smarteye.entity.CarRunInfo;
import com.valrira.smarteye.entity.FcwParam;
import com.valrira.smarteye.entity.PlaybackBuffers;
import com.valrira.smarteye.utils.AdasSettings;

import java.lang.ref.WeakReference;

class AdasDataHandler extends Handler {
    /**
     * Held weakly so queued messages do not keep the activity alive; once it is collected,
     * messages are dropped.
     */
    private WeakReference<MainAdasActivity> activityRef;

    AdasDataHandler(MainAdasActivity mainAdasActivity) {
        activityRef = new WeakReference<>(mainAdasActivity);
    }

    @Override
    public void handleMessage(Message message) {
        MainAdasActivity mainAdasActivity = activityRef.get();
        if (mainAdasActivity != null) {
            if (!AdasSettings.getInstance().isFunctionEnabled()) {
                mainAdasActivity.adasWarning.invalidate();
                return;
            }
            if (mainAdasActivity.udpPlayer != null) {
                mainAdasActivity.adasWarning.setPlaying(mainAdasActivity.udpPlayer.playing);
            }
            // Any other what value skips the setters and only redraws.
            if (message.what == 400) {
                mainAdasActivity.adasWarning.setLdwParam((PlaybackBuffers) message.obj);
            } else if (message.what == 401) {
                mainAdasActivity.adasWarning.setFcwParam((FcwParam) message.obj);
            } else if (message.what == 402) {
                mainAdasActivity.adasWarning.setCarRunInfo((CarRunInfo) message.obj);
            }
            mainAdasActivity.adasWarning.invalidate();
        }
    }
}
