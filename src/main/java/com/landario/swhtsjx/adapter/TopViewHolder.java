/*
 * Holds the rank TextView of an item_top row, the only view TopAdapter reaches through the holder.
 */
package com.landario.swhtsjx.adapter;

import android.view.View;
import android.widget.TextView;

import com.landario.swhtsjx.R;

/**
 * 排行榜holder
 * 
 */
final class TopViewHolder {

	public TopViewHolder(View view) {
		view.findViewById(R.id.img_heard);
		view.findViewById(R.id.tv_name);
		view.findViewById(R.id.tv_score);
		view.findViewById(R.id.tv_time);
		ranking = (TextView) view.findViewById(R.id.tv_ranking);
	}
	
	TextView ranking;// 排名
}
