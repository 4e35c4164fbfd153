/*
 * Pages through a fixed list of fragments, using each fragment's own view as the page object.
 */
package com.landario.swhtsjx.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public final class FragmentListPagerAdapter extends PagerAdapter {
	private FragmentManager fragmentManager;
	private List<Fragment> fragments;

	public FragmentListPagerAdapter(FragmentManager fragmentManager,
									List<Fragment> flist) {
		this.fragmentManager = fragmentManager;
		this.fragments = flist;
	}

	@Override
	public final void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(fragments.get(position).getView());
	}

	@Override
	public final int getCount() {
		return fragments.size();
	}

	@Override
	public final Object instantiateItem(ViewGroup container, int position) {
		Fragment f = fragments.get(position);
		// A fragment that is not yet added is added without a container, and the transaction runs
		// at once so that its view exists before f.getView() is read below.
		if (!f.isAdded()) {
			FragmentTransaction t = fragmentManager.beginTransaction();
			t.add(f, f.getClass().getSimpleName());
			t.commit();
			fragmentManager.executePendingTransactions();
		}
		// The view is attached only when it has no parent, so a page created again does not add
		// the same view twice.
		if (f.getView().getParent() == null) {
			container.addView(f.getView());
		}
		return f.getView();
	}

	@Override
	public final boolean isViewFromObject(View view, Object obj) {
		// This works because instantiateItem returns the fragment's view itself.
		return view == obj;
	}
}
