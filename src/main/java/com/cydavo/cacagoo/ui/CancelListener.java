/*
 * Single-method callback signalling a cancel request; it takes no arguments.
 */
package com.cydavo.cacagoo.ui;

public interface CancelListener
{
    public void onCancelRequest();
}
