/*
 * Holds the four views of one item_coach_recommend row, found once by id. CoachAdapter can then
 * rebind recycled rows without searching the view tree again.
 */
package com.landario.swhtsjx.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.landario.swhtsjx.R;

final class CoachViewHolder {
    TextView name;
    TextView experience;
    TextView recommend;
    ImageView image;

    public CoachViewHolder(View view) {
        name = (TextView) view.findViewById(R.id.tv_name);
        experience = (TextView) view.findViewById(R.id.tv_exp);
        recommend = (TextView) view.findViewById(R.id.tv_recommend_sum);
        image = (ImageView) view.findViewById(R.id.img_coach);
    }
}
