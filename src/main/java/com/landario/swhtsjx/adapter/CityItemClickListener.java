/*
 * When an area row is clicked, wraps the chosen area and the adapter's selected type in an
 * UpdataCity and hands it to the host activity's notifyData. It then closes the city and province
 * screens and finishes the host activity.
 */
package com.landario.swhtsjx.adapter;

import android.view.View;

import com.landario.swhtsjx.dao.BaseActivity;
import com.landario.swhtsjx.entitys.UpdataCity;
import com.landario.swhtsjx.ui.CityActivity;
import com.landario.swhtsjx.ui.ProvinceActivity;

final class CityItemClickListener implements View.OnClickListener {

	private final int position;
	private AreaAdapter adapter;

	CityItemClickListener(AreaAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View view) {
		UpdataCity city = new UpdataCity();
		city.setType(adapter.selected);
		city.setArea(adapter.areas.get(position));
		((BaseActivity) (adapter.activity)).notifyData(city);
		BaseActivity.closeActivity(CityActivity.class);
		BaseActivity.closeActivity(ProvinceActivity.class);
		adapter.activity.finish();
	}

}
