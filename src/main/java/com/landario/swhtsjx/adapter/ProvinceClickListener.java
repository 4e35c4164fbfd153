/*
 * Opens CityActivity for the tapped province, passing the adapter's type and the Province object
 * as extras.
 */
package com.landario.swhtsjx.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.landario.swhtsjx.SWTUApp;
import com.landario.swhtsjx.ui.CityActivity;

final class ProvinceClickListener implements View.OnClickListener {

	private ProvinceAdapter adapter;
	private final int position;

	ProvinceClickListener(ProvinceAdapter adapter, int position) {

		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		// Only in type 4 is the province name also saved in app data as the chosen province,
		// before the city screen opens.
		if (adapter.type == 4)
			SWTUApp.getAppdata(adapter.activity).setChoiceProvince(
					adapter.provinces.get(position).getProvince());
		Activity activity = adapter.activity;
		Intent cityIntent = new Intent(activity, CityActivity.class);
		cityIntent.putExtra("type", adapter.type);
		// Putting the object as an extra requires Province to be Serializable or Parcelable.
		cityIntent.putExtra("province", adapter.provinces.get(position));
		activity.startActivity(cityIntent);
	}
}
