/*
 * Lists road trips, one row per RoadTirp showing departure, destination, phone, price and time.
 * setTrips swaps the list and redraws. Each row gets a RoadTripListClickListener bound to its
 * position, which reads this adapter's activity and trips fields directly to open the detail
 * screen.
 */
package com.landario.swhtsjx.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.landario.swhtsjx.R;
import com.landario.swhtsjx.entitys.RoadTirp;
import com.landario.swhtsjx.network.MQuery;

import java.util.List;

public final class RoadTripListAdapter extends BaseAdapter {

	Activity activity;
	/**
	 * Package-private so RoadTripListClickListener can read the tapped trip's id.
	 */
	List<RoadTirp> trips;

	public RoadTripListAdapter(Activity activity) {
		this.activity = activity;
	}

	public final void setTrips(List<RoadTirp> trips) {
		this.trips = trips;
		notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		// Zero rows until setTrips supplies a non-null list.
		return trips == null ? 0 : trips.size();
	}

	@Override
	public final Object getItem(int position) {
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return 0;
	}

	private RoadTripViewHolder holder;
	private MQuery query;

	@Override
	public final View getView(int position, View v, ViewGroup parent) {

		// Only a null convertView is inflated; recycled rows reuse the holder stored in the tag.
		if (v == null) {
			v = LayoutInflater.from(activity).inflate(R.layout.item_road_trip,
					null);
			holder = new RoadTripViewHolder(v);
			v.setTag(holder);
		} else
			holder = (RoadTripViewHolder) v.getTag();
		query = new MQuery(v);
		query.id(holder.departureText).text(trips.get(position).getBeginPlace());
		query.id(holder.destinationText).text(trips.get(position).getEndPlace());
		query.id(holder.phoneText).text(trips.get(position).getLinkPhone());
		// Price and time are passed on as the trip returns them, with no formatting here.
		query.id(holder.priceText).text(trips.get(position).getPrice());
		query.id(holder.timeText).text(trips.get(position).getTime());
		// A fresh listener per bind keeps a recycled row tied to its current position.
		v.setOnClickListener(new RoadTripListClickListener(this, position));
		return v;
	}
}
