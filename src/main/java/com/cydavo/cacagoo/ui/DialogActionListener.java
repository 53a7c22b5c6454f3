/*
 * Receives the type code of the prompt whose confirm was pressed, as forwarded by
 * OpenApClickListener.
 */
package com.cydavo.cacagoo.ui;

public interface DialogActionListener
{
    public void onAction(int dialogType);
}
