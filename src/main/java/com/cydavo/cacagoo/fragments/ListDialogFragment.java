/*
 * Shows a RecyclerView list with a title in a dialog with no title bar that closes when touched
 * outside. Callers set the adapter, title, width and title gravity before the dialog is built,
 * because onCreateDialog reads these fields only once; later setter calls do not reach a dialog
 * already shown. The activity captured in onCreate supplies the context for the dialog, the
 * inflater and the layout manager.
 */
package com.cydavo.cacagoo.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydavo.cacagoo.R;

/**
 * 列表对话框。
 *
 */
public class ListDialogFragment extends DialogFragment {

    /**
     * Defaults are full window width, a centered window, and title text aligned left and centered
     * vertically.
     */
    private int width = WindowManager.LayoutParams.MATCH_PARENT;
    private int gravity = Gravity.CENTER;
    private int titleGravity = Gravity.LEFT|Gravity.CENTER_VERTICAL;
    private RecyclerView.Adapter adapter;
    private RecyclerView recyclerView;
    private String title;
    private TextView titleView;
    private Activity activity;
    private LinearLayout.LayoutParams recyclerLayoutParams;
    private Drawable headerBackground;
    private Drawable background;

    public void setWidth(int width) {
        this.width = width;
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleGravity(int gravity) {
        this.titleGravity = gravity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.activity = getActivity();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // DialogFragment calls onCreate before onCreateDialog, so activity is already set here.
        final Dialog dialog = new Dialog(activity, R.style.dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = LayoutInflater.from(activity);
        // With no parent given, layout_ attributes on the XML root element are not applied.
        View contentView = inflater.inflate(R.layout.dialog_list, null, false);

        dialog.setContentView(contentView);
        dialog.setCanceledOnTouchOutside(true);

        recyclerView = contentView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);

        titleView = contentView.findViewById(R.id.tv_title);
        titleView.setGravity(titleGravity);
        // A null title leaves the header text empty.
        titleView.setText(title);

        Window window = dialog.getWindow();

        // The attributes object is edited in place and only applied to the window by setAttributes
        // below, after the optional overrides.
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = gravity;
        attributes.width = width;

        // Each optional override applies only when non-null; otherwise the layout's own params and
        // backgrounds stay in effect.
        if(recyclerLayoutParams != null){
            recyclerView.setLayoutParams(recyclerLayoutParams);
        }
        if(headerBackground != null){
            contentView.findViewById(R.id.ll_header).setBackground(headerBackground);
        }
        if (background != null) {
            contentView.setBackground(background);
        }

        window.setAttributes(attributes);

        return dialog;
    }
}
