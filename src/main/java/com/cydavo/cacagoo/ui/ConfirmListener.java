/*
 * Callback that DeleteClickListener runs on confirm, before it dismisses the dialog.
 */
package com.cydavo.cacagoo.ui;

public interface ConfirmListener
{
    public void onConfirm();
}
