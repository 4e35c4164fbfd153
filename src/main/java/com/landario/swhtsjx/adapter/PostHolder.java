/*
 * View holder for a feed post row. It caches the avatar image and the name, time, title, content,
 * address, like count and comment count TextViews, so rebinding a recycled row needs no new
 * lookups.
 */
package com.landario.swhtsjx.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.landario.swhtsjx.R;

final class PostHolder {

	ImageView avatar;
	TextView nameText;
	TextView timeText;
	TextView titleText;
	TextView contentText;
	TextView addressText;
	TextView agreeText;
	TextView commentText;
	
	public PostHolder(View view) {
		this.avatar = (ImageView) view.findViewById(R.id.img_head);
		this.nameText = (TextView) view.findViewById(R.id.tv_name);
		this.timeText = (TextView) view.findViewById(R.id.tv_time);
		this.titleText = (TextView) view.findViewById(R.id.tv_title);
		this.contentText = (TextView) view.findViewById(R.id.tv_content);
		this.addressText = (TextView) view.findViewById(R.id.tv_address);
		this.agreeText = (TextView) view.findViewById(R.id.tv_agree);
		this.commentText = (TextView) view.findViewById(R.id.tv_comment);
	}
}
