/*
 * Wraps a performClick on a SwitchButton as a Runnable.
 */
package com.cydavo.cacagoo.ui;

final class SwitchClickRunnable implements Runnable
{
    final SwitchButton switchButton;

    SwitchClickRunnable(SwitchButton switchButton)
    {
        this.switchButton = switchButton;
    }

    @Override
    public void run()
    {
        switchButton.performClick();
    }
}
