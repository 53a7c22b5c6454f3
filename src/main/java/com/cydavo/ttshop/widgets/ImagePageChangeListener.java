/*
 * Keeps ImageCycleView's indicators in step with the pager. For each selected page it records the
 * index and marks only the matching indicator as selected. When page-change reporting is enabled,
 * it also passes the index on.
 */
package com.cydavo.ttshop.widgets;

import android.support.v4.view.ViewPager;

/**
 * Moves the indicator to the selected page and tells the indicator listener.
 */
class ImagePageChangeListener implements ViewPager.OnPageChangeListener {
	final ImageCycleView view;

	ImagePageChangeListener(ImageCycleView view) {
		this.view = view;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		view.currentIndicator = position;
		// The indicators may be absent; a position beyond the array leaves none marked as
		// selected.
		if (view.indicators != null)
			for (int i = 0; i < view.indicators.length; i++)
				view.indicators[i].setSelected(i == position);
		// Both the flag and the listener are checked, so pageChangeEnabled can silence a listener
		// that is set.
		if (view.pageChangeEnabled && view.indicatorListener != null)
			view.indicatorListener.onIndicatorChanged(position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
