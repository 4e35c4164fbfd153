/*
 * Lists practice or driving-school offers with image, name, price, address and phone, and sends
 * each tap to one of two detail screens. The caller sets the list with setSparrings, and for
 * driving schools also calls setType(2) and setCityAndType. Those two setters only store values
 * that SparringClickListener reads when a row is tapped; they do not refresh the list.
 */
package com.landario.swhtsjx.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.landario.swhtsjx.R;
import com.landario.swhtsjx.entitys.Sparring;
import com.landario.swhtsjx.network.MQuery;

import java.util.List;

/**
 * 陪练页面adapter
 * 
 */
public final class SparringAdapter extends BaseAdapter {

	List<Sparring> sparrings;
	Activity activity;
	/**
	 * Only the value 2 changes the click target; any other value opens the practice detail screen.
	 */
	int type = 0;//2驾校
	/**
	 * Sent as the city extra by both click branches; it keeps its initial value until
	 * setCityAndType is called.
	 */
	String city = "";
	/**
	 * Sent only on the driving-school branch; defaults to 1.
	 */
	int drivingType = 1;
	
	public SparringAdapter(Activity act) {
		this.activity = act;
	}
	
	/**
	 * 如果是驾校传进来一个type=2
	 * @param type
	 */
	public final void setType(int type) {
		this.type = type;
	}

	/**
	 * 如果是驾校需要传入城市以及驾校类型
	 * @param city 城市
	 * @param drivingType 驾校类型
	 */
	public final void setCityAndType(String city,int drivingType) {
		this.city = city;
		this.drivingType = drivingType;
	}
	
	public final void setSparrings(List<Sparring> sparrings) {
		this.sparrings = sparrings;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return sparrings == null ? 0 : sparrings.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	private SparringViewHolder holder;
	private MQuery query;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.item_sparring, null);
			holder = new SparringViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (SparringViewHolder) convertView.getTag();
		}
		query = new MQuery(convertView);

		query.id(holder.icon).image(sparrings.get(position).getGoodsImage());
		query.id(holder.name).text(sparrings.get(position).getGoodsName());
		query.id(holder.price).text(sparrings.get(position).getPrice() + "");
		query.id(holder.address).text(sparrings.get(position).getAddress());
		query.id(holder.phone).text(sparrings.get(position).getTelphone());

		convertView.setOnClickListener(new SparringClickListener(this, position));

		return convertView;
	}


}
