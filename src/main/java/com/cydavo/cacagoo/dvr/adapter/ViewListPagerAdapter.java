/*
 * Supplies a fixed list of views as the pages of a ViewPager. A view is added to the container
 * when the pager builds its page and removed when the page is destroyed. Each view serves as its
 * own page key, so isViewFromObject compares by identity.
 */
package com.cydavo.cacagoo.dvr.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class ViewListPagerAdapter<T extends View> extends PagerAdapter {
    private static final String TAG = ViewListPagerAdapter.class.getSimpleName();
    private List<T> views;

    public ViewListPagerAdapter(List<T> views) {
        this.views = views;
        // A null or empty list is replaced by a new empty list, so getCount returns 0 instead of
        // failing. After that, a caller's empty list is no longer the one held here.
        if (this.views == null || this.views.size() <= 0) {
            this.views = new ArrayList<>();
        }
    }

    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        try {
            // Index 0 puts the view first in the container's child order. The same view is
            // returned as the page key.
            container.addView(views.get(position), 0);
            return views.get(position);
        } catch (Exception e) {
            // failures are ignored and no page is returned
            return null;
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        try {
            // Removes the view kept at this position, not the object argument. The two are the
            // same because instantiateItem returns the view itself.
            container.removeView(views.get(position));
        } catch (Exception e) {
            // failures are ignored
        }
    }
}
