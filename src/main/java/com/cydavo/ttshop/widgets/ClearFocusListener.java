package com.cydavo.ttshop.widgets;

import android.view.View;

import com.cydavo.cacagoo.R;

/**
 * The clear icon shows, and clears on a tap, only while the field has focus and text.
 */
class ClearFocusListener implements View.OnFocusChangeListener {

	final CustomEditText editText;

	ClearFocusListener(CustomEditText editText) {
		this.editText = editText;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus && editText.length() > 0) {
			editText.setRightDrawable(editText.loadClearDrawable(R.drawable.icon_delete));
			editText.clearVisible = true;
		} else {
			editText.setRightDrawable(null);
			editText.clearVisible = false;
		}
	}
}
