/*
 * Called by RequestDialog on confirm; the dialog is left open.
 */
package com.cydavo.cacagoo.ui;

public interface RequestConfirmListener
{
    public void onRequestConfirm();
}
