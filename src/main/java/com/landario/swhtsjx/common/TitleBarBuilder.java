/*
 * Fluent helper for a shared title bar layout: each method finds a child of titleView by id,
 * changes it and returns this, so calls chain. Click listeners are wrapped in small forwarding
 * classes that tolerate a null listener. Every lookup assumes the layout holds that id; otherwise
 * the call fails with a NullPointerException.
 */
package com.landario.swhtsjx.common;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.landario.swhtsjx.R;

public final class TitleBarBuilder {

	private View titleView;

	public TitleBarBuilder(Activity activity) {
		// The title layout must already be in the activity's content view; otherwise titleView is
		// null and every later call throws.
		titleView = activity.findViewById(R.id.layout_include_title);
	}

	public TitleBarBuilder(View view) {
		titleView = view;
	}

	public TitleBarBuilder hideLeftButton() {
		View blank = titleView.findViewById(R.id.layout_left);
		blank.setVisibility(View.GONE);
		return this;
	}

	/**
	 * Sets only the drawable without changing visibility; showRightImage makes it visible.
	 */
	public TitleBarBuilder setRightImageResource(int drawableId) {
		ImageView img = (ImageView) titleView.findViewById(R.id.layout_right_img);
		img.setImageResource(drawableId);
		return this;
	}

	public TitleBarBuilder setLeftClickListener(View.OnClickListener listener) {
		View leftLayout = titleView.findViewById(R.id.layout_left);
		leftLayout.setOnClickListener(new LeftClickWrapper(listener));
		return this;
	}

	public TitleBarBuilder setTitle(String text) {
		TextView mTextView = (TextView) titleView.findViewById(R.id.layout_title);
		mTextView.setText(text);
		return this;
	}

	/**
	 * Swaps the left icon for text: the text becomes visible and img_left is removed from layout.
	 */
	public TitleBarBuilder showLeftText() {
		View mTextView = titleView.findViewById(R.id.layout_left_txt);
		mTextView.setVisibility(View.VISIBLE);
		View img = titleView.findViewById(R.id.img_left);
		img.setVisibility(View.GONE);
		return this;
	}

	public TitleBarBuilder setRightImageClickListener(View.OnClickListener listener) {
		View imgView = titleView.findViewById(R.id.layout_right_img);
		imgView.setOnClickListener(new RightImageClickWrapper(listener));
		return this;
	}

	public TitleBarBuilder setRightText(String text) {
		TextView mTextView = (TextView) titleView.findViewById(R.id.layout_right_txt);
		mTextView.setText(text);
		return this;
	}

	public TitleBarBuilder showRightImage() {
		titleView.findViewById(R.id.layout_right_img).setVisibility(View.VISIBLE);
		return this;
	}

	public TitleBarBuilder setRightTextClickListener(View.OnClickListener listener) {
		View rightLayout = titleView.findViewById(R.id.layout_right_txt);
		rightLayout.setOnClickListener(new RightTextClickWrapper(listener));
		return this;
	}

	public TitleBarBuilder showRightText() {
		View mTextView = titleView.findViewById(R.id.layout_right_txt);
		mTextView.setVisibility(View.VISIBLE);
		return this;
	}
}
