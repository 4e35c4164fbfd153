/*
 * Click handler for one group-buy row. It opens the order detail screen and passes that row's
 * order id under the orderNum extra, reading the list from the adapter when clicked.
 */
package com.landario.swhtsjx.adapter;

import android.content.Intent;
import android.view.View;

import com.landario.swhtsjx.ui.OrderDetailActivity;

final class GrouponClickListener implements View.OnClickListener {

	private final int position;
	private GrouponAdapter adapter;
	
	GrouponClickListener(GrouponAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(adapter.activity, OrderDetailActivity.class);
		intent.putExtra("orderNum", adapter.groupons.get(position).getOrderId());
		adapter.activity.startActivity(intent);
	}
}
