/*
 * Binds coaches into item_coach_recommend rows the same way CoachAdapter does, but caches views in
 * a CoachRecommendHolder and attaches a CoachRecommendClickListener to each row. setCoaches
 * replaces the list and triggers a redraw. With no list, getCount is 0 and no rows are built.
 */
package com.landario.swhtsjx.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.landario.swhtsjx.R;
import com.landario.swhtsjx.entitys.Coach;
import com.landario.swhtsjx.network.MQuery;

import java.util.List;

/**
 * 教练列表适配器
 */
public final class CoachRecommendAdapter extends BaseAdapter {
	Activity activity;
	/**
	 * Package-private, so other classes in this package can read a coach by position.
	 */
	List<Coach> coaches;
	private CoachRecommendHolder holder;
	private MQuery query;

	public CoachRecommendAdapter(Activity activity) {
		this.activity = activity;
	}

	public void setCoaches(List<Coach> coaches) {
		this.coaches = coaches;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return coaches == null ? 0 : coaches.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		// Inflation with a null parent happens once per new row. Recycled rows reuse the holder
		// from their tag.
		if (view == null) {
			view = LayoutInflater.from(activity).inflate(
					R.layout.item_coach_recommend, null);
			holder = new CoachRecommendHolder(view);
			view.setTag(holder);
		} else {
			holder = (CoachRecommendHolder) view.getTag();
		}
		query = new MQuery(view);
		query.id(holder.coachImage).image(coaches.get(position).getImage());
		query.id(holder.nameView).text(coaches.get(position).getName());

		query.id(holder.expView).text(coaches.get(position).getExprerience());
		query.id(holder.recommendSumView).text(coaches.get(position).getRecommend()+"");
        view.setOnClickListener(new CoachRecommendClickListener(this, position));
		return view;
	}

}
