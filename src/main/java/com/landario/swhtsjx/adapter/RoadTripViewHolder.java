/*
 * Caches the five text views of a trip row, found once per inflated view; the price goes into
 * tv_money.
 */
package com.landario.swhtsjx.adapter;

import android.view.View;
import android.widget.TextView;

import com.landario.swhtsjx.R;

final class RoadTripViewHolder {
	TextView departureText;
	TextView destinationText;
	TextView priceText;
	TextView phoneText;
	TextView timeText;

	public RoadTripViewHolder(View v) {
		departureText = (TextView) v.findViewById(R.id.tv_departure);
		destinationText = (TextView) v.findViewById(R.id.tv_destination);
		phoneText = (TextView) v.findViewById(R.id.tv_phone);
		priceText = (TextView) v.findViewById(R.id.tv_money);
		timeText = (TextView) v.findViewById(R.id.tv_time);
	}
}
