/*
 * Backs a list of road trips. setRoadTrips stores the list and refreshes the view, and getCount
 * reports its size, or zero while no list has been set. getView inflates or recycles an
 * item_road_trip row, fills its five text fields through MQuery, and attaches a
 * CarPoolListClickListener for that row's position. The listener reads the package-visible
 * activity and roadTrips fields, so the two classes share them.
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

/**
 * 搭车adapter
 * 
 */
public final class CarPoolListAdapter extends BaseAdapter {

	/**
	 * Package-visible so CarPoolListClickListener can start the detail screen from it.
	 */
	Activity activity;
	List<RoadTirp> roadTrips;

	public CarPoolListAdapter(Activity act) {
		this.activity = act;
	}

	public final void setRoadTrips(List<RoadTirp> roadTrips) {
		this.roadTrips = roadTrips;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return roadTrips == null ? 0 : roadTrips.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Scratch fields that every getView call overwrites; they carry nothing from one call to the
	 * next.
	 */
	private CarPoolListHolder holder;
	private MQuery query;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A null convertView means there is no row to recycle, so a new row is inflated and its
		// holder stored as the tag. A recycled row gets its holder back from the tag instead of
		// repeating the view lookups.
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.item_road_trip, null);
			holder = new CarPoolListHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (CarPoolListHolder) convertView.getTag();
		}
		query = new MQuery(convertView);
		query.id(holder.departure).text(roadTrips.get(position).getBeginPlace());
		query.id(holder.destination).text(roadTrips.get(position).getEndPlace());
		query.id(holder.phone).text(roadTrips.get(position).getLinkPhone());
		query.id(holder.money).text(roadTrips.get(position).getPrice());
		query.id(holder.time).text(roadTrips.get(position).getTime());

		// A new listener is set on every bind and replaces the one left from the row's earlier
		// position.
		convertView.setOnClickListener(new CarPoolListClickListener(this,
				position));
		return convertView;
	}

}
