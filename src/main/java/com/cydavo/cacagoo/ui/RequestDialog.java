/*
 * Shows a two-button prompt for one of three reset requests, chosen by a type code, and reports
 * confirm to a RequestConfirmListener. Callers set the type with setRequestType and the callback
 * and style with showRequest before the view is created. onCreateView then inflates the layout,
 * wires both buttons to this fragment and fills the message for the type. setRequestType also
 * makes the dialog non-cancelable, so back and outside touches do not close it.
 */
package com.cydavo.cacagoo.ui;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydavo.cacagoo.R;

public class RequestDialog extends DialogFragment implements OnClickListener
{
    public final int typeCalibrationReset = 1;// 标定重置
    public final int typeAdasReset = 2;// ADAS重置
    public final int typeSystemReset = 3;// 恢复出厂设置

    private LinearLayout requestLayout;
    private TextView requestMessageText;
    private TextView requestCancelButton;
    private TextView requestConfirmButton;
    private RequestConfirmListener callback;

    /**
     * Stays -1 unless setRequestType is called; showMessage matches only 1 to 3, so any other
     * value sets no message and leaves requestLayout as the layout defines it.
     */
    private int requestType = -1;
    private String pendingMessage = "";

    private void bindViews(View view)
    {
        requestLayout = view.findViewById(R.id.request_dialog);
        requestMessageText = view.findViewById(R.id.request_dialog_msg);
        requestCancelButton = view.findViewById(R.id.request_dialog_cancel);
        requestConfirmButton = view.findViewById(R.id.request_dialog_confirm);
        bindListeners();
    }

    private void showMessage(int type)
    {
        switch (type)
        {
            case typeCalibrationReset:
                requestLayout.setVisibility(View.VISIBLE);
                requestMessageText.setText(getResources().getString(
                        R.string.adas_calibration_reset_msg));
                break;
            case typeAdasReset:
                requestLayout.setVisibility(View.VISIBLE);
                requestMessageText.setText(getResources().getString(
                        R.string.adas_set_reset));
                break;
            case typeSystemReset:
                requestLayout.setVisibility(View.VISIBLE);
                requestMessageText.setText(getResources().getString(
                        R.string.system_smartete_reset_msg_2));
                break;
        }
    }

    private void bindListeners()
    {
        requestCancelButton.setOnClickListener(this);
        requestConfirmButton.setOnClickListener(this);
    }

    public void setRequestType(int type)
    {
        this.requestType = type;
        setCancelable(false);
    }

    /**
     * Stores the callback and sets the style only; nothing is displayed here, so the caller must
     * still show the fragment. setStyle takes effect only if this runs before the dialog is
     * created.
     */
    public void showRequest(RequestConfirmListener callback)
    {
        this.callback = callback;
        setStyle(STYLE_NORMAL, R.style.dialog);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.request_dialog_cancel:
                dismiss();
                break;
            // Unlike cancel, confirm does not call dismiss(), so closing is left to other code.
            case R.id.request_dialog_confirm:
                // callback is not null-checked, so showRequest must have run before confirm is
                // clicked.
                callback.onRequestConfirm();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View layout = inflater.inflate(R.layout.request_dialog, container, false);
        bindViews(layout);
        showMessage(requestType);
        return layout;
    }

}
