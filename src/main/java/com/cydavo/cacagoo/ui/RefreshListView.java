/*
 * Adds a pull-down-to-refresh header to a ListView. The header is measured at construction and
 * hidden by a negative top padding, and touch events drive a four-state machine through
 * changeState, which updates the arrow, progress bar and hint text. Dragging while the top row is
 * visible reveals the header by half the finger travel, and releasing beyond its full height
 * starts loading and calls the listener; the owner must then call onRefreshComplete to hide it
 * again. Touches are tracked only while a listener is set.
 */
package com.cydavo.cacagoo.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cydavo.cacagoo.R;

/**
 * 下拉刷新
 */
public class RefreshListView extends ListView implements View.OnClickListener,
		AbsListView.OnScrollListener {

	private RotateAnimation flipUpAnimation;
	private RotateAnimation flipDownAnimation;

	private int startY = 0;
	/**
	 * Updated by onScroll; a pull can begin only while it is 0, so none can start before the first
	 * scroll callback.
	 */
	private int firstVisibleItem = -1;
	private int currentY = 0;
	private boolean isPulling = false;

	private View headerView;
	private ProgressBar progressBar;
	private TextView lastUpdatedTextView;
	private ImageView arrowImageView;
	private TextView tipsTextView;

	private OnRefreshListener refreshListener;

	private int headerWidth;
	private int headerHeight;

	/**
	 * 0 normal, 1 pulling, 2 release-to-refresh, 3 loading. changeState ignores other values.
	 * onRefreshComplete leaves state 3.
	 */
	private int state = 0;
	/**
	 * Set when the drag moves back from release to pull, so the arrow rotates back down once;
	 * cleared on release.
	 */
	private boolean bounceBack = false;

	public RefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void notifyRefresh() {
		if (refreshListener != null)
			refreshListener.onRefresh();
	}

	/**
	 * Unknown targets return early, so state changes only after the matching views have been
	 * updated.
	 */
	private void changeState(int toState) {

		switch (toState) {
		case 0:
			Log.e("!!!!!!!!!!!", "convert to IListViewState.LVS_NORMAL");
			arrowImageView.clearAnimation();
			arrowImageView.setImageResource(R.drawable.arrow);
			break;

		case 1:
			Log.e("!!!!!!!!!!!", "convert to IListViewState.LVS_PULL_REFRESH");

			progressBar.setVisibility(View.GONE);
			arrowImageView.setVisibility(View.VISIBLE);
			tipsTextView.setText(R.string.pull_down_to_refresh);

			arrowImageView.clearAnimation();

			// The down flip plays only when returning from state 2; entering from state 0 shows
			// the arrow unrotated.
			if (bounceBack) {
				bounceBack = false;

				arrowImageView.clearAnimation();
				arrowImageView.startAnimation(flipDownAnimation);
			}

			break;

		case 2:
			Log.e("!!!!!!!!!!!", "convert to IListViewState.LVS_RELEASE_REFRESH");
			progressBar.setVisibility(View.GONE);
			arrowImageView.setVisibility(View.VISIBLE);
			tipsTextView.setText(R.string.get_more);
			arrowImageView.clearAnimation();
			// The up flip signals that releasing now will refresh.
			arrowImageView.startAnimation(flipUpAnimation);
			break;

		case 3:
			Log.e("!!!!!!!!!!!", "convert to IListViewState.LVS_LOADING");
			progressBar.setVisibility(View.VISIBLE);
			arrowImageView.clearAnimation();
			arrowImageView.setVisibility(View.GONE);
			tipsTextView.setText(R.string.pull_loading);
			break;

		default:
			return;
		}

		state = toState;
	}

	@Override
	public void onClick(View view) {

	}

	private void initView(Context context) {
		initHeader(context);
		setOnScrollListener(this);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		this.firstVisibleItem = firstVisibleItem;

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	private void onActionDown(MotionEvent ev) {
		// The pull origin is recorded only when the first row is at the top and no pull is already
		// in progress.
		if (!isPulling && firstVisibleItem == 0) {
			startY = (int) ev.getY();
			isPulling = true;
		}
	}

	private void onActionMove(MotionEvent ev) {
		currentY = (int) ev.getY();

		// A pull can also begin mid-gesture once the list reaches the top; the origin is then the
		// current finger position, so the travel starts at zero.
		if (!isPulling && firstVisibleItem == 0) {
			startY = (int) ev.getY();
			isPulling = true;
		}

		if (isPulling && (state != 3)) {
			// Half the finger travel damps the drag; for example, with headerHeight 100 a 300 px
			// drag gives 150, so the top padding is 50 and the header shows fully with room above
			// it.
			int moveHeight = (currentY - startY) / 2;

			switch (state) {
			case 0:
				// Upward drags in state 0 are ignored so the list scrolls normally.
				if (moveHeight > 0) {
					headerView.setPadding(0, moveHeight - headerHeight, 0, 0);
					changeState(1);
				}
				break;

			case 1:
				// Keeps the list pinned to its first row while the header is stretched.
				setSelection(0);
				headerView.setPadding(0, moveHeight - headerHeight, 0, 0);

				if (moveHeight < 0) {
					changeState(0);
				}

				// Beyond the full header height, for example moveHeight 101 with headerHeight 100,
				// a release would refresh.
				if (moveHeight > headerHeight) {
					changeState(2);
				}

				break;

			case 2:
				setSelection(0);

				headerView.setPadding(0, moveHeight - headerHeight, 0, 0);

				// Dragging back within the header height returns to pull state with the arrow
				// flipping down; going above the list top returns to normal.
				if ((moveHeight >= 0) && (moveHeight <= headerHeight)) {
					bounceBack = true;
					changeState(1);
				} else if (moveHeight < 0) {
					changeState(0);
				}

				break;

			default:
				break;
			}
		}
	}

	private void onActionUp(MotionEvent ev) {
		// Ending the gesture clears the pull, so the next one has to start from the top again.
		isPulling = false;

		bounceBack = false;

		if (state != 3) {
			switch (state) {
			case 1:
				// Released before the threshold: the header is hidden and nothing loads.
				headerView.setPadding(0, 0 - headerHeight, 0, 0);
				changeState(0);
				break;

			case 2:
				// Released beyond the threshold: the header shows at its natural height, the state
				// becomes loading and the listener is notified; touches leave the state alone
				// until onRefreshComplete.
				headerView.setPadding(0, 0, 0, 0);
				changeState(3);
				notifyRefresh();
				break;

			default:
				break;
			}
		}

	}

	/**
	 * Measures a view that is not yet attached, so its height is known before layout; the width
	 * spec of size 0 follows lp.width, and the height is exact when positive, otherwise unbounded
	 * so the wrap height comes out.
	 */
	private void measureView(View childView) {
		ViewGroup.LayoutParams lp = childView.getLayoutParams();
		if (lp == null) {
			lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}

		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, lp.width);
		int lpHeight = lp.height;

		int childHeightSpec;
		if (lpHeight > 0) {
			childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight,
					MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = MeasureSpec.makeMeasureSpec(0,
					MeasureSpec.UNSPECIFIED);
		}

		childView.measure(childWidthSpec, childHeightSpec);
	}

	private void initHeader(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		headerView = inflater.inflate(R.layout.refresh_style, null);
		arrowImageView = headerView.findViewById(R.id.head_arrowImageView);
		arrowImageView.setMinimumWidth(60);
		progressBar = headerView.findViewById(R.id.head_progressBar);
		tipsTextView = headerView.findViewById(R.id.head_tipsTextView);
		lastUpdatedTextView = headerView.findViewById(R.id.head_lastUpdatedTextView);

		measureView(headerView);
		headerHeight = headerView.getMeasuredHeight();
		headerWidth = headerView.getMeasuredWidth();

		// hide the header above the list until it is pulled down
		headerView.setPadding(0, 0 - headerHeight, 0, 0);
		headerView.invalidate();

		// Added as a non-selectable header, so it is list position 0 and scrolls with the rows.
		addHeaderView(headerView, null, false);

		// Relative to self, 0.5 pivots at the centre; fillAfter keeps the arrow rotated after the
		// animation.
		flipUpAnimation = new RotateAnimation(0.0F, -180.0F, Animation.RELATIVE_TO_SELF, 0.5F,
				Animation.RELATIVE_TO_SELF, 0.5F);
		flipUpAnimation.setInterpolator(new LinearInterpolator());
		flipUpAnimation.setDuration(250L);
		flipUpAnimation.setFillAfter(true);

		flipDownAnimation = new RotateAnimation(-180.0F, 0.0F, Animation.RELATIVE_TO_SELF, 0.5F,
				Animation.RELATIVE_TO_SELF, 0.5F);
		flipDownAnimation.setInterpolator(new LinearInterpolator());
		flipDownAnimation.setDuration(200L);
		flipDownAnimation.setFillAfter(true);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Without a listener the header never moves and the list acts as a plain ListView; every
		// event still reaches the superclass so normal scrolling continues.
		if (this.refreshListener != null) {

			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				this.onActionDown(ev);
				break;
			case MotionEvent.ACTION_UP:
				this.onActionUp(ev);
				break;
			case MotionEvent.ACTION_MOVE:
				this.onActionMove(ev);
				break;
			}
		}

		return super.onTouchEvent(ev);
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		this.refreshListener = listener;
	}

	/**
	 * Ends loading: the header hides again and the next pull can refresh.
	 */
	public void onRefreshComplete() {
		headerView.setPadding(0, 0 - headerHeight, 0, 0);
		// Calling this while not loading also resets the arrow and returns the state to normal.
		changeState(0);
	}
}
