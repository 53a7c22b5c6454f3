package com.cydavo.cacagoo.adas;

import android.widget.SeekBar;

import com.valrira.smarteye.connect.BoxProtocol;

/**
 * Sends the seek bar's volume to the device only when the user lifts their finger, not while
 * dragging.
 */
class SoundSeekBarListener implements SeekBar.OnSeekBarChangeListener{
    final ADASSoundSetting owner;
    SoundSeekBarListener(ADASSoundSetting s){
        owner=s;
    }

    /**
     * Intermediate progress is ignored, so a drag produces a single volume command.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Prints to standard output only. It has no effect on the device.
        System.out.println("starttouch");
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        System.out.println("Stoptouch"+owner.volumeSeekBar.getProgress());
        // Reads the final position from the bar that raised the event.
        BoxProtocol.setSoundVolume(seekBar.getProgress());
    }
}
