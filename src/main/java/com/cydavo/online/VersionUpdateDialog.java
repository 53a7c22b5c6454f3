/*
 * Builds a non-cancelable update prompt from a version record. It fills the version, size and
 * description views, and wires the two buttons and the ignore row to the listener classes in this
 * package. The installed version code is compared with the record's force-update value to choose
 * between two prompts: an optional one, where the later button can record an ignored version, and
 * a forced one, where the ignore row is hidden and the later button only cancels. Each listener
 * dismisses the dialog and then reports to the optional UpdateDialogListener.
 */
package com.cydavo.online;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydavo.cacagoo.R;
import com.cydavo.online.entity.UpdateVersionEntityRes;

/**
 * 版本更新的Dialog
 */

public class VersionUpdateDialog extends Dialog {
    private TextView latestVersionView;
    private TextView targetSizeView;
    private TextView messageView;
    CheckBox ignoreCheckBox;
    private Button notNowButton;
    private Button updateNowButton;

    VersionUpdateDialog(final Context context, final UpdateVersionEntityRes versionInfo, final UpdateDialogListener listener) {
        super(context, R.style.DialogStyle);
        // With no version record the dialog keeps only its style: no layout, views or listeners
        // are set, and ignoreCheckBox stays null.
        if (versionInfo == null) {
            return;
        }
        setContentView(R.layout.dialog_version_update);
        setCancelable(false);//屏蔽了back键
        final Window window = getWindow();
        WindowManager.LayoutParams params = null;
        if (window != null) {
            params = window.getAttributes();
        }
        // params is non-null only when window was non-null, so this check also guards the
        // window.setAttributes call.
        if (params != null) {
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.CENTER;
            window.setAttributes(params);
        }
        latestVersionView = findViewById(ViewIds.tv_latest_version);
        targetSizeView = findViewById(ViewIds.tv_target_size);
        messageView = findViewById(ViewIds.tv_update_message);
        ignoreCheckBox = findViewById(ViewIds.cb_ignore_update);
        notNowButton = findViewById(ViewIds.btn_not_now);
        updateNowButton = findViewById(ViewIds.btn_update_now);

        LinearLayout ignoreLayout = findViewById(ViewIds.ll_ignore);
        ignoreLayout.setOnClickListener(new CheckToggleListener(this));

        latestVersionView.setText(versionInfo.getVersion());
        targetSizeView.setText(versionInfo.getSize());
        messageView.setText(versionInfo.getDescription());
        notNowButton.setOnClickListener(new LaterClickListener(this, context, versionInfo, listener));
        updateNowButton.setOnClickListener(new UpdateNowClickListener(this, context, versionInfo, listener));

        int oldVersionCode = UpdateUtils.getVersionCode(context);
        int forceVersionCode = versionInfo.getForceUpdate();
        // The update is forced when installed is at most the force value. For example, installed 5
        // with force 7 is forced, while installed 8 with force 7 gets the optional prompt. In the
        // forced case the listeners set above are replaced.
        if (oldVersionCode <= forceVersionCode) {
            ignoreLayout.setVisibility(View.GONE);
            notNowButton.setVisibility(View.VISIBLE);
            notNowButton.setOnClickListener(new CancelClickListener(this, listener));
            updateNowButton.setOnClickListener(new ForceUpdateClickListener(this, context, versionInfo, listener));
        } else {
            if (!versionInfo.isIgnoreShow()) {
                ignoreLayout.setVisibility(View.GONE);
            }
        }
    }

}
