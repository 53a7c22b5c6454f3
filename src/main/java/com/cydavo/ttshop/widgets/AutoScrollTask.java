package com.cydavo.ttshop.widgets;

import android.support.v4.view.PagerAdapter;

/**
 * Shows the next page, back to the first after the last, and queues the next slide.
 */
class AutoScrollTask implements Runnable {
	final ImageCycleView view;

	AutoScrollTask(ImageCycleView view) {
		this.view = view;
	}

	@Override
	public void run() {
		PagerAdapter adapter = view.viewPager.getAdapter();
		if (adapter != null && adapter.getCount() > 0)
			view.viewPager.setCurrentItem((view.viewPager.getCurrentItem() + 1) % adapter.getCount());
		view.restartAutoScroll();
	}
}
