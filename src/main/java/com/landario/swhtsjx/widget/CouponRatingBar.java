/*
 * A plain RatingBar subclass with its three standard constructors and no added behaviour, so
 * layouts can use it by this name.
 */
package com.landario.swhtsjx.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RatingBar;

public class CouponRatingBar extends RatingBar {

	public CouponRatingBar(Context context) {
		super(context);
	}

	public CouponRatingBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CouponRatingBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

}
