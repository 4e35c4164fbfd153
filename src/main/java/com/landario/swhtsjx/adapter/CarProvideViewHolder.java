/*
 * Holds the name and distance TextViews of an item_car_provide row, found once at inflation so
 * recycled rows can be rebound directly.
 */
package com.landario.swhtsjx.adapter;

import android.view.View;
import android.widget.TextView;

import com.landario.swhtsjx.R;

/**
 * car holder
 * 
 */
final class CarProvideViewHolder {

	public CarProvideViewHolder(View view) {
		view.findViewById(R.id.img_ico);
		this.name = (TextView) view.findViewById(R.id.tv_name);
		this.distance = (TextView) view.findViewById(R.id.tv_distance);
	}

	TextView name;// 名称
	TextView distance;// 距离
}
