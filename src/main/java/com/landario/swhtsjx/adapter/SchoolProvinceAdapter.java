/*
 * Lists provinces by name, and tapping one opens ChoiceSchoolCityActivity for it. Data enters
 * through setProvinces, which refreshes the list. getView reuses the item_choice_school row
 * layout, recycles rows through the SchoolProvinceHolder kept in each row's tag, and sets a
 * SchoolProvinceClickListener that reads the package-visible activity and provinces fields.
 */
package com.landario.swhtsjx.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.landario.swhtsjx.R;
import com.landario.swhtsjx.entitys.Province;
import com.landario.swhtsjx.network.MQuery;

import java.util.List;

/**
 * 省adapter
 * 
 */
public final class SchoolProvinceAdapter extends BaseAdapter {

	Activity activity;
	List<Province> provinces;

	public SchoolProvinceAdapter(Activity act) {
		this.activity = act;
	}

	public final void setProvinces(List<Province> provinces) {
		this.provinces = provinces;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Zero until setProvinces has supplied a list, so no rows are requested before a list
		// exists.
		return provinces == null ? 0 : provinces.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	private SchoolProvinceHolder holder;
	private MQuery query;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.item_choice_school, null);
			holder = new SchoolProvinceHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (SchoolProvinceHolder) convertView.getTag();
		}
		query = new MQuery(convertView);
		query.id(holder.name).text(provinces.get(position).getProvince());
		
		// Replaces any listener left from the recycled row's earlier position.
		convertView.setOnClickListener(new SchoolProvinceClickListener(this,position));
		return convertView;
	}

}
