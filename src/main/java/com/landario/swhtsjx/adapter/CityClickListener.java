package com.landario.swhtsjx.adapter;

import android.content.Intent;
import android.view.View;

import com.landario.swhtsjx.ui.ChoiceSchoolActivity;

import java.io.Serializable;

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
		Intent intent = new Intent(adapter.activity,
				ChoiceSchoolActivity.class);
		// The whole City object is passed and must implement Serializable, or the cast fails on
		// click.
		intent.putExtra("city", (Serializable) adapter.cities.get(position));
		adapter.activity.startActivity(intent);
	}

}
