/*
 * Shows a first-run guide of four swipeable pages with a CircleIndicator tracking the current
 * page. initData inflates the four page layouts in order, puts them in a ViewListPagerAdapter on
 * the ViewPagerFixed, and takes the button and background layout from the fourth page. loadExtras
 * then attaches the enter-click, page-change and touch listeners, each of which receives this
 * activity. loadExtras needs initData to have run first, because openButton and backgroundLayout
 * are null before it. Back presses are swallowed, so the guide can't be left with the back key.
 */
package com.cydavo.cacagoo.activities;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.cydavo.cacagoo.R;
import com.cydavo.cacagoo.ui.base.BaseActivity;
import com.cydavo.cacagoo.widget.CircleIndicator;
import com.cydavo.cacagoo.widget.ViewPagerFixed;
import com.cydavo.ttshop.pager.adapter.ViewListPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity {

	private ViewPagerFixed viewPager;
	private Button openButton;
	private LinearLayout backgroundLayout;

	/**
	 * List order is swipe order, and the adapter and indicator both use this list.
	 */
	List<View> pages = new ArrayList<>();
	Boolean finishing = false;
	float downX;
	float moveX;

	@Override
	public void initViews() {
		setContentView(R.layout.activity_guide);
	}

	@Override
	protected void initData() {
		viewPager = (ViewPagerFixed) findViewById(R.id.vp_guide);
		CircleIndicator circleIndicator = (CircleIndicator) findViewById(R.id.circle_indicator);

		LayoutInflater inflater = LayoutInflater.from(this);
		View view1 = inflater.inflate(R.layout.page_guide_1, null);
		View view2 = inflater.inflate(R.layout.page_guide_2, null);
		View view3 = inflater.inflate(R.layout.page_guide_3, null);
		View view4 = inflater.inflate(R.layout.page_guide_4, null);
		pages.add(view1);
		pages.add(view2);
		pages.add(view3);
		pages.add(view4);

		// Both views come only from the fourth page, so the enter button and touch area exist on
		// the last page alone.
		openButton = view4.findViewById(R.id.btn_to_open);
		backgroundLayout = view4.findViewById(R.id.ll_background);

		ViewListPagerAdapter viewListPagerAdapter = new ViewListPagerAdapter<>(pages);
		viewPager.setAdapter(viewListPagerAdapter);

		circleIndicator.setViewPager(viewPager);
	}

	@Override
	public void initListeners() {

	}

	@Override
	protected void loadExtras() {
		openButton.setOnClickListener(new GuideEnterClickListener(this));
		viewPager.addOnPageChangeListener(new GuidePageChangeListener(this));
		backgroundLayout.setOnTouchListener(new GuideTouchListener(this));
	}

	/**
	 * The empty body skips super, so the back key does nothing while the guide is shown.
	 */
	@Override
	public void onBackPressed() {
	}
}
