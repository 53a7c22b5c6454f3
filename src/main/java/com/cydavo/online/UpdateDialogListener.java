package com.cydavo.online;

/**
 * Two callbacks without arguments or results, one for cancelling and one for confirming.
 */
public interface UpdateDialogListener {

    void onCancel();

    void onConfirm();
}
