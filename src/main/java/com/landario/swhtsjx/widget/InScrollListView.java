/*
 * A ListView for use inside another scrolling view. onScroll records the visible range, and
 * onTouch uses that range on each move to decide whether the parent may take the gesture. At the
 * top, a finger moving up keeps the gesture in the list, while a finger moving down lets the
 * parent take it. At the bottom the reverse holds, and in between the list keeps the gesture.
 */
package com.landario.swhtsjx.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

public class InScrollListView extends ListView implements View.OnTouchListener, AbsListView.OnScrollListener {

	private float _y;

	private int _firstVisibleItem;

	private int _visibleItemCount;

	private int _totalItemCount;

	public InScrollListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public InScrollListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public InScrollListView(Context context) {
		super(context);
		init();
	}

	private void init() {
		this.setOnScrollListener(this);
		this.setOnTouchListener(this);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		Log.i("test", "onScroll:firstVisibleItem=" + firstVisibleItem + ",visibleItemCount=" + visibleItemCount + ",totalItemCount=" + totalItemCount);
		_firstVisibleItem = firstVisibleItem;
		_visibleItemCount = visibleItemCount;
		_totalItemCount = totalItemCount;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public boolean onTouch(View v, MotionEvent ev) {
		float y2 = ev.getY();
		Log.i("test", "event.getAction()=" + ev.getAction());
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// The down position is the baseline for every later move in the gesture, not the
			// position of the previous move.
			_y = y2;
			break;
		case MotionEvent.ACTION_MOVE:
			if (_firstVisibleItem == 0) {
				Log.i("test", "=======_firstVisibleItem=========\ny1=" + _y + ",y2=" + y2);
				if (y2 < _y) { // 向上滑动
					v.getParent().requestDisallowInterceptTouchEvent(true);
				} else {
					v.getParent().requestDisallowInterceptTouchEvent(false);
				}
			} else if (_firstVisibleItem + _visibleItemCount == _totalItemCount) { // 滚动到最底部
				Log.i("test", "=======last========\ny1=" + _y + ",y2=" + y2);
				if (y2 > _y) {
					v.getParent().requestDisallowInterceptTouchEvent(true);
				} else {
					v.getParent().requestDisallowInterceptTouchEvent(false);
				}
			} else {
				Log.i("test", "=======center========\ny1=" + _y + ",y2=" + y2);
				v.getParent().requestDisallowInterceptTouchEvent(true);
			}
			break;
		}
		// Returning false lets ListView still handle the touch itself.
		return false;
	}

}
