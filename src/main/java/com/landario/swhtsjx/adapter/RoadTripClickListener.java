/*
 * Click handler for one road trip row. It opens the road trip detail screen with that record's id
 * under the roadtripId extra and a type extra of 1.
 */
package com.landario.swhtsjx.adapter;

import android.content.Intent;
import android.view.View;

import com.landario.swhtsjx.ui.RoadTripDetailActivity;

final class RoadTripClickListener implements View.OnClickListener {

	private final int position;
	private RoadTripAdapter adapter;
	
	RoadTripClickListener(RoadTripAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(adapter.activity, RoadTripDetailActivity.class);
		intent.putExtra("roadtripId", adapter.roadTrips.get(position).getRoadTripOrCarPoolId());
		intent.putExtra("type", 1);
		adapter.activity.startActivity(intent);
	}
}
