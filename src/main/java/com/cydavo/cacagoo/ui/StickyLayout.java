package com.cydavo.cacagoo.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A layout whose first child is the header that HeaderAnimThread resizes.
 */
public class StickyLayout extends LinearLayout {
    private int originalHeaderHeight;

    public StickyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHeaderHeight(int height) {
        View header = getChildAt(0);
        header.getLayoutParams().height = height;
        header.requestLayout();
    }

    /**
     * Records the header's resting height, which HeaderAnimThread gives at the end of a run.
     */
    public void setOriginalHeaderHeight(int height) {
        originalHeaderHeight = height;
    }
}
