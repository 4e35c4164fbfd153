/*
 * Opens the web page of the tapped advertisement, using the pager index to look up the link in the
 * fragment's downloaded ads list.
 */
package com.landario.swhtsjx.myroadtrip;

import com.landario.swhtsjx.widget.ImgnagViewPager.OnItemClick;

import com.landario.swhtsjx.util.AppUtils;

final class AdClickListener implements OnItemClick {
	
	private CarLifeFragment fragment;

	AdClickListener(CarLifeFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onClick(int index) {
		AppUtils.openWebPage(fragment.getActivity(),"",fragment.ads.get(index).getRecourseUrl());
	}
}
