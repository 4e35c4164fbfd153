package com.landario.swhtsjx.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView whose height is its width times a ratio; the width can be fixed in pixels.
 */
public class RatioImageView extends ImageView {

	private double ratio;

	private int weight;

	public RatioImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Height = width * ratio. */
	public void seRratio(double ratio) {
		this.ratio = ratio;
		requestLayout();
	}

	/** Fixes the width, in pixels. */
	public void setWeight(int width) {
		this.weight = width;
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// A width of 0 or less keeps the measured width. Otherwise the parent's width spec is
		// overridden.
		int width = weight > 0 ? weight : getMeasuredWidth();
		// E.g. width 300, ratio 0.5 gives height 150. A ratio of 0 or less keeps the measured
		// height.
		int height = ratio > 0 ? (int) (width * ratio) : getMeasuredHeight();
		setMeasuredDimension(width, height);
	}
}
