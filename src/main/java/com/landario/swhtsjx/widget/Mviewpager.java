/*
 * A ViewPager that fades the current page as it is swiped away. Callers must register each page
 * object with setObjectForPosition. findViewFromObject then finds that object's child view through
 * the adapter's isViewFromObject.
 */
package com.landario.swhtsjx.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.nineoldandroids.view.ViewHelper;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class Mviewpager extends ViewPager {

	private HashMap<Integer, Object> mObjs = new LinkedHashMap<Integer, Object>();

	public Mviewpager(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs);
		init(context);
	}

	public Mviewpager(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public Mviewpager(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
	}

	/**
	 * Returns null when no object is registered for the position or when no child matches it.
	 */
	public View findViewFromObject(int position) {
		Object ob = mObjs.get(position);
		if (ob != null) {
			PagerAdapter pa = getAdapter();
			for (int i = 0; i < getChildCount(); i++) {
				View v = getChildAt(i);
				if (pa.isViewFromObject(v, ob)) {
					return v;
				}
			}
		}
		return null;

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		View v = findViewFromObject(position);
		if (v != null) {
			// Shifting the page by the scrolled pixels holds it in place while the pager scrolls
			// past it.
			ViewHelper.setTranslationX(v, positionOffsetPixels);
			final float factor = 0.9f;
			final float alphaFactor = 0.1f;
			
			// For example, an offset of 0.05 gives 0.95, which is raised to 1; 0.95 gives 0.05,
			// which is cut to 0; 0.5 stays 0.5.
			float alpha = 1f - positionOffset;
			if(alpha>factor)
				alpha=1;
			
			if(alpha<alphaFactor)
				alpha=0f;
			
			ViewHelper.setAlpha(v,alpha);
		}

		super.onPageScrolled(position, positionOffset, positionOffsetPixels);
	}

	public void setObjectForPosition(Object obj, int position) {
		mObjs.put(position, obj);
	}
}
