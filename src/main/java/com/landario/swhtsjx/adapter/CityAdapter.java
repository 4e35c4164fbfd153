/*
 * Lists cities by name in item_choice_school rows, and tapping a row opens ChoiceSchoolActivity
 * with that city. setCities replaces the list and refreshes it, and getCount reports zero until a
 * list is set. getView recycles rows through the CityViewHolder stored in each row's tag, then
 * attaches a CityClickListener that reads the package-visible activity and cities fields.
 */
package com.landario.swhtsjx.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.landario.swhtsjx.R;
import com.landario.swhtsjx.entitys.City;
import com.landario.swhtsjx.network.MQuery;

import java.util.List;

/**
 * 城市adapter
 * 
 */
public final class CityAdapter extends BaseAdapter {

	Activity activity;
	List<City> cities;

	public CityAdapter(Activity act) {
		this.activity = act;
	}

	public final void setCities(List<City> cities) {
		this.cities = cities;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return cities == null ? 0 : cities.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	private CityViewHolder holder;
	private MQuery query;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only a freshly inflated row gets a new holder; a recycled row reuses the holder in its
		// tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.item_choice_school, null);
			holder = new CityViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (CityViewHolder) convertView.getTag();
		}
		query = new MQuery(convertView);
		query.id(holder.name).text(cities.get(position).getCity());

		convertView.setOnClickListener(new CityClickListener(this, position));
		return convertView;
	}
}
