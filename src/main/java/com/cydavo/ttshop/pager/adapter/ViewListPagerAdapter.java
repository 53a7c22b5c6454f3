/*
 * Serves a list of prebuilt views as ViewPager pages: instantiateItem adds the view at a position
 * to the container and returns that same view as the page key, destroyItem removes it again, and
 * isViewFromObject compares by identity, which holds because key and view are one object.
 */
package com.cydavo.ttshop.pager.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class ViewListPagerAdapter<T extends View> extends PagerAdapter {
	private static final String TAG = ViewListPagerAdapter.class.getSimpleName();
	private List<T> items;

	public ViewListPagerAdapter(List<T> items) {
		super();
		this.items = items;

		// A null or empty list is replaced with a new empty one, so getCount returns 0 instead of
		// failing on null.
		if (this.items == null || this.items.size() <= 0) {
			this.items = new ArrayList<T>();
		}

	}

	@Override
	public int getItemPosition(Object object) {

		return super.getItemPosition(object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View viewLayout = null;
		try {
			container.addView(items.get(position), 0);
			viewLayout = items.get(position);
		} catch (Exception e) {
		}

		return viewLayout;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		try {
			container.removeView(items.get(position));
		} catch (Exception e) {
		}

	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public int getCount() {
		return items.size();
	}

}
