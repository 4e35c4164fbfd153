/*
 * Hands the tapped School to the hosting BaseActivity through notifyData. It then finishes that
 * activity and closes the city and province school-choice screens through
 * BaseActivity.closeActivity.
 */
package com.landario.swhtsjx.adapter;

import android.view.View;

import com.landario.swhtsjx.dao.BaseActivity;
import com.landario.swhtsjx.ui.ChoiceSchoolCityActivity;
import com.landario.swhtsjx.ui.ChoiceSchoolProvinceActivity;

final class SchoolClickListener implements View.OnClickListener {

	private SchoolAdapter adapter;
	private final int position;

	SchoolClickListener(SchoolAdapter adapter, int position) {

		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		adapter.activity.notifyData(adapter.schools.get(position));
		adapter.activity.finish();
		BaseActivity.closeActivity(ChoiceSchoolCityActivity.class);
		BaseActivity.closeActivity(ChoiceSchoolProvinceActivity.class);
	}
}
