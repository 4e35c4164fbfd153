/*
 * Caches the coach image and name views of one item so that CoachListAdapter can bind them without
 * repeated findViewById lookups.
 */
package com.landario.swhtsjx.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.landario.swhtsjx.R;

final class CoachListHolder {
    ImageView image;
    TextView name;

    public CoachListHolder(View convertView) {
        image = (ImageView) convertView.findViewById(R.id.img_coach);
        name = (TextView) convertView.findViewById(R.id.tv_name);
    }
}
