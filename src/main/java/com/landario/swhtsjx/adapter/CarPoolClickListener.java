/*
 * Click handler for one carpool row. It opens the carpool detail screen with that row's record id
 * and a type extra of 1, and reads the list and host activity from the adapter's package-visible
 * fields when the click happens.
 */
package com.landario.swhtsjx.adapter;

import android.content.Intent;
import android.view.View;

import com.landario.swhtsjx.ui.CarPoolDetailActivity;

final class CarPoolClickListener implements View.OnClickListener {

	private final int position;
	private CarpoolAdapter adapter;
	
	CarPoolClickListener(CarpoolAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(adapter.activity, CarPoolDetailActivity.class);
		intent.putExtra("carpoolId", adapter.carpools.get(position).getRoadTripOrCarPoolId());
		intent.putExtra("type", 1);
		adapter.activity.startActivity(intent);
	}
}
