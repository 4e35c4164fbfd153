/*
 * Starts ChoiceSchoolActivity with the City at the bound position under the city extra.
 */
package com.landario.swhtsjx.adapter;

import android.content.Intent;
import android.view.View;

import com.landario.swhtsjx.ui.ChoiceSchoolActivity;

/**
 * 城市点击事件
 * 
 */
final class CityClickListener implements View.OnClickListener {

	private CityAdapter adapter;

	CityClickListener(CityAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	private final int position;

	@Override
	public void onClick(View v) {
		// The list is read when the click happens, so it reflects whatever setCities last stored,
		// indexed by the position fixed at bind time.
		Intent intent = new Intent(adapter.activity,
				ChoiceSchoolActivity.class);
		// The whole City object is passed as a Serializable extra.
		intent.putExtra("city", adapter.cities.get(position));
		adapter.activity.startActivity(intent);
	}

}
