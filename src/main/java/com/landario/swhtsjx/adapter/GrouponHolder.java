/*
 * View holder for a group-buy order row. It caches the order number, time, item name, address,
 * price and status TextViews found in the inflated layout.
 */
package com.landario.swhtsjx.adapter;

import android.view.View;
import android.widget.TextView;

import com.landario.swhtsjx.R;

final class GrouponHolder {

	TextView orderNumText;
	TextView timeText;
	TextView schoolText;
	TextView addressText;
	TextView priceText;
	TextView statusText;
	
	public GrouponHolder(View view) {
		this.orderNumText = (TextView) view.findViewById(R.id.tv_order_num);
		this.timeText = (TextView) view.findViewById(R.id.tv_time);
		this.schoolText = (TextView) view.findViewById(R.id.tv_school);
		this.addressText = (TextView) view.findViewById(R.id.tv_address);
		this.priceText = (TextView) view.findViewById(R.id.tv_price);
		this.statusText = (TextView) view.findViewById(R.id.tv_status);
	}
}
