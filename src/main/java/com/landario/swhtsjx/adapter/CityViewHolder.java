package com.landario.swhtsjx.adapter;

import android.view.View;
import android.widget.TextView;

import com.landario.swhtsjx.R;

/**
 * 城市holder
 * 
 */
final class CityViewHolder {



	/**
	 * Shares the item_choice_school layout with SchoolProvinceHolder.
	 */
	public CityViewHolder(View view) {
		this.name = (TextView) view.findViewById(R.id.tv_pname);
	}

	TextView name;
	
}
