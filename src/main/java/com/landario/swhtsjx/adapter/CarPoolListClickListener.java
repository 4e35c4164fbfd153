/*
 * Opens CarPoolDetailActivity for a tapped road-trip row and passes that trip's id as the
 * carpoolId extra.
 */
package com.landario.swhtsjx.adapter;

import android.content.Intent;
import android.view.View;

import com.landario.swhtsjx.ui.CarPoolDetailActivity;

/**
 * 搭车点击事件
 * 
 */
final class CarPoolListClickListener implements View.OnClickListener {

	private final int position;
	private CarPoolListAdapter adapter;

	CarPoolListClickListener(CarPoolListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;

	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.activity,
				CarPoolDetailActivity.class);
		// Reads the adapter's current list at click time, at the position captured when the row
		// was bound.
		intent.putExtra("carpoolId", adapter.roadTrips.get(position).getId());
		adapter.activity.startActivity(intent);
	}

}
