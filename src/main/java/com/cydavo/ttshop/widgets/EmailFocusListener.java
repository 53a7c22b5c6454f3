package com.cydavo.ttshop.widgets;

import android.view.View;

import com.cydavo.cacagoo.R;

/**
 * The clear icon shows, and clears on a tap, only while the e-mail field has focus and text.
 */
class EmailFocusListener implements View.OnFocusChangeListener {

	final EmailAutoText editText;

	EmailFocusListener(EmailAutoText editText) {
		this.editText = editText;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		editText.clearOnFocus = hasFocus;
		if (hasFocus && editText.length() > 0) {
			editText.setRightDrawable(editText.loadClearDrawable(R.drawable.icon_delete));
			editText.clearEnabled = true;
		} else {
			editText.setRightDrawable(null);
			editText.clearEnabled = false;
		}
	}
}
