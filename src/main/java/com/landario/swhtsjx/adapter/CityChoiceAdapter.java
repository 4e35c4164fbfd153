/*
 * Lists city names in item_choice_school rows. The name view is cached in a CityChoiceHolder
 * stored as the row tag. Each row gets its own CityChoiceClickListener holding its position.
 * choiceType, read at tap time, decides what that tap does.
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
 * Lists cities; what a tap does depends on choiceType, read by CityChoiceClickListener.
 */
public final class CityChoiceAdapter extends BaseAdapter {
	 Activity activity;
	/**
	 * Package-private so CityChoiceClickListener can look up the tapped city.
	 */
	List<City> cities;
	/**
	 * Reassigned on every getView call, so it only refers to the most recent row's holder.
	 */
	private CityChoiceHolder holder;
	private MQuery query;
	/**
	 * Defaults to 1. CityChoiceClickListener treats 1 like any value other than 3 or 4: the tap
	 * opens AreaActivity.
	 */
	int choiceType=1;

	public CityChoiceAdapter(Activity activity) {
        this.activity = activity;
    }
	
	public void setChoiceType(int type){
		this.choiceType=type;
	}
	public void setCities(List<City> cities) {
		this.cities = cities;
		this.notifyDataSetChanged();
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

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		// A new row is inflated and tagged with a holder once. A recycled row reuses its tag, so
		// findViewById runs only at inflation.
		if (view == null) {
			view = LayoutInflater.from(activity).inflate(
					R.layout.item_choice_school, null);
			holder = new CityChoiceHolder(view);
			view.setTag(holder);
		} else {
			holder = (CityChoiceHolder) view.getTag();
		}
		query = new MQuery(view);
		query.id(holder.cityName).text(cities.get(position).getCity());

        view.setOnClickListener(new CityChoiceClickListener(this, position));
		return view;
	}

}
