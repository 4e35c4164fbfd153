/*
 * Caches the five TextViews of an item_road_trip row, looked up once when the row is inflated, so
 * CarPoolListAdapter can refill a recycled row without searching the view tree again.
 */
package com.landario.swhtsjx.adapter;

import android.view.View;
import android.widget.TextView;

import com.landario.swhtsjx.R;

/**
 * 搭车holder
 * 
 */
final class CarPoolListHolder {

	public CarPoolListHolder(View view) {
		this.departure = (TextView) view.findViewById(R.id.tv_departure);
		this.destination = (TextView) view.findViewById(R.id.tv_destination);
		this.phone = (TextView) view.findViewById(R.id.tv_phone);
		this.money = (TextView) view.findViewById(R.id.tv_money);
		this.time = (TextView) view.findViewById(R.id.tv_time);
	}

	TextView departure;// 出发地
	TextView destination;// 目的地
	TextView phone;// 电话
	TextView money;// 价格
	TextView time;// 时间
}
