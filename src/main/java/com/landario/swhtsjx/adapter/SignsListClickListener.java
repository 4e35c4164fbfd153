/*
 * Opens SignsGVListActivity for the tapped category, passing its id as "trafficId" and its title
 * as "title". Both values are read from the adapter's list at tap time.
 */
package com.landario.swhtsjx.adapter;

import android.content.Intent;
import android.view.View;

import com.landario.swhtsjx.ui.SignsGVListActivity;

final class SignsListClickListener implements View.OnClickListener {

	private SignsListAdapter adapter;
	private final int position;

	SignsListClickListener(SignsListAdapter adapter, int position) {

		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		Intent signsIntent = new Intent(adapter.activity,
				SignsGVListActivity.class);
		signsIntent.putExtra("trafficId", adapter.signs.get(position).getId());
		signsIntent.putExtra("title", adapter.signs.get(position).getTitle());
		adapter.activity.startActivity(signsIntent);
	}
}
