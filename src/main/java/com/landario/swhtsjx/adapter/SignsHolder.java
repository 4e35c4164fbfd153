/*
 * Caches the RatioImageView that shows one sign, so that SignsAdapter can set its ratio and image
 * on each bind.
 */
package com.landario.swhtsjx.adapter;

import android.view.View;

import com.landario.swhtsjx.R;
import com.landario.swhtsjx.widget.RatioImageView;

/**
 * 描述:(每个item的类)
 */
final class SignsHolder {
    /**
     * 每个标识的展示图片
     */
    RatioImageView image;

    public SignsHolder(View convertView) {
        image = (RatioImageView) convertView.findViewById(R.id.img_signs);
    }
}
