/*
 * Drives the clear icon of a CustomEditText as its text changes: while the field has focus, each
 * change sets the icon and marks it tappable through clearVisible, otherwise the flag is cleared;
 * once the text is empty, afterTextChanged removes the right drawable.
 */
package com.cydavo.ttshop.widgets;

import android.text.Editable;
import android.text.TextWatcher;

import com.cydavo.cacagoo.R;

class ClearTextWatcher implements TextWatcher {

	final CustomEditText editText;

	ClearTextWatcher(CustomEditText editText) {
		this.editText = editText;
	}

	@Override
	public void afterTextChanged(Editable editable) {
		if("".equals(editable.toString())){
			editText.setRightDrawable(null);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence charSequence, int start,
			int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence charSequence, int start,
			int before, int count) {
		if (editText.hasFocus()) {
			editText.setRightDrawable(editText.loadClearDrawable(R.drawable.icon_delete));
			editText.clearVisible = true;
		} else
			editText.clearVisible = false;
	}

}
