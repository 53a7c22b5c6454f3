/*
 * Each row reads the field's current text when it is drawn, so the rows follow the typing without
 * the list being rebuilt.
 */
package com.cydavo.ttshop.widgets;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * The "@domain" suggestions, filtered by the typed domain's start; each row shows the typed name
 * with the domain.
 */
class EmailSuggestionAdapter extends ArrayAdapter<String> {

	final EmailAutoText editText;
	final int layoutRes;

	EmailSuggestionAdapter(EmailAutoText editText, Context context, int layoutRes, List<String> domains) {
		super(context, layoutRes, domains);
		this.editText = editText;
		this.layoutRes = layoutRes;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused when one is given, otherwise the row layout is inflated; the
		// layout's root must be a TextView for the cast.
		TextView row = (TextView) (convertView != null ? convertView
				: LayoutInflater.from(getContext()).inflate(layoutRes, parent, false));
		String text = editText.getText().toString();
		int index = text.indexOf("@");
		row.setText((index == -1 ? text : text.substring(0, index)) + getItem(position));
		return row;
	}
}
