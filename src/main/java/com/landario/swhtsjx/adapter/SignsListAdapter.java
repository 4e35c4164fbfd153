/*
 * Lists sign categories by title, one SignsList per row. Each row gets a SignsListClickListener
 * that opens the category's grid. setSigns replaces the list and redraws.
 */
package com.landario.swhtsjx.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.landario.swhtsjx.R;
import com.landario.swhtsjx.entitys.SignsList;
import com.landario.swhtsjx.network.MQuery;

import java.util.List;

public final class SignsListAdapter extends BaseAdapter {
	Activity activity;
	List<SignsList> signs;
	private SignsViewHolder holder;
	private MQuery query;

	public SignsListAdapter(Activity activity) {
		this.activity = activity;
	}

	public final void setSigns(List<SignsList> signs) {
		this.signs = signs;
		notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		// A null list, as before setSigns is called, counts as zero rows.
		return signs == null ? 0 : signs.size();
	}

	@Override
	public final Object getItem(int position) {
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return 0;
	}

	@Override
	public final View getView(final int position, View v, ViewGroup parent) {
		if (v == null) {
			v = LayoutInflater.from(activity).inflate(R.layout.item_signs, null);
			holder = new SignsViewHolder(v);
			v.setTag(holder);
		} else
			holder = (SignsViewHolder) v.getTag();
		query = new MQuery(v);
		// Only the first row shows the view_head header. The else branch hides it again because a
		// recycled row may have come from position 0.
		if(position == 0)
			query.id(R.id.view_head).visibility(View.VISIBLE);
		else
			query.id(R.id.view_head).visibility(View.GONE);
		query.id(holder.titleText).text(signs.get(position).getTitle());
		// A fresh listener per bind keeps the row tied to its current position.
		v.setOnClickListener(new SignsListClickListener(this, position));
		return v;
	}
}
