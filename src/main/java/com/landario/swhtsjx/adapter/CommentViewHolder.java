/*
 * Holds the avatar, name, time, praise count and reply views of one comment row. They are found
 * once per inflated view so recycled rows reuse them.
 */
package com.landario.swhtsjx.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.landario.swhtsjx.R;

final class CommentViewHolder {
	ImageView headImage;
	TextView nameText;
	TextView timeText;
	TextView praiseText;
	TextView replyText;

	public CommentViewHolder(View v) {
		headImage = (ImageView) v.findViewById(R.id.img_head);
		nameText = (TextView) v.findViewById(R.id.tv_name);
		timeText = (TextView) v.findViewById(R.id.tv_time);
		praiseText = (TextView) v.findViewById(R.id.tv_praise_num);
		replyText = (TextView) v.findViewById(R.id.tv_reply);
	}
}
