/*
 * Caches the city-name TextView (tv_pname) of one inflated row, so recycled rows skip
 * findViewById.
 */
package com.landario.swhtsjx.adapter;

import android.view.View;
import android.widget.TextView;

import com.landario.swhtsjx.R;

final class CityChoiceHolder {
    TextView cityName;

    public CityChoiceHolder(View convertView) {
    	cityName = (TextView) convertView.findViewById(R.id.tv_pname);
    }
}
