/*
 * Called by FormatPollTask once isStorageReady returns true, just before the dialog is dismissed.
 */
package com.cydavo.cacagoo.ui;

public interface ProgressDoneListener
{
    public void onDone();
}
