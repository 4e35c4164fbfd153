/*
 * Caches the avatar, name, time and reply views of one reply row, found once per inflated view.
 */
package com.landario.swhtsjx.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.landario.swhtsjx.R;

final class ReplyViewHolder {
	ImageView headImage;
	TextView nameText;
	TextView timeText;
	TextView replyText;

	public ReplyViewHolder(View v) {
		headImage = (ImageView) v.findViewById(R.id.img_head);
		nameText = (TextView) v.findViewById(R.id.tv_name);
		timeText = (TextView) v.findViewById(R.id.tv_time);
		replyText = (TextView) v.findViewById(R.id.tv_reply);
	}
}
