/*
 * A TextView that always reports itself as focused and ignores focus loss, so a marquee ellipsis
 * keeps scrolling without holding real focus.
 */
package com.landario.swhtsjx.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.TextView;

public class MarqueenTextView extends TextView {

	public MarqueenTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MarqueenTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MarqueenTextView(Context context) {
		super(context);
	}


	// 使TextView始终处于得到焦点的状态
	@Override
	public boolean isFocused() {
		// Because every instance answers true, several of these views can scroll together, even
		// though only one view holds input focus at a time.
		return true;
	}

	// 只在获得焦点时交给父类处理，失去焦点时不改变focus状态，这样textview的滚动不会被停止
	@Override
	protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
		if (focused) {
			super.onFocusChanged(focused, direction, previouslyFocusedRect);
		}
	}

	// 窗口失去焦点时不交给父类处理，以确保滚动的正常进行
	@Override
	public void onWindowFocusChanged(boolean focused) {

		if (focused) {
			super.onWindowFocusChanged(focused);
		}
	}
}
