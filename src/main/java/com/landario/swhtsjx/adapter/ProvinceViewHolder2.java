package com.landario.swhtsjx.adapter;

import android.view.View;
import android.widget.TextView;

import com.landario.swhtsjx.R;

/**
 * 省holder
 * 
 */
final class ProvinceViewHolder2 {

	/**
	 * Shares the item_choice_school layout with CityViewHolder.
	 */
	public ProvinceViewHolder2(View view) {
		this.name = (TextView) view.findViewById(R.id.tv_pname);
	}
	
	TextView name;// 省
}
