/*
 * Caches the RatioImageView of a publish cell so that PublishImageAdapter can set its width and
 * ratio directly.
 */
package com.landario.swhtsjx.adapter;

import android.view.View;

import com.landario.swhtsjx.R;
import com.landario.swhtsjx.widget.RatioImageView;

final class PublishImageHolder {
    RatioImageView image;

    public PublishImageHolder(View convertView) {
        this.image = (RatioImageView) convertView.findViewById(R.id.img_post);
    }
}
