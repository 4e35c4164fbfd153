/*
 * Binds the user's road trips to rows that show departure, destination, price, phone and time.
 * Each row's click opens the road trip detail screen through RoadTripClickListener. setRoadTrips
 * replaces the list and redraws it.
 */
package com.landario.swhtsjx.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.landario.swhtsjx.R;
import com.landario.swhtsjx.entitys.MyRoadTirp;
import com.landario.swhtsjx.network.MQuery;

import java.util.List;

public final class RoadTripAdapter extends BaseAdapter {

	List<MyRoadTirp> roadTrips;
	private MQuery queryHelper;
	private RoadTripHolder holder;
	Activity activity;
	
	public RoadTripAdapter(Activity activity) {
		this.activity = activity;
	}
	
	public final void setRoadTrips(List<MyRoadTirp> list) {
		this.roadTrips = list;
		this.notifyDataSetChanged();
	}
	
	@Override
	public final int getCount() {
		// A null list counts as empty, so no rows show until setRoadTrips is called.
		return roadTrips == null ? 0 : roadTrips.size();
	}

	@Override
	public final Object getItem(int position) {
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		// Reuses the carpool row layout. Only a new row is inflated and given a holder; a recycled
		// row reuses the holder in its tag.
		if (view == null) {
			view = LayoutInflater.from(activity).inflate(R.layout.item_my_carpool, null);
			holder = new RoadTripHolder(view);
			view.setTag(holder);
		}else {
			holder = (RoadTripHolder) view.getTag();
		}
		// A new MQuery wraps this row's view on each bind.
		queryHelper = new MQuery(view);
		queryHelper.id(holder.departureText).text(roadTrips.get(position).getBeginPlace());
		queryHelper.id(holder.destinationText).text(roadTrips.get(position).getEndPlace());
		queryHelper.id(holder.priceText).text(roadTrips.get(position).getPrice());
		queryHelper.id(holder.phoneText).text(roadTrips.get(position).getLinkPhone());
		queryHelper.id(holder.timeText).text(roadTrips.get(position).getTime());
		view.setOnClickListener(new RoadTripClickListener(this, position));
		return view;
	}
}
