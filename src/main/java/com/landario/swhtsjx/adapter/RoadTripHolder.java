/*
 * View holder for a road trip row. It caches the departure, destination, phone, price and time
 * TextViews from the shared carpool row layout.
 */
package com.landario.swhtsjx.adapter;

import android.view.View;
import android.widget.TextView;

import com.landario.swhtsjx.R;

final class RoadTripHolder {

	TextView departureText;
	TextView destinationText;
	TextView priceText;
	TextView phoneText;
	TextView timeText;
	
	public RoadTripHolder(View view) {
		this.departureText = (TextView) view.findViewById(R.id.tv_departure);
		this.destinationText = (TextView) view.findViewById(R.id.tv_destination);
		this.phoneText = (TextView) view.findViewById(R.id.tv_phone);
		this.priceText = (TextView) view.findViewById(R.id.tv_price);
		this.timeText = (TextView) view.findViewById(R.id.tv_time);
	}
}
