/*
 * Forwards each selected page position from the ViewPager to CircleIndicator.select, so the marked
 * dot follows the visible page.
 */
package com.cydavo.cacagoo.widget;

import android.support.v4.view.ViewPager;

class IndicatorPageListener extends ViewPager.SimpleOnPageChangeListener {
    final CircleIndicator indicator;

    IndicatorPageListener(CircleIndicator indicator) {
        this.indicator = indicator;
    }

    @Override
    public void onPageSelected(int position) {
        // Only page selection is handled; scroll callbacks keep the empty defaults of
        // SimpleOnPageChangeListener.
        indicator.select(position);
    }
}
