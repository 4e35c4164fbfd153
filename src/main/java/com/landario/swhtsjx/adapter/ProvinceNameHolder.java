/*
 * Holds the province name TextView of a row, looked up once from tv_pname.
 */
package com.landario.swhtsjx.adapter;

import android.view.View;
import android.widget.TextView;

import com.landario.swhtsjx.R;

final class ProvinceNameHolder {

	TextView nameText;

	public ProvinceNameHolder(View v) {
		nameText = (TextView) v.findViewById(R.id.tv_pname);
	}
}
