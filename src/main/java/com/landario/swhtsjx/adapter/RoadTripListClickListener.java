/*
 * Opens RoadTripDetailActivity for the tapped trip, passing only its id under "roadtripId".
 */
package com.landario.swhtsjx.adapter;

import android.content.Intent;
import android.view.View;

import com.landario.swhtsjx.ui.RoadTripDetailActivity;

final class RoadTripListClickListener implements View.OnClickListener {

	private RoadTripListAdapter adapter;
	private final int position;

	RoadTripListClickListener(RoadTripListAdapter adapter, int position) {

		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		Intent detailIntent = new Intent(adapter.activity,
				RoadTripDetailActivity.class);
		detailIntent.putExtra("roadtripId", adapter.trips.get(position).getId());
		adapter.activity.startActivity(detailIntent);
	}
}
