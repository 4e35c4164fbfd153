/*
 * Lists map points of interest with their name and their distance from the location stored in the
 * app data, and opens each one on a map when tapped. setPois supplies the list and refreshes it.
 * getView binds a row and attaches a CarProvideClickListener, which reads back the adapter's pois,
 * type and activity fields. setType only stores a value for the listener to forward and does not
 * call notifyDataSetChanged.
 */
package com.landario.swhtsjx.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.baidu.mapapi.search.core.PoiInfo;
import com.landario.swhtsjx.R;
import com.landario.swhtsjx.SWTUApp;
import com.landario.swhtsjx.network.MQuery;
import com.landario.swhtsjx.common.LocationHelper;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 地图地点adapter
 * 
 */
public final class CarProvideAdapter extends BaseAdapter {

	Activity activity;
	List<PoiInfo> pois;
	/**
	 * Forwarded unchanged as the type extra to BaiDuMapActivity; defaults to 0.
	 */
	int type = 0;


	public CarProvideAdapter(Activity act) {
		this.activity = act;
	}
	
	public final void setType(int type) {
		this.type = type;
	}

	public final void setPois(List<PoiInfo> pois) {
		this.pois = pois;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return pois == null ? 0 : pois.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	private CarProvideViewHolder holder;
	private MQuery query;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.item_car_provide, null);
			holder = new CarProvideViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (CarProvideViewHolder) convertView.getTag();
		}
		query = new MQuery(convertView);
		query.id(holder.name).text(pois.get(position).name);
		// Distance between this POI and the latitude and longitude held by SWTUApp's app data; the
		// check below treats it as metres.
		double distance =  LocationHelper
				.distance(pois.get(position).location.latitude, pois
						.get(position).location.longitude, SWTUApp
						.getAppdata(activity).getLatitude(), SWTUApp
						.getAppdata(activity).getLontitude());
		// Below 1000 the value is truncated to whole metres, so 850.7 shows 850 m. Otherwise it is
		// divided by 1000 and formatted to two decimals, so 1234.5 shows 1.23 km. The unit
		// TextView is found by id, not through the holder.
		if(distance<1000){
			query.id(holder.distance).text((int)distance+"");
			query.id(R.id.tv_unit).text("m");
		}else{
			DecimalFormat df = new DecimalFormat("#####0.00");
			query.id(holder.distance).text(df.format((distance/1000))+"");
			query.id(R.id.tv_unit).text("km");
		}
		
		convertView.setOnClickListener(new CarProvideClickListener(this,position));
		
		return convertView;
	}
}
