package com.cydavo.cacagoo.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A layout whose first child is the header that HeaderAnimThread resizes.
 */
public class StickyLayout extends LinearLayout {
    public StickyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHeaderHeight(int height) {
        View header = getChildAt(0);
        header.getLayoutParams().height = height;
        header.requestLayout();
    }

    /**
     * HeaderAnimThread gives the header's resting height at the end of a run; the layout keeps
     * the height that setHeaderHeight last set, so it needs nothing more.
     */
    public void setOriginalHeaderHeight(int height) {
    }
}
