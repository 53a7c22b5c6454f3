/*
 * Handles the cancel and confirm buttons of DialogHandler's shared prompt panel, used by photo
 * delete, video delete, format and switch mode. It picks behaviour from the dialog's dialogType at
 * click time. Switch mode hands both buttons to apListener and does not dismiss. For the other
 * three, confirm logs an analytics event, forwards the type to actionListener and dismisses, while
 * cancel only dismisses.
 */
package com.cydavo.cacagoo.ui;

import android.view.View;
import android.view.View.OnClickListener;

import com.cydavo.analytics.AppBase;
import com.cydavo.cacagoo.R;

class OpenApClickListener implements OnClickListener
{

    final DialogHandler dialog;

    OpenApClickListener(DialogHandler dialog)
    {
        this.dialog = dialog;

    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.open_ap_cancel:
                // For switch mode, cancel does not dismiss; apListener must be set and decides
                // whether the dialog closes.
                switch (dialog.dialogType)
                {
                    case 12:// 切换模式
                        dialog.apListener.onCancel();
                        break;
                    default:
                        dialog.dismiss();
                        break;
                }
                break;
            case R.id.open_ap_confirm:
                switch (dialog.dialogType)
                {
                    // For 7, 8 and 9 actionListener must be set. The matching constant is
                    // forwarded before dismiss() is called.
                    case 7:// 删除照片
                        // getActivity() is dereferenced for the event context, so the fragment
                        // must still be attached when confirm is clicked.
                        AppBase.onEvent(dialog.getActivity().getApplicationContext(), "click_dvr_del_localhost_pic");
                        dialog.actionListener.onAction(dialog.dialogDeletePhoto);
                        dialog.dismiss();
                        break;
                    case 8:// 删除视频
                        AppBase.onEvent(dialog.getActivity().getApplicationContext(), "click_dvr_del_localhost_video");
                        dialog.actionListener.onAction(dialog.dialogDeleteVideo);
                        dialog.dismiss();
                        break;
                    case 9:// 格式化
                        AppBase.onEvent(dialog.getActivity().getApplicationContext(), "click_dvr_del_device_storage");
                        dialog.actionListener.onAction(dialog.dialogFormatStorage);
                        dialog.dismiss();
                        break;
                    // Confirm does not call dismiss() for switch mode. Types other than these four
                    // do nothing.
                    case 12:// 切换模式
                        dialog.apListener.onConfirm();
                        break;
                }
                break;
        }

    }

}
