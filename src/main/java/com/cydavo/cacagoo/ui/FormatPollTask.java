package com.cydavo.cacagoo.ui;

import java.util.TimerTask;

/**
 * Runs on the Timer's thread, so onDone and dismiss() are called there, not on the main thread.
 */
class FormatPollTask extends TimerTask
{

    final DialogHandler dialog;

    FormatPollTask(DialogHandler dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void run()
    {
        if (dialog.isStorageReady(dialog.formatType))
        {
            dialog.doneListener.onDone();
            dialog.timer.cancel();
            dialog.timer = null;
            dialog.dismiss();
        }
    }

}
