/*
 * Callback pair that OpenApClickListener uses for the switch-mode prompt's cancel and confirm
 * buttons.
 */
package com.cydavo.cacagoo.ui;

public interface ApDialogListener
{
    public void onCancel();

    public void onConfirm();
}
