/*
 * Pages through a fixed list of prebuilt views. instantiateItem adds the view for a position to
 * the container, reports it to the Mviewpager through setObjectForPosition, and returns the view
 * itself as the page key, which is why isViewFromObject compares by identity. destroyItem removes
 * that same view, so a page can be added again later without being rebuilt.
 */
package com.landario.swhtsjx.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.landario.swhtsjx.widget.Mviewpager;

import java.util.List;

/**
 * viewPagerAdapter
 * 
 */
public final class ViewPagerAdapter extends PagerAdapter {
	private Mviewpager viewPager;
	private List<View> pages;

	public ViewPagerAdapter(Mviewpager viewPager, List<View> pages) {
		this.pages = pages;
		this.viewPager = viewPager;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Removes the page by list position rather than by the passed object; both refer to the
		// same view because instantiateItem returned it.
		container.removeView(pages.get(position));
	}

	@Override
	public int getCount() {
		return pages == null ? 0 : pages.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View child = pages.get(position);
		container.addView(child);
		this.viewPager.setObjectForPosition(child, position);
		return child;
	}
}
