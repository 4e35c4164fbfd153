/*
 * Caches the brand image, brand name and deadline views of an item_autopis row; TestDriveAdapter
 * resizes the image through this reference on every bind.
 */
package com.landario.swhtsjx.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.landario.swhtsjx.R;

/**
 * 试驾holder
 * 
 */
final class TestDriveViewHolder {

	public TestDriveViewHolder(View view) {
		this.image = (ImageView) view.findViewById(R.id.img_brand);
		this.brandName = (TextView) view.findViewById(R.id.tv_brandName);
		this.time = (TextView) view.findViewById(R.id.tv_time);
	}

	ImageView image;// 品牌图片
	TextView brandName;// 品牌名称
	TextView time;// 截止时间
	
}
