/*
 * Caches the avatar, comment text, time and like-count views of one discussion row. DiscussAdapter
 * stores it in the row's tag and reads it back when the row is recycled.
 */
package com.landario.swhtsjx.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.landario.swhtsjx.R;

final class DiscussHolder {
    ImageView headImage;//头像
    TextView nameTitleView;//评论
    TextView timeView;//时间
    TextView praiseView;//点赞数

    public DiscussHolder(View convertView) {
        this.headImage = (ImageView) convertView.findViewById(R.id.img_head);
        this.nameTitleView = (TextView) convertView.findViewById(R.id.tv_name_title);
        this.timeView = (TextView) convertView.findViewById(R.id.tv_time);
        this.praiseView = (TextView) convertView.findViewById(R.id.tv_praise);
    }
}
