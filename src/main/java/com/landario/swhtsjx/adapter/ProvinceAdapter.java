/*
 * Shows one row per Province with its name, and attaches a ProvinceClickListener to each row.
 * setProvinces swaps the list and redraws. setType stores a mode that the listener forwards to
 * CityActivity and checks for the value 4.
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

public final class ProvinceAdapter extends BaseAdapter {

	Activity activity;
	List<Province> provinces;
	/**
	 * Defaults to 1; the listener saves the tapped province as the chosen one only when this is 4.
	 */
	int type = 1;

	public ProvinceAdapter(Activity activity) {
		this.activity = activity;
	}

	public final void setType(int type) {
		this.type = type;
	}

	public final void setProvinces(List<Province> provinces) {
		this.provinces = provinces;
		notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		// Zero rows until a non-null list has been set.
		return provinces == null ? 0 : provinces.size();
	}

	@Override
	public final Object getItem(int position) {
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return 0;
	}

	private ProvinceViewHolder holder;
	private MQuery query;

	@Override
	public final View getView(final int position, View v, ViewGroup parent) {
		// Rows are inflated only when no recycled view is given; otherwise the holder comes back
		// from the tag.
		if (v == null) {
			v = LayoutInflater.from(activity).inflate(
					R.layout.item_choice_school, null);
			holder = new ProvinceViewHolder(v);
			v.setTag(holder);
		} else
			holder = (ProvinceViewHolder) v.getTag();
		query = new MQuery(v);
		query.id(holder.nameText).text(provinces.get(position).getProvince());
		// A new listener is made on every bind, so a recycled row always carries its current
		// position.
		v.setOnClickListener(new ProvinceClickListener(this, position));
		return v;
	}
}
