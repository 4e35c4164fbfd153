/*
 * Shows a swipeable banner of network images with a row of indicator dots and moves to the next
 * image every 5000 ms. setimsges builds one ImageView and one dot per URL, gives the views to a
 * ViewPager through MyViewPagerAdapter, and wires MyOnPageChangeListener to move the highlighted
 * dot. mHandler drives the paging as a chain of delayed messages whose what must equal
 * lastsendindex. setpause ends the chain and setstart begins a new one under a new token. On its
 * first layout the view sets its own height to two fifths of its width.
 */
package com.landario.swhtsjx.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.landario.swhtsjx.R;
import com.landario.swhtsjx.network.NetAccess;

import java.util.ArrayList;

public class ImgnagViewPager extends LinearLayout {
	int currindex;// 当前 Item
	/**
	 * Index of the dot that is highlighted now, so the next page change knows which dot to reset;
	 * it must stay a valid index into radiodata.
	 */
	int oldcurrindex;

	ArrayList<RadioButton> radiodata;
	private ArrayList<ViewPagerData> viewdata;
	private MyViewPagerAdapter adapter;
	private Context context; // 上下文
	private View fatherview;// 父控件
	OnItemClick clicklistener;
	private RadioGroup radiogroup;
	int mweight;// 宽;
	ViewPager viewpager;
	/**
	 * Token sent as the message what. Raising it in setstart makes any older delayed message fail
	 * the check in handleMessage, so only one chain runs.
	 */
	int lastsendindex;

	private static final int nocurrimage = R.drawable.page_indicator_unfocused;
	private static final int currimage = R.drawable.page_indicator_focused;
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (!ispause) {
				if (msg.what == lastsendindex) {

					// Moves one page forward and wraps from the last page to the first; for
					// example, with three images on item 2 it goes to item 0. With fewer than two
					// pages it only schedules the next message.
					if (viewpager != null && radiodata != null && radiodata.size() > 1) {
						int index = viewpager.getCurrentItem();
						if (index == radiodata.size() - 1)
							index = 0;
						else
							index++;
						viewpager.setCurrentItem(index);
					}
					mHandler.sendEmptyMessageDelayed(lastsendindex, 5000);
				}

			}
		};
	};

	public ImgnagViewPager(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);

	}

	public ImgnagViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public ImgnagViewPager(Context context) {
		super(context);
		init(context);

	}

	private void init(Context context) {

		this.context=context;
		// Starts the first chain with token 0 while the view is built, before any images exist;
		// until pages are set, each message only schedules the next one.
		mHandler.sendEmptyMessageDelayed(lastsendindex, 5000);
		// Inflated without a parent; it is attached to this layout only at the end of setimsges.
		fatherview = LayoutInflater.from(this.context).inflate(R.layout.layout_imgnagviewpager, null);
		radiogroup = (RadioGroup) fatherview.findViewById(R.id.radiogroup);
		viewpager = (ViewPager) fatherview.findViewById(R.id.vPager);
		getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {

				// The zero check makes the resize run once; for example, a measured width of 500
				// gives a height of 200.
				if(mweight==0){
					mweight=getMeasuredWidth();
					
					LayoutParams params = new LayoutParams(mweight, mweight*2/5);
					setLayoutParams(params);
				}
			}
		});

	}

	public void setCurrentItem(int index) {
		viewpager.setCurrentItem(index);
	}

	public void setOnPageChangeListener(OnPageChange listener) {
		this.listener = listener;
	}

	public void setOnclick(OnItemClick l) {
		this.clicklistener = l;
	}

	public interface OnItemClick {
		public void onClick(int index);
	}

	OnPageChange listener;

	public interface OnPageChange {
		public void onPageSelected(int index);
	}

	static class ViewPagerData {
		String imageurl;
		ImageView imageview;
		final ImgnagViewPager pager;
		ViewPagerData(ImgnagViewPager pager) {
			this.pager=pager;
		}
	}

	/**
	 * Rebuilds all pages and dots from the URLs. A nonzero index must lie inside imageurls,
	 * because it is used to look up a dot.
	 */
	public synchronized void setimsges(ArrayList<String> imageurls, int index) {
		this.oldcurrindex = index;
		// Detaches fatherview left by an earlier call, so that addView at the end can attach it
		// again.
		super.removeAllViews();
		radiogroup.removeAllViews();

		radiodata = new ArrayList<RadioButton>();
		viewdata = new ArrayList<ViewPagerData>();
		RadioGroup.LayoutParams dotParams = new RadioGroup.LayoutParams(10, 10);
		dotParams.setMargins(5, 0, 5, 0);
		LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		for (int i = 0; i < imageurls.size(); i++) {
			RadioButton rb = new RadioButton(context);
			rb.setGravity(Gravity.CENTER);
			// A drawable with no bitmap hides the radio circle and leaves only the background
			// resource as the dot.
			rb.setButtonDrawable(new BitmapDrawable((Bitmap) null));
			if (i == index) {
				rb.setBackgroundResource(currimage);
			} else {
				rb.setBackgroundResource(nocurrimage);
			}

			radiodata.add(rb);
			radiogroup.addView(rb, dotParams);

			final int k = i;
			ViewPagerData item = new ViewPagerData(this);
			ImageView imageView = new ImageView(context);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageView.setLayoutParams(imageParams);
			item.imageview = imageView;
			item.imageview.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (clicklistener != null)
						clicklistener.onClick(k);
				}
			});
			item.imageurl = imageurls.get(i);
			NetAccess.image(item.imageview, item.imageurl);
			viewdata.add(item);
		}
		adapter = new MyViewPagerAdapter(this, viewdata);

		viewpager.setAdapter(adapter);
		viewpager.setOnPageChangeListener(new MyOnPageChangeListener(this));
		if (index != 0) {
			setCurrentItem(index);
			radiodata.get(index).setBackgroundResource(currimage);
		}
		addView(fatherview);
	}

	boolean ispause;

	/**
	 * Only sets the flag; the next pending message sees it and ends the chain without scheduling
	 * another.
	 */
	public void setpause() {
		ispause = true;
	}

	public void setstart() {
		// The check keeps repeated calls from starting a second chain.
		if (ispause) {
			ispause = false;

			lastsendindex++;
			mHandler.sendEmptyMessageDelayed(lastsendindex, 5000);
		}

	}

	static class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		final ImgnagViewPager pager;

		MyOnPageChangeListener(ImgnagViewPager pager) {
			this.pager=pager;
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			pager.currindex = position;
			pager. radiodata.get(pager.currindex).setBackgroundResource(currimage);
			// Highlights the new dot before clearing the previous one, which is held in
			// oldcurrindex.
			pager.radiodata.get(pager.oldcurrindex).setBackgroundResource(nocurrimage);
			pager.oldcurrindex = position;
			if (pager.listener != null) {
				pager.listener.onPageSelected(pager.currindex);
			}

		}
	}

	static class MyViewPagerAdapter extends PagerAdapter {

		final ImgnagViewPager pager;
		private ArrayList<ViewPagerData> data;

		public MyViewPagerAdapter(ImgnagViewPager pager, ArrayList<ViewPagerData> data) {
			super();
			this.pager=pager;
			this.data = data;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(data.get(position).imageview);
		}

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Reuses the stored ImageView for the position instead of creating a new one, and
			// returns it as the key that isViewFromObject compares by identity.
			container.addView(data.get(position).imageview, 0);
			return data.get(position).imageview;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		};

	}

}
