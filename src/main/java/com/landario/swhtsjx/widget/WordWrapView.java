/*
 * Flows child views left to right in rows, starting a new row when the next child would pass the
 * available width, like words in a paragraph. onMeasure pads each child, measures it at its
 * natural size and sets the height from the row count. onLayout repeats the same running
 * right-edge walk to place the children. setData appends one gray TextView per string and wires
 * each one to report its index to the click callback.
 */
package com.landario.swhtsjx.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.landario.swhtsjx.R;

import java.util.ArrayList;

public class WordWrapView extends ViewGroup {
	/**
	 * Gap after each child, the inset before the first row, and the padding put on every child,
	 * all raw pixel counts.
	 */
	private final static int TEXT_MARGIN = 10;
	private final static int SIDE_MARGIN = 10;
	private final static int PADDING_VERTICAL = 10;//竖向的间隙
	private final static int PADDING_HOR = 25;//横向的间隙

	public interface WordWrapClick {
		void onItemClick(int position, View v);
	}

	public WordWrapView(Context context) {
		super(context);
	}

	public WordWrapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public WordWrapView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		final int count = getChildCount();

		int line = 1;
		int childRight = SIDE_MARGIN;

		View child;
		int childWidth = 0;
		int childHeight = 0;

		final int width = r - l;

		for (int i = 0; i < count; i++) {
			child = getChildAt(i);
			// Each layout pass sets every child's background to white, replacing any background it
			// had.
			child.setBackgroundColor(Color.WHITE);

			childWidth = child.getMeasuredWidth();
			childHeight = child.getMeasuredHeight();
			// childRight is the right edge this child would have on the current row; going past
			// the width starts a new row with this child first.
			childRight += childWidth + TEXT_MARGIN;
			if (childRight > width) {
				childRight = childWidth + TEXT_MARGIN;
				line += 1;
			}
			// Rows use a fixed pitch of child height plus PADDING_VERTICAL, taken from the current
			// child. Example: with 40 px children, row 2 gets bottom 2*50=100 and top 60.
			int childBottom = line * (childHeight + PADDING_VERTICAL);
			int childTop = childBottom - childHeight;
			if (i == 0) {
				// 第一个子元素左移，与换行后的子元素对齐
				child.layout(childRight - childWidth - SIDE_MARGIN, childTop,
						childRight - SIDE_MARGIN, childBottom);
			} else {
				child.layout(childRight - childWidth, childTop, childRight, childBottom);
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 定义内容的高
		int maxHeight = 0;
		int line = 1;

		int childRight = SIDE_MARGIN;
		int childWidth = 0;
		int childHeight = 0;
		// 根据测量规格获取可用宽度
		int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec) - SIDE_MARGIN * 2;

		final int count = getChildCount();

		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			child.setPadding(PADDING_HOR, PADDING_VERTICAL, PADDING_HOR, PADDING_VERTICAL);
			// UNSPECIFIED specs let each child take its natural size, so it is never narrowed to
			// fit.
			child.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);//必须先测量子元素
			childWidth = child.getMeasuredWidth();
			childHeight = child.getMeasuredHeight();

			int nextRight = childRight + (childWidth + TEXT_MARGIN);
			if (nextRight > widthSpecSize) {
				// Wraps as onLayout does, so the measured rows are the rows laid out.
				childRight = childWidth + TEXT_MARGIN;
				line += 1;
			} else {
				childRight = nextRight;
			}
			// The height comes from the last child's height times the row count; with no children
			// it stays 0.
			maxHeight = (line) * (childHeight + PADDING_VERTICAL);

		}
		// 记住，调用本方法，必须调用下面根据测出的宽和高，设置本View大小的方法:
		setMeasuredDimension(widthSpecSize, maxHeight);
	}

	/**
	 * Views are appended to any existing children, so a second call adds to the flow instead of
	 * replacing it. The final copy of i lets each listener report its own position.
	 */
	public void setData(ArrayList<String> datas, final WordWrapClick click) {
		ColorStateList csl = getContext().getResources().getColorStateList(R.color.gray);
		TextView tv = null;
		for (int i = 0; i < datas.size(); i++) {
			tv = new TextView(getContext());
			tv.setTextColor(csl);
			tv.setText(datas.get(i));
			final int index = i;
			this.addView(tv);
			if (click != null) {
				tv.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						click.onItemClick(index, v);
					}
				});
			}
		}
	}

}
