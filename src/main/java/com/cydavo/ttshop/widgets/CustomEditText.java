/*
 * An EditText with a tap-to-clear icon: at construction it registers a ClearTextWatcher, which
 * loads the icon and sets clearVisible, plus a ClearFocusListener, and onTouchEvent uses that icon
 * and flag to empty the field when a touch ends over the right edge.
 */
package com.cydavo.ttshop.widgets;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.cydavo.cacagoo.widget.TextVerifier;

@Deprecated
public class CustomEditText extends EditText {
	private static final String TAG = CustomEditText.class.getSimpleName();
	private Drawable clearDrawable;
	boolean clearVisible = false;
	private Context context;
	int maxLength = 6;

	public CustomEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		setUp();
	}

	public CustomEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		setUp();
	}

	/**
	 * Also keeps the drawable in clearDrawable, which onTouchEvent needs to be non-null before it
	 * checks for clear taps.
	 */
	final Drawable loadClearDrawable(int id) {
		Resources res = context.getResources();
		clearDrawable = res.getDrawable(id);
		return clearDrawable;
	}

	private void setUp() {
		bindListeners();
	}

	private void bindListeners() {

		this.addTextChangedListener(new ClearTextWatcher(this));
		this.setOnFocusChangeListener(new ClearFocusListener(this));

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		if (clearDrawable != null && event.getAction() == MotionEvent.ACTION_UP) {
			int x = (int) event.getX();
			// Example: width 300, total right padding 60 and right padding 10 give a clear zone of
			// x from 231 to 299.
			boolean isClearAction = (x > (getWidth()
					- getTotalPaddingRight() - getPaddingRight()))
					&& (x < getWidth());

			if (isClearAction && clearVisible) {
				// setText runs the text watchers, whose empty-text path removes the icon; the
				// event still goes on to the EditText below.
				this.setText("");
			}
		}
		return super.onTouchEvent(event);

	}

	public void setLength(int maxLength) {
		this.maxLength = maxLength;
	}
	
	
	/**
	 * The text turns the invalid colour while the verifier refuses it.
	 */
	public void setTextVerifier(TextVerifier verifier) {
		addTextChangedListener(new VerifierTextWatcher(this, verifier));
	}

	public void setRightDrawable(Drawable rightDrawable){
		// An empty field gets no icon, whatever drawable is passed.
		if (this.length() == 0) {
			this.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		} else{
			this.setCompoundDrawablesWithIntrinsicBounds(null, null, rightDrawable, null);
		}
	}
}
