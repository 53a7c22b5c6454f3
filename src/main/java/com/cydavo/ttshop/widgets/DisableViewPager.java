/*
 * A ViewPager whose swiping stays off until setScrollEnable(true): while scrollEnabled is false
 * both touch hooks return false without calling the ViewPager code, so it neither intercepts
 * touches from its children nor turns pages by dragging.
 */
package com.cydavo.ttshop.widgets;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可禁用滑动的ViewPager,在setScrollEnable(false)的时候
 * 
 */
public class DisableViewPager extends ViewPager {
	/** 是否允许滑动 */
	private boolean scrollEnabled = false;

	public DisableViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (scrollEnabled)
			return super.onInterceptTouchEvent(ev);
		else
			return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (scrollEnabled)
			return super.onTouchEvent(ev);
		else
			return false;
	}

	/**
	 * 改变viewpager是否可以滑动
	 * 
	 * 默认不可以滑动
	 * 
	 * @param enable
	 */
	public void setScrollEnable(boolean enable) {
		this.scrollEnabled = enable;
	}
}
