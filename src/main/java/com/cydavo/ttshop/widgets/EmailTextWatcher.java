/*
 * Reacts to edits of the e-mail field: after a change while the field has focus, the clear icon
 * shows and clearing is enabled; once the text is empty, the icon is removed.
 */
package com.cydavo.ttshop.widgets;

import android.text.Editable;
import android.text.TextWatcher;

import com.cydavo.cacagoo.R;

/**
 * As ClearTextWatcher, for the e-mail field.
 */
class EmailTextWatcher implements TextWatcher {

	final EmailAutoText editText;

	EmailTextWatcher(EmailAutoText editText) {
		this.editText = editText;
	}

	@Override
	public void afterTextChanged(Editable editable) {
		// This runs after onTextChanged, so for an emptied field it removes the icon that was just
		// set there.
		if ("".equals(editable.toString())) {
			editText.setRightDrawable(null);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Without focus, only clearEnabled is turned off; the icon is left as it is.
		if (editText.hasFocus()) {
			editText.setRightDrawable(editText.loadClearDrawable(R.drawable.icon_delete));
			editText.clearEnabled = true;
		} else
			editText.clearEnabled = false;
	}
}
