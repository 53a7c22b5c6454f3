/*
 * Recolours a text field as the user types: the constructor captures the field's colours at that
 * moment, and afterTextChanged switches between them and the invalid colour after each edit.
 */
package com.cydavo.ttshop.widgets;

import android.content.res.ColorStateList;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.cydavo.cacagoo.R;
import com.cydavo.cacagoo.widget.TextVerifier;

/**
 * Shows a field's text in the invalid colour while it is not empty and its verifier refuses it.
 */
class VerifierTextWatcher implements TextWatcher {
	final TextView view;
	final TextVerifier verifier;
	final ColorStateList normalColors;

	VerifierTextWatcher(TextView view, TextVerifier verifier) {
		this.view = view;
		this.verifier = verifier;
		this.normalColors = view.getTextColors();
	}

	@Override
	public void afterTextChanged(Editable editable) {
		// An empty field counts as valid, so clearing the field restores the captured colours
		// rather than marking it invalid.
		if (editable.length() == 0 || verifier.verify(editable)) {
			view.setTextColor(normalColors);
		} else {
			view.setTextColor(view.getResources().getColor(R.color.text_invalid));
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
