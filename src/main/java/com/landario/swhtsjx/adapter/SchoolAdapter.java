/*
 * Backs an alphabetised school list with letter headers. Each School carries sort letters, and a
 * row shows its header only when it is the first row with that letter. getPositionForSection and
 * getSectionForPosition map between a letter's character code and a row index, as SectionIndexer
 * expects. A tap hands the school to the BaseActivity through SchoolClickListener.
 */
package com.landario.swhtsjx.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;

import com.landario.swhtsjx.R;
import com.landario.swhtsjx.dao.BaseActivity;
import com.landario.swhtsjx.entitys.School;
import com.landario.swhtsjx.network.MQuery;

import java.util.List;

public final class SchoolAdapter extends BaseAdapter implements SectionIndexer {
	BaseActivity activity;
	/**
	 * Starts as the list given to the constructor; getCount reads its size directly.
	 */
	List<School> schools = null;

	public SchoolAdapter(BaseActivity activity, List<School> list) {
		this.activity = activity;
		this.schools = list;
	}

	public final void setSchools(List<School> schools) {
		this.schools = schools;
		notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		return this.schools.size();
	}

	@Override
	public final Object getItem(int position) {
		return schools.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final int getPositionForSection(int section) {
		// Linear scan from the top, so the first school whose upper-cased first letter matches
		// wins; -1 means no school starts with that letter. For example, section 66 ('B') returns
		// the index of the first school sorted under B.
		for (int i = 0; i < getCount(); i++) {
			String sortStr = schools.get(i).getSortLetters();
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}

		return -1;
	}

	@Override
	public final int getSectionForPosition(int position) {
		// Returns the code of the first sort character as it is, without upper-casing; for
		// example, "A" gives 65.
		return schools.get(position).getSortLetters().charAt(0);
	}

	@Override
	public final Object[] getSections() {
		return null;
	}

	private SchoolViewHolder holder = null;
	private MQuery query;

	@Override
	public final View getView(final int position, View v, ViewGroup parent) {
		if (v == null) {
			v = LayoutInflater.from(activity).inflate(R.layout.item_school,
					null);
			holder = new SchoolViewHolder(v);
			v.setTag(holder);
		} else {
			holder = (SchoolViewHolder) v.getTag();
		}
		query = new MQuery(activity);
		int section = getSectionForPosition(position);
		// A header shows only on the first index with the row's letter. For schools sorted A, A,
		// B, rows 0 and 2 show headers and row 1 hides its header.
		if (position == getPositionForSection(section)) {
			// Schools sorted under "#" never show a header, even on the first row of their group.
			if (schools.get(position).getSortLetters().equals("#"))
				query.id(holder.indexText).visibility(View.GONE);
			else {
				query.id(holder.indexText).visibility(View.VISIBLE);
				query.id(holder.indexText).text(
						schools.get(position).getSortLetters());
			}
		} else
			query.id(holder.indexText).visibility(View.GONE);
		query.id(holder.schoolNameText).text(
				schools.get(position).getDrivingSchool());
		// The click handler is set through MQuery and rebuilt on each bind with the current
		// position.
		query.id(v).clicked(new SchoolClickListener(this, position));
		return v;
	}
}
