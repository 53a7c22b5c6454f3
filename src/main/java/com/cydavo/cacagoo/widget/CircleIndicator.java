/*
 * setViewPager rebuilds the dots from the pager's adapter count, marks the current page and
 * registers an IndicatorPageListener, which calls select on each page change. select gives the
 * selected drawable to the child whose index equals the position and the plain drawable to every
 * other child.
 */
package com.cydavo.cacagoo.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.cydavo.cacagoo.R;

/**
 * A row of dots, one per page of a ViewPager; the dot of the current page is marked.
 */
public class CircleIndicator extends LinearLayout {

    public CircleIndicator(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void setViewPager(ViewPager viewPager) {
        removeAllViews();
        // Each dot is size by size, with half of size as a margin on either side, so neighbouring
        // dots are one size apart; with a size of 8 px the margins are 4 px each and the gap is 8
        // px.
        int size = getResources().getDimensionPixelSize(R.dimen.indicator_dot_size);
        // The pager's adapter must be set before this call, because its count is read on every
        // loop pass.
        for (int i = 0; i < viewPager.getAdapter().getCount(); i++) {
            LayoutParams params = new LayoutParams(size, size);
            params.leftMargin = size / 2;
            params.rightMargin = size / 2;
            addView(new View(getContext()), params);
        }
        select(viewPager.getCurrentItem());
        viewPager.addOnPageChangeListener(new IndicatorPageListener(this));
    }

    void select(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            // A position outside 0..count-1 matches no index and leaves every dot plain.
            getChildAt(i).setBackgroundResource(i == position ? R.drawable.indicator_dot_selected : R.drawable.indicator_dot);
        }
    }
}
