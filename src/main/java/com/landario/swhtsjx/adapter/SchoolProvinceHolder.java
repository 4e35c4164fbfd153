/*
 * Caches the name TextView of an item_choice_school row for SchoolProvinceAdapter's recycled rows.
 */
package com.landario.swhtsjx.adapter;

import android.view.View;
import android.widget.TextView;

import com.landario.swhtsjx.R;

/**
 * 省holder
 * 
 */
final class SchoolProvinceHolder {

	public SchoolProvinceHolder(View view) {
		this.name = (TextView) view.findViewById(R.id.tv_pname);
	}
	
	TextView name;// 省
}
