/*
 * Opens a confirmation dialog through the CameraFiles screen's fragment manager when clicked;
 * confirming runs a ProgressCancelListener that is given this listener and so reaches files.
 */
package com.cydavo.cacagoo.dvr;

import android.view.View;

import com.cydavo.cacagoo.ui.DialogHandler;

class CancelFileClickListener implements View.OnClickListener {
	final CameraFiles files;

	CancelFileClickListener(CameraFiles files){
		this.files = files;
	}
	@Override
	public void onClick(View v) {
		DialogHandler fragment = new DialogHandler();
		fragment.setDialogType(18);
		fragment.setConfirmListener(new ProgressCancelListener(this));
		fragment.show(files.getSupportFragmentManager(), "cancelFile");
	}
}
