/*
 * Handles a tap on a city row according to the adapter's choiceType. Types 3 and 4 end the picking
 * flow: the chosen City goes to the host BaseActivity through notifyData, earlier picker screens
 * are closed and the current one finishes. Any other type goes one level deeper by starting
 * AreaActivity.
 */
package com.landario.swhtsjx.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.landario.swhtsjx.SWTUApp;
import com.landario.swhtsjx.dao.BaseActivity;
import com.landario.swhtsjx.ui.AreaActivity;
import com.landario.swhtsjx.ui.ChoiceLinceseActivity;
import com.landario.swhtsjx.ui.ProvinceActivity;

final class CityChoiceClickListener implements View.OnClickListener {
    private final int position;
    private CityChoiceAdapter adapter;

    CityChoiceClickListener(CityChoiceAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }


	@Override
	public void onClick(View v) {
		if(adapter.choiceType==3){
			
			 ((BaseActivity) adapter.activity)
             .notifyData(adapter.cities.get(position));
			 BaseActivity.closeActivity(ProvinceActivity.class);
			 adapter.activity.finish();
			
		}
		else if(adapter.choiceType==4){
			// Type 4 also stores the city name in app data before notifying, and it closes
			// ChoiceLinceseActivity as well.
			SWTUApp.getAppdata(adapter.activity).setChooiceCity(adapter.cities.get(position).getCity());
			 ((BaseActivity) adapter.activity)
             .notifyData(adapter.cities.get(position));
			 BaseActivity.closeActivity(ChoiceLinceseActivity.class);
			 BaseActivity.closeActivity(ProvinceActivity.class);
			 adapter.activity.finish();
		}
		else{
			Activity activity = adapter.activity;
			Intent intent = new Intent(activity, AreaActivity.class);
			intent.putExtra("type", adapter.choiceType);
			// The City can be passed as an extra only because it is Serializable or Parcelable.
			// The type travels with it under "type".
			intent.putExtra("city", adapter.cities.get(position));
			activity.startActivity(intent);
		}
	}
	
}
