package com.cydavo.ttshop.widgets;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Drops typed characters that an e-mail address (RegexUtils.isEmail) cannot hold, such as spaces.
 */
class EmailInputFilter implements InputFilter {

	final EmailAutoText editText;

	EmailInputFilter(EmailAutoText editText) {
		this.editText = editText;
	}

	@Override
	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		StringBuilder kept = new StringBuilder();
		for (int i = start; i < end; i++) {
			char c = source.charAt(i);
			if ((c < 128 && Character.isLetterOrDigit(c)) || "@._-".indexOf(c) >= 0) {
				kept.append(c);
			}
		}
		// null keeps the source as it is.
		return kept.length() == end - start ? null : kept;
	}
}
