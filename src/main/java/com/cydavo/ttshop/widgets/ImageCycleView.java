/*
 * A carousel layout: init inflates a layout holding a ViewPager and an indicator container, gives
 * the pager a zoom transformer and a ViewPagerScroller set to autoScrollDuration, and attaches a
 * page-change listener and a touch listener built around this view. Auto-scrolling runs through
 * one Handler and the single AutoScrollTask runnable: restartAutoScroll reposts that task after
 * stayDuration and stopAutoScroll cancels it.
 */
package com.cydavo.ttshop.widgets;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cydavo.cacagoo.R;
import com.cydavo.ttshop.transform.ZoomPageTransformer;

/**
 * 轮播控件
 * 
 * 
 */
public class ImageCycleView<T extends View> extends LinearLayout {

	ViewPager viewPager;// 轮播的ViewPager
	ViewPagerScroller scroller;// 滚动时间

	private Context context;// 上下文对象
	private float density;// 密度
	private Handler handler;// handler对象
	private ViewGroup indicatorGroup;// 指示器容器

	ImageView[] indicators;// 所有指示器
	int currentIndicator = 0;// 当前指示器所指的位置
	IndicatorChangeListener indicatorListener;// 监听回调

	boolean autoScrollEnabled = true;// 是否允许轮播
	int autoScrollDuration = 2000;// 自动轮播时间
	/**
	 * Delay in milliseconds, as passed to postDelayed, before the next automatic scroll; 3000
	 * leaves each page in place for three seconds.
	 */
	private int stayDuration = 3000;

	boolean pageChangeEnabled = true;

	private Runnable autoScrollTask = new AutoScrollTask(this);

	public ImageCycleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	private void init() {
		density = context.getResources().getDisplayMetrics().density;
		handler = new Handler();

		LayoutInflater.from(context).inflate(
				R.layout.include_home_advert_layout, this);

		viewPager = findViewById(R.id.vp_pager);
		viewPager.setPageTransformer(true, new ZoomPageTransformer());
		scroller = new ViewPagerScroller(context);
		// The scroller gets autoScrollDuration once, at construction; setAutoScrollDuration
		// afterwards updates only the field.
		scroller.setScrollDuration(autoScrollDuration);
		scroller.attachTo(viewPager);

		bindListeners();
		indicatorGroup = findViewById(R.id.ll_viewGroup);

	}

	private void bindListeners() {

		viewPager.addOnPageChangeListener(new ImagePageChangeListener(this));
		viewPager.setOnTouchListener(new ImageTouchListener(this));

	}

	/**
	 * Removing pending copies first leaves exactly one queued, so repeated calls push the next
	 * scroll back by stayDuration instead of stacking scrolls; with auto-scroll disabled nothing
	 * is posted and any pending task stays as it is.
	 */
	final void restartAutoScroll() {
		if (autoScrollEnabled) {
			stopAutoScroll();
			handler.postDelayed(autoScrollTask, stayDuration);
		}
	}

	public void stopAutoScroll() {
		handler.removeCallbacks(autoScrollTask);
	}

	public ViewPager getViewPager() {
		return this.viewPager;
	}

	/**************************************************************************************
	 * setter & getter.
	 **************************************************************************************/

	public void setAutoScrollDuration(int duration) {
		this.autoScrollDuration = duration;
	}

	public void setIndicatorChangeListener(IndicatorChangeListener listener) {
		this.indicatorListener = listener;
	}

	public void setIsAutoScrollEnable(boolean enable) {
		this.autoScrollEnabled = enable;
	}

	public void setPageChangeListenerEnabled(boolean enable) {
		this.pageChangeEnabled = enable;
	}

	public void setStayDuration(int duration) {
		this.stayDuration = duration;
	}

	/**
	 * Told the page that was selected, while page change notices are enabled.
	 */
	public interface IndicatorChangeListener {
		void onIndicatorChanged(int position);
	}

}
