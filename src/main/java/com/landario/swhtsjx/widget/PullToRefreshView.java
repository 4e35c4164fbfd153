/*
 * Stacks a header hint, a state line, the inflated scrolling child and a footer hint vertically,
 * and turns drags at the child's edges into reload or load-more calls. onInterceptTouchEvent
 * records where each gesture starts and claims it once the drag passes the slop toward an edge the
 * child has reached. onTouchEvent then updates the hint and, on a release at least 60 dp away,
 * sets refreshing and calls the listener. No new pull starts until a complete method clears
 * refreshing.
 */
package com.landario.swhtsjx.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Wraps one scrolling child (ListView, GridView or ScrollView): pulling down at its top asks the
 * header listener to reload, pulling up at its bottom asks the footer listener for more. A line of
 * text above the child shows the refresh and the no-data or network-error state.
 */
public class PullToRefreshView extends LinearLayout {

	public interface OnHeaderRefreshListener {
		void onHeaderRefresh(PullToRefreshView view);
	}

	public interface OnFooterRefreshListener {
		void onFooterRefresh(PullToRefreshView view);
	}

	/**
	 * These are the values of pull: the edge the current gesture drags from, or none.
	 */
	private static final int PULL_NONE = 0;

	private static final int PULL_DOWN = 1;

	private static final int PULL_UP = 2;

	private final int touchSlop;

	/**
	 * This is 60 dp in pixels, the distance a release must be from the down point to trigger; at
	 * density 2.0 it is 120 px.
	 */
	private final int refreshDistance;

	private View content;

	private TextView header;

	private TextView state;

	private TextView footer;

	private OnHeaderRefreshListener headerListener;

	private OnFooterRefreshListener footerListener;

	private boolean enablePullToRefresh = true;

	private boolean refreshing;

	private int pull = PULL_NONE;

	/**
	 * This is the Y of the last ACTION_DOWN, and both touch methods measure the drag from it.
	 */
	private float downY;

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		refreshDistance = (int) (60 * getResources().getDisplayMetrics().density);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The first inflated child is the one watched, and it must exist because its layout params
		// are read next.
		content = getChildAt(0);
		// The child takes the height the text lines leave, so the footer line stays on screen.
		LayoutParams params = (LayoutParams) content.getLayoutParams();
		params.height = 0;
		params.weight = 1;
		header = newTextView();
		state = newTextView();
		footer = newTextView();
		// Indices 0 and 1 put header and state above the child, which moves to index 2, and the
		// footer goes last.
		addView(header, 0);
		addView(state, 1);
		addView(footer);
	}

	private TextView newTextView() {
		TextView text = new TextView(getContext());
		int padding = (int) (10 * getResources().getDisplayMetrics().density);
		text.setPadding(padding, padding, padding, padding);
		text.setGravity(Gravity.CENTER);
		text.setTextColor(Color.GRAY);
		text.setTextSize(14);
		text.setVisibility(GONE);
		text.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		return text;
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
		headerListener = listener;
	}

	public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
		footerListener = listener;
	}

	/** Turns the pull-down reload on or off; the pull-up stays. */
	public void setEnablePullTorefresh(boolean enable) {
		enablePullToRefresh = enable;
	}

	/** Ends a reload and clears the no-data or network-error state. */
	public void onHeaderRefreshComplete() {
		refreshing = false;
		header.setVisibility(GONE);
		state.setVisibility(GONE);
	}

	/** Ends a load of more and clears the no-data or network-error state. */
	public void onFooterRefreshComplete() {
		refreshing = false;
		footer.setVisibility(GONE);
		state.setVisibility(GONE);
	}

	public void setNodataStat() {
		state.setText("暂无数据");
		state.setVisibility(VISIBLE);
	}

	public void setNeterrorStat() {
		state.setText("网络错误");
		state.setVisibility(VISIBLE);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (refreshing || content == null) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = event.getY();
			pull = PULL_NONE;
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = event.getY() - downY;
			// A drag becomes a pull only past the slop, and only when the matching listener is
			// set, so taps still reach the child. With a slop of 16 px, a drag of dy 20 at the top
			// starts a pull-down.
			if (dy > touchSlop && enablePullToRefresh && headerListener != null && atTop()) {
				pull = PULL_DOWN;
			} else if (dy < -touchSlop && footerListener != null && atBottom()) {
				pull = PULL_UP;
			}
			// Returning true routes the rest of this gesture to onTouchEvent.
			return pull != PULL_NONE;
		default:
			break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (pull == PULL_NONE) {
			return super.onTouchEvent(event);
		}
		float dy = event.getY() - downY;
		// Pulling up gives a negative dy, so the up case compares -dy with refreshDistance.
		boolean far = pull == PULL_DOWN ? dy >= refreshDistance : -dy >= refreshDistance;
		TextView tip = pull == PULL_DOWN ? header : footer;
		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
			if (pull == PULL_DOWN) {
				tip.setText(far ? "松开刷新" : "下拉刷新");
			} else {
				tip.setText(far ? "松开加载更多" : "上拉加载更多");
			}
			tip.setVisibility(VISIBLE);
			break;
		case MotionEvent.ACTION_UP:
			if (far) {
				refreshing = true;
				if (pull == PULL_DOWN) {
					tip.setText("正在刷新...");
					// Pull is reset before the callback, so later events of this gesture fall back
					// to super.
					pull = PULL_NONE;
					headerListener.onHeaderRefresh(this);
				} else {
					tip.setText("正在加载...");
					pull = PULL_NONE;
					footerListener.onFooterRefresh(this);
				}
			} else {
				tip.setVisibility(GONE);
				pull = PULL_NONE;
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			tip.setVisibility(GONE);
			pull = PULL_NONE;
			break;
		default:
			break;
		}
		return true;
	}

	private boolean atTop() {
		if (content instanceof AdapterView) {
			AdapterView<?> list = (AdapterView<?>) content;
			View first = list.getChildAt(0);
			// An empty list counts as at the top; otherwise position 0 must be visible and not
			// scrolled above the top padding.
			return first == null || list.getFirstVisiblePosition() == 0 && first.getTop() >= list.getPaddingTop();
		}
		if (content instanceof ScrollView) {
			return content.getScrollY() <= 0;
		}
		return false;
	}

	private boolean atBottom() {
		if (content instanceof AdapterView) {
			AdapterView<?> list = (AdapterView<?>) content;
			// This is the same test at the end: with a height of 800 and a bottom padding of 10,
			// the last item's bottom must be 790 or less.
			View last = list.getChildAt(list.getChildCount() - 1);
			return last == null || list.getLastVisiblePosition() == list.getCount() - 1
					&& last.getBottom() <= list.getHeight() - list.getPaddingBottom();
		}
		if (content instanceof ScrollView) {
			View child = ((ScrollView) content).getChildAt(0);
			// The ScrollView is at its bottom once its child's height fits within the scroll
			// position plus the viewport height.
			return child == null || child.getHeight() <= content.getScrollY() + content.getHeight();
		}
		return false;
	}
}
