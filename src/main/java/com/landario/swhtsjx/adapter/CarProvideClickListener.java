/*
 * Opens BaiDuMapActivity for a tapped point of interest, sending the adapter's type, the POI name
 * as address, and its coordinates as la and lo.
 */
package com.landario.swhtsjx.adapter;

import android.content.Intent;
import android.view.View;

import com.landario.swhtsjx.ui.BaiDuMapActivity;

/**
 * 地图地点点击事件
 * 
 */
final class CarProvideClickListener implements View.OnClickListener {

	private final int position;
	private CarProvideAdapter adapter;
	CarProvideClickListener(CarProvideAdapter adapter, int position) {
		this.adapter=adapter;
		this.position = position;

	}

	@Override
	public void onClick(View v) {
		//在地图中查看
		Intent intent=new Intent();
		intent.putExtra("type", adapter.type);
		// Each extra is read from the adapter's current pois list at click time, at the position
		// captured when the row was bound.
		intent.putExtra("address", adapter.pois.get(position).name);
		intent.putExtra("la", adapter.pois.get(position).location.latitude);
		intent.putExtra("lo", adapter.pois.get(position).location.longitude);
		intent.setClass(adapter.activity, BaiDuMapActivity.class);
		adapter.activity.startActivity(intent);
	}

}
