package com.cydavo.ttshop.widgets;

import android.view.MotionEvent;
import android.view.View;

/**
 * Holds the auto scroll while a finger is on the pager; the pager still gets the touch.
 */
class ImageTouchListener implements View.OnTouchListener {
	final ImageCycleView view;

	ImageTouchListener(ImageCycleView view) {
		this.view = view;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			view.stopAutoScroll();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			view.restartAutoScroll();
			break;
		}
		return false;
	}
}
