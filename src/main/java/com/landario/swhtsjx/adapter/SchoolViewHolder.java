/*
 * Caches the school name and letter-header views of one school row, found once per inflated view.
 */
package com.landario.swhtsjx.adapter;

import android.view.View;
import android.widget.TextView;

import com.landario.swhtsjx.R;

final class SchoolViewHolder {
	TextView schoolNameText;
	TextView indexText;

	public SchoolViewHolder(View v) {
		schoolNameText = (TextView) v.findViewById(R.id.tv_school_name);
		indexText = (TextView) v.findViewById(R.id.tv_city_index);
	}
}
