/*
 * Holds the four views of one recommended-coach row: image, name, teaching experience and
 * recommendation count. They are found once in the constructor, so the owning adapter can rebind a
 * recycled row directly.
 */
package com.landario.swhtsjx.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.landario.swhtsjx.R;

final class CoachRecommendHolder {
    ImageView coachImage;//教练图片
    TextView nameView;//教练姓名
    TextView expView;//教学经验
    TextView recommendSumView;//推荐人数

    public CoachRecommendHolder(View convertView) {
        this.nameView = (TextView) convertView.findViewById(R.id.tv_name);
        this.expView = (TextView) convertView.findViewById(R.id.tv_exp);
        this.recommendSumView = (TextView) convertView.findViewById(R.id.tv_recommend_sum);
        this.coachImage = (ImageView) convertView.findViewById(R.id.img_coach);
    }
}
