/*
 * Feeds a fixed list of pre-built views to a ViewPager, adding a page's view when it is
 * instantiated and removing it when destroyed. Each position is taken modulo the list size to pick
 * its view. That view is also the page's key object, which isViewFromObject matches by identity.
 */
package com.landario.swhtsjx.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;

public final class BannerPagerAdapter extends PagerAdapter {

	private int pageCount;
	private ArrayList<View> pages;
	
	public BannerPagerAdapter(ArrayList<View> list) {
		this.pages = list;
		// A null list counts as zero pages.
		this.pageCount = list == null ? 0 : list.size();
	}
	
	@Override
	public final void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(pages.get(position % pageCount));
	}

	@Override
	public final void finishUpdate(View container) {
	}

	@Override
	public final int getCount() {
		return this.pageCount;
	}

	@Override
	public final int getItemPosition(Object object) {
		// Returning POSITION_NONE makes the pager treat every page as changed on
		// notifyDataSetChanged, so it rebuilds the pages.
		return POSITION_NONE;
	}

	@Override
	public final Object instantiateItem(View container, int position) {
		try {
			((ViewPager) container).addView(pages.get(position % pageCount), 0);
		} catch (Exception e) {
		}
		return pages.get(position % pageCount);
	}

	@Override
	public final boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

}
