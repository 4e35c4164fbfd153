/*
 * A ScrollView that drops every scrollTo call with a positive y, so only offsets with y at or
 * below zero reach the parent class.
 */
package com.landario.swhtsjx.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.landario.swhtsjx.choicepic.ScrollListener;

public class MScrollView extends ScrollView {

	private ScrollListener listener;

	public MScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MScrollView(Context context) {
		super(context);
	}

	@Override
	protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {

		super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
	}

	@Override
	public void scrollTo(int x, int y) {
		// For example, scrollTo(0, 120) is ignored while scrollTo(0, 0) passes; x plays no part
		// once y is not positive.
		if (x == 0 && y == 0 || y <= 0) {
			super.scrollTo(x, y);
		}
	}

	public void setListener(ScrollListener l) {

		this.listener = l;

	}


}
