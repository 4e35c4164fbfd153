/*
 * Caches the title and count TextViews of an inflated chapter row, so recycled rows skip the
 * lookups.
 */
package com.landario.swhtsjx.adapter;

import android.view.View;
import android.widget.TextView;

import com.landario.swhtsjx.R;

final class ChapterViewHolder {

	TextView sectionText;
	TextView numText;

	public ChapterViewHolder(View v) {
		sectionText = (TextView) v.findViewById(R.id.tv_section);
		numText = (TextView) v.findViewById(R.id.tv_num);
	}
}
