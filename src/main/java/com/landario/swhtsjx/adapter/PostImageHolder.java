/*
 * Caches the single image view of a post image cell for PostImageAdapter.
 */
package com.landario.swhtsjx.adapter;

import android.view.View;
import android.widget.ImageView;

import com.landario.swhtsjx.R;

final class PostImageHolder {
	ImageView image;

	public PostImageHolder(View convertView) {
		image = (ImageView) convertView.findViewById(R.id.img_post);
	}

}
