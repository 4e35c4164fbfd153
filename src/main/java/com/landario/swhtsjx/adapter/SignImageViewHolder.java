/*
 * Holds the RatioImageView of one grid cell, looked up once from img_signs.
 */
package com.landario.swhtsjx.adapter;

import android.view.View;

import com.landario.swhtsjx.R;
import com.landario.swhtsjx.widget.RatioImageView;

final class SignImageViewHolder {
	RatioImageView imageView;

	public SignImageViewHolder(View v) {
		imageView = (RatioImageView) v.findViewById(R.id.img_signs);
	}
}
