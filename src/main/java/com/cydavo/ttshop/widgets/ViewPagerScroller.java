package com.cydavo.ttshop.widgets;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.widget.Scroller;

import java.lang.reflect.Field;

/**
 * Makes every page slide of the pager it is attached to last scrollDuration.
 */
class ViewPagerScroller extends Scroller {
	private int scrollDuration;

	ViewPagerScroller(Context context) {
		super(context);
	}

	void setScrollDuration(int duration) {
		this.scrollDuration = duration;
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy, int duration) {
		super.startScroll(startX, startY, dx, dy, scrollDuration);
	}

	/**
	 * ViewPager has no setter for its scroller, so its private mScroller is replaced.
	 */
	void attachTo(ViewPager viewPager) {
		try {
			Field field = ViewPager.class.getDeclaredField("mScroller");
			field.setAccessible(true);
			field.set(viewPager, this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
