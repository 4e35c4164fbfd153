/*
 * Caches the icon ImageView and four TextViews of an item_sparring row, found once when the row is
 * inflated, so SparringAdapter can rebind recycled rows without new lookups.
 */
package com.landario.swhtsjx.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.landario.swhtsjx.R;

/**
 * 陪练holder
 * 
 */
final class SparringViewHolder {

	ImageView icon;// 图标
	TextView name;// 名称
	TextView phone;// 电话
	TextView address;// 地址
	TextView price;// 价格

	public SparringViewHolder(View view) {
		this.icon = (ImageView) view.findViewById(R.id.img_ico);
		this.name = (TextView) view.findViewById(R.id.tv_name);
		this.phone = (TextView) view.findViewById(R.id.tv_phone);
		this.address = (TextView) view.findViewById(R.id.tv_address);
		this.price = (TextView) view.findViewById(R.id.tv_price);
	}
}
