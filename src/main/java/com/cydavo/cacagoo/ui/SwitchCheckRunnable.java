/*
 * Wraps one setChecked call on a SwitchButton, with the value fixed at construction, as a
 * Runnable.
 */
package com.cydavo.cacagoo.ui;

class SwitchCheckRunnable implements Runnable
{
    final boolean checked;
    final SwitchButton switchButton;

    SwitchCheckRunnable(SwitchButton switchButton, boolean checked)
    {
        this.switchButton = switchButton;
        this.checked = checked;
    }

    @Override
    public void run()
    {
        switchButton.setChecked(checked);
    }
}
