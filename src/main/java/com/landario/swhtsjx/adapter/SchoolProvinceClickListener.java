/*
 * Starts ChoiceSchoolCityActivity with the Province at the bound position under the province
 * extra.
 */
package com.landario.swhtsjx.adapter;

import android.content.Intent;
import android.view.View;

import com.landario.swhtsjx.ui.ChoiceSchoolCityActivity;

/**
 * 省点击事件
 * 
 */
final class SchoolProvinceClickListener implements View.OnClickListener {

	private SchoolProvinceAdapter adapter;

	SchoolProvinceClickListener(SchoolProvinceAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	private final int position;

	@Override
	public void onClick(View v) {
		// Reads the adapter's provinces list at click time rather than keeping its own reference
		// to the item, using the position captured at bind time.
		Intent intent = new Intent(adapter.activity,
				ChoiceSchoolCityActivity.class);
		// The whole Province object is passed as a Serializable extra.
		intent.putExtra("province", adapter.provinces.get(position));
		adapter.activity.startActivity(intent);
	}

}
