/*
 * Shows a leaderboard in which a row's rank comes from its list position, not from the data, so
 * tops must arrive already in ranking order. setTops stores the list and refreshes it. getView
 * recycles rows through the TopViewHolder in the tag, which caches only the rank view, so the
 * avatar, name, score and time are found by id through MQuery on each bind.
 */
package com.landario.swhtsjx.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.landario.swhtsjx.R;
import com.landario.swhtsjx.entitys.Top;
import com.landario.swhtsjx.network.MQuery;

import java.util.List;

/**
 * 排行榜adapter
 * 
 */
public final class TopAdapter extends BaseAdapter {

	private Activity activity;

	public TopAdapter(Activity act) {
		this.activity = act;
	}

	private List<Top> tops;

	public final void setTops(List<Top> tops) {
		this.tops = tops;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return tops == null ? 0 : tops.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	private TopViewHolder holder;
	private MQuery query;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.item_top, null);
			holder = new TopViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (TopViewHolder) convertView.getTag();
		}
		query = new MQuery(convertView);
		// 设置listView下面排名
		if (position == 0) {
			query.id(holder.ranking).background(R.drawable.bg_top_one);
		} else if (position == 1) {
			query.id(holder.ranking).background(R.drawable.bg_top_two);
		} else if (position == 2) {
			query.id(holder.ranking).background(R.drawable.bg_top_three);
		} else {
			query.id(holder.ranking).background(R.drawable.bg_top_other);
		}
		// Example: position 0 shows 1 on bg_top_one, and position 4 shows 5 on bg_top_other. Every
		// branch above sets a background, so a recycled row loses its former badge.
		query.id(holder.ranking).text((position + 1) + "");

		query.id(R.id.img_heard).image(tops.get(position).getUserImage());
		query.id(R.id.tv_name).text(tops.get(position).getUserName());
		query.id(R.id.tv_score).text(tops.get(position).getScore());
		query.id(R.id.tv_time).text(tops.get(position).getTime());

		return convertView;
	}

}
