/*
 * An AutoCompleteTextView that suggests email domains after the local part: the adapter is filled
 * with a fixed list of domain suffixes, performFiltering filters on the text from the '@' on, and
 * replaceText joins the chosen suffix to what was typed before the '@'. Construction also installs
 * an input filter, a text watcher and a focus listener, and onTouchEvent empties the field when a
 * touch ends over the right-edge clear icon while clearEnabled is set.
 */
package com.cydavo.ttshop.widgets;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AutoCompleteTextView;

import com.cydavo.cacagoo.R;
import com.cydavo.cacagoo.widget.TextVerifier;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@Deprecated
public class EmailAutoText extends AutoCompleteTextView {
	private static final String TAG = EmailAutoText.class.getSimpleName();
	private Drawable clearDrawable;
	boolean clearEnabled = false;
	boolean clearOnFocus = false;
	private EmailSuggestionAdapter adapter;
	private String[] domains = { "@googlemail.com", "@hotmail.co.uk",
			"@yahoo.co.uk", "@comcast.net", "@laposte.net", "@hotmail.com",
			"@yahoo.com", "@gmail.com", "@msn.com", "@live.com", "@aol.com" };
	private List<String> suggestions = new ArrayList<String>();
	private Context context;

	public EmailAutoText(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		setUp();
	}

	public EmailAutoText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		setUp();
	}

	final Drawable loadClearDrawable(int id) {
		Resources res = context.getResources();
		clearDrawable = res.getDrawable(id);
		return clearDrawable;
	}

	private void setUp() {
		setupAdapter();

		// Text already present at construction gets the cursor at its end and no open suggestion
		// list.
		if (length() > 0) {
			setSelection(length());
			dismissDropDown();
		}

		setupFilters();
		bindListeners();
	}

	private void bindListeners() {

		this.addTextChangedListener(new EmailTextWatcher(this));
		this.setOnFocusChangeListener(new EmailFocusListener(this));

	}

	private void setupFilters() {
		setFilters(new InputFilter[] { new EmailInputFilter(this) });
	}

	private void setupAdapter() {
		this.suggestions.addAll(Arrays.asList(this.domains));
		adapter = new EmailSuggestionAdapter(this, context,
				R.layout.item_email_auto_complete, suggestions);
		this.setAdapter(adapter);
		setAnimation(null);
		// A threshold of 1 lets filtering start after a single character.
		setThreshold(1);
	}

	final void setRightDrawable(Drawable drawable) {
		if (length() == 0)
			this.setCompoundDrawablesWithIntrinsicBounds(null, null, null,
					null);
		else
			this.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable,
					null);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		Drawable drawable = clearDrawable;
		if (drawable != null && event.getAction() == MotionEvent.ACTION_UP) {
			int x = (int) event.getX();
			boolean isClearAction = (x > (getWidth()
					- getTotalPaddingRight() - getPaddingRight()))
					&& (x < getWidth());

			if (isClearAction && clearEnabled) {
				setText("");
			}
		}
		return super.onTouchEvent(event);
	}

	@Override
	protected void performFiltering(CharSequence text, int keyCode) {
		String filterText = text.toString();

		int index = filterText.indexOf("@");
		if (index == -1) {

			// Without an '@', a local part of letters and digits joined by single '-', '.' or '_'
			// characters, such as 'john.doe', filters against '@'; text like 'john.' or 'a b'
			// fails the pattern and closes the list.
			if (filterText.matches("^[a-zA-Z\\d]+([-._][a-z0-9A-Z]+)*$")) {
				super.performFiltering("@", keyCode);
			} else {
				dismissDropDown();
			}

		} else {

			// With an '@', only the part from the first '@' on is filtered, e.g. 'ann@ex' filters
			// on '@ex'.
			super.performFiltering(filterText.substring(index), keyCode);
		}
	}

	@Override
	protected void replaceText(CharSequence text) {
		String typed = getText().toString();
		int index = typed.indexOf("@");
		super.replaceText((index == -1 ? typed : typed.substring(0, index))
				+ text);
	}

	/**
	 * The text turns the invalid colour while the verifier refuses it.
	 */
	public void setTextVerifier(TextVerifier verifier) {
		addTextChangedListener(new VerifierTextWatcher(this, verifier));
	}

	public void setAdapterString(List<String> stringList) {

		// A null or empty list leaves the current suggestions and adapter in place; otherwise the
		// list is copied in and a new adapter is set on the view.
		if (stringList != null && stringList.size() > 0) {
			suggestions.clear();
			suggestions.addAll(stringList);
			adapter = new EmailSuggestionAdapter(this, context,
					R.layout.item_email_auto_complete, suggestions);
			this.setAdapter(adapter);
		}

	}
}
