/*
 * View holder for the user's own post row. It caches the title, content, comment count, like count
 * and time TextViews.
 */
package com.landario.swhtsjx.adapter;

import android.view.View;
import android.widget.TextView;

import com.landario.swhtsjx.R;

final class MyPostHolder {

	TextView timeText;
	TextView titleText;
	TextView contentText;
	TextView commentText;
	TextView praiseText;
	
	public MyPostHolder(View view) {
		this.titleText = (TextView) view.findViewById(R.id.tv_title);
		this.contentText = (TextView) view.findViewById(R.id.tv_content);
		this.commentText = (TextView) view.findViewById(R.id.tv_comment);
		this.praiseText = (TextView) view.findViewById(R.id.tv_praise);
		this.timeText = (TextView) view.findViewById(R.id.tv_time);
	}
}
