/*
 * Handles the two buttons of the title-and-message panel that DialogHandler shows for the
 * delete-confirm and cancel-download types. It reads confirmListener from the dialog at click
 * time, so a listener set after the view was built still applies.
 */
package com.cydavo.cacagoo.ui;

import android.view.View;
import android.view.View.OnClickListener;

import com.cydavo.cacagoo.R;

/**
 * confirmListener is optional. Both buttons end in dismiss() whether or not it is set.
 */
class DeleteClickListener implements OnClickListener
{

    final DialogHandler dialog;

    DeleteClickListener(DialogHandler dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.delete_cancel:
                dialog.dismiss();
                break;
            case R.id.delete_confirm:
                if (dialog.confirmListener != null)
                {
                    dialog.confirmListener.onConfirm();
                }
                dialog.dismiss();
                break;
        }
    }

}
