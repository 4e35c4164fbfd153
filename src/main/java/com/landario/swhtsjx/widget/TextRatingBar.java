/*
 * Shows a horizontal row of rating items, each an image with a title and a score taken from a
 * NameValuePair, and tracks which one the user picked. init fills five default pairs and builds
 * the items through setDatas. A global layout listener then sizes the images once the row has a
 * real width. Clicking an item stores its index, fills the images up to it and notifies the
 * optional listener, and getStarScore returns the picked pair's value.
 */
package com.landario.swhtsjx.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landario.swhtsjx.R;
import com.landario.swhtsjx.entitys.NameValuePair;

import java.util.ArrayList;
import java.util.List;

public class TextRatingBar extends LinearLayout {
	/**
	 * A value of 0 means the images are not yet sized for a real width, and setItemViewParams acts
	 * only then.
	 */
	private int imgWidth = 0;
	private int margin = 0;
	/**
	 * Each image gets a margin of marginRatio/2 of its width on each side, so one slot is (1 +
	 * marginRatio) image widths.
	 */
	private float marginRatio = 0.5f;
	private int numstart = 5;
	private List<ItemBar> bars;
	private LayoutParams imgParams;

	public interface OnItemClickListener {
		void onItemOnclick(int index);
	}

	OnItemClickListener listener;
	private List<NameValuePair> datas;

	private LinearLayout itemView;

	public TextRatingBar(Context context) {
		super(context);
		init();
	}

	public TextRatingBar(Context context, AttributeSet attrs) {

		super(context, attrs);
		init();
	}

	public TextRatingBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		this.setOrientation(LinearLayout.HORIZONTAL);
		bars = new ArrayList<TextRatingBar.ItemBar>();
		datas = new ArrayList<NameValuePair>();
		for (int i = 0; i < numstart; i++) {
			datas.add(new NameValuePair("很好", i + 1));
		}
		// The listener stays registered and runs after every layout pass, but the imgWidth check
		// in setItemViewParams makes it resize only while imgWidth is still 0.
		getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						setItemViewParams();
					}
				});
		setDatas(datas);
	}

	final void setItemViewParams() {
		if (imgWidth == 0 && bars != null && !bars.isEmpty()) {
			// The width is split into one slot per item. Example: 600 px and 5 items give
			// 600/5=120, and 120/1.5=80 px images, with margins of 80*0.5/2=20 px, so
			// 5*(80+40)=600.
			imgWidth = (int) (this.getWidth() / datas.size() / (marginRatio + 1));
			margin = (int) (imgWidth * marginRatio / 2.0);
			imgParams = new LinearLayout.LayoutParams(imgWidth, imgWidth);
			imgParams.setMargins(margin, 0, margin, 0);
			for (ItemBar bar : bars) {
				bar.img_bar.setLayoutParams(imgParams);
			}
		}
	}

	public int getNumstart() {
		return numstart;
	}

	static class ItemBar {
		View childeView;
		ImageView img_bar;
		TextView tv_title, tv_score;

		public ItemBar(View childeView) {
			this.childeView = childeView;
			tv_title = (TextView) childeView.findViewById(R.id.tv_title);
			tv_score = (TextView) childeView.findViewById(R.id.tv_score);
			img_bar = (ImageView) childeView.findViewById(R.id.img_bar);
		}
	}

	/**
	 * Index of the last clicked item; setDatas resets it to -1.
	 */
	int indexbar = -1;

	public float getStarScore() {
		float v = 0f;
		if (indexbar != -1 && datas != null) {
			// indexbar stays -1 until an item is clicked, so the score is 0 before any choice.
			v = datas.get(indexbar).getValue();
		}
		return v;
	}

	class OnItemClick implements OnClickListener {
		private int index;

		public OnItemClick(int index) {
			this.index = index;
		}

		@Override
		public void onClick(View v) {
			if (TextRatingBar.this.listener != null) {
				TextRatingBar.this.listener.onItemOnclick(index);
			}
			// The listener is called before indexbar changes, so getStarScore inside the callback
			// still returns the previous choice.
			TextRatingBar.this.indexbar = index;
			TextRatingBar.this.setItemClickImg(index);
		}

	}

	public void setDatas(List<NameValuePair> datas) {
		this.removeAllViews();
		super.removeAllViews();
		bars = new ArrayList<TextRatingBar.ItemBar>();
		this.datas = datas;
		indexbar = -1;
		// numstart follows the list size, so the loop below builds one item per pair.
		this.numstart = datas.size();

		// Before the first layout getWidth() is 0, so the images get 0x0 params and only
		// setItemViewParams resizes them. Once imgWidth is nonzero it is not recomputed, so calls
		// after layout use the current width. An empty list gets no images and no size.
		imgWidth = this.datas.isEmpty() ? 0 : (int) (this.getWidth() / this.datas.size() / (marginRatio + 1));
		margin = (int) (imgWidth * marginRatio / 2.0);
		imgParams = new LinearLayout.LayoutParams(imgWidth, imgWidth);
		imgParams.setMargins(margin, 0, margin, 0);
		for (int i = 0; i < numstart; i++) {
			itemView = (LinearLayout) LayoutInflater.from(getContext())
					.inflate(R.layout.item_ratingbar, null);
			ItemBar bar = new ItemBar(itemView);
			bar.img_bar.setImageResource(noselectimgid);
			bar.img_bar.setLayoutParams(imgParams);
			bar.tv_title.setText(this.datas.get(i).getName());
			bar.tv_score.setText(this.datas.get(i).getValue() + "");
			// Each handler keeps its own i, the position later used by getStarScore and
			// setItemClickImg.
			itemView.setOnClickListener(new OnItemClick(i));
			bars.add(bar);
			this.addView(itemView);
		}
	}

	/**
	 * Drawables for filled and empty images; setDatas starts every item empty.
	 */
	private int selectimgid = R.drawable.rating_show;;
	private int noselectimgid = R.drawable.rating;;

	public void setItemClickImg(int index) {
		for (int i = 0; i < datas.size(); i++) {
			// Selection is cumulative: clicking index 2 shows the selected image on items 0, 1 and
			// 2 and the unselected one on the rest.
			if (i <= index) {
				bars.get(i).img_bar.setImageResource(selectimgid);
			} else {
				bars.get(i).img_bar.setImageResource(noselectimgid);
			}
		}
	}

	public void setListener(OnItemClickListener l) {
		listener = l;
	}
}
