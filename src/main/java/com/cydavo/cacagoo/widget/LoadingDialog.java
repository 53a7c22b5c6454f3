package com.cydavo.cacagoo.widget;

import android.app.Dialog;
import android.content.Context;

/**
 * The waiting dialog: shows the given layout.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context, int layoutRes) {
        super(context);
        setContentView(layoutRes);
    }
}
