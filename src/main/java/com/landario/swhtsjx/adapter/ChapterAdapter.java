/*
 * Feeds a list of chapters to an AdapterView, one row per ChapterList showing its title and
 * question count. setChapters replaces the list and redraws, and setType stores a mode. Each row
 * gets a ChapterClickListener bound to its position, which reads this adapter's activity, chapters
 * and type fields directly when the row is tapped.
 */
package com.landario.swhtsjx.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.landario.swhtsjx.R;
import com.landario.swhtsjx.entitys.ChapterList;
import com.landario.swhtsjx.network.MQuery;

import java.util.List;

public final class ChapterAdapter extends BaseAdapter {

	Activity activity;
	List<ChapterList> chapters;
	/**
	 * Defaults to 1 until setType is called, and becomes part of the subject cache key built on
	 * click.
	 */
	int type = 1;

	public ChapterAdapter(Activity activity) {
		this.activity = activity;
	}

	public final void setType(int type) {
		this.type = type;
	}

	public final void setChapters(List<ChapterList> chapters) {
		this.chapters = chapters;
		notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		// A null list, as before the first setChapters call, counts as zero rows.
		return chapters == null ? 0 : chapters.size();
	}

	@Override
	public final Object getItem(int position) {
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return 0;
	}

	private ChapterViewHolder holder;
	private MQuery query;

	@Override
	public final View getView(final int position, View v, ViewGroup parent) {
		// Only a null convertView is inflated; a recycled row brings its ChapterViewHolder back
		// through the tag.
		if (v == null) {
			v = LayoutInflater.from(activity).inflate(R.layout.item_practice,
					null);
			holder = new ChapterViewHolder(v);
			v.setTag(holder);
		} else
			holder = (ChapterViewHolder) v.getTag();
		query = new MQuery(v);
		query.id(holder.sectionText).text(chapters.get(position).getTitle());
		// Concatenating with an empty string turns the numeric count into text.
		query.id(holder.numText).text(chapters.get(position).getNum() + "");
		// A new listener is made on every bind, so a recycled row always carries its current
		// position.
		v.setOnClickListener(new ChapterClickListener(this, position));
		return v;
	}
}
