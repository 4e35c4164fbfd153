/*
 * Holds the title TextView of a sign-category row, looked up once from tv_title.
 */
package com.landario.swhtsjx.adapter;

import android.view.View;
import android.widget.TextView;

import com.landario.swhtsjx.R;

final class SignsViewHolder {
	TextView titleText;

	public SignsViewHolder(View v) {
		titleText = (TextView) v.findViewById(R.id.tv_title);
	}
}
