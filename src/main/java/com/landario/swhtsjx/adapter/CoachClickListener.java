/*
 * Opens CoachDetailActivity for the tapped coach, passing its id as a String extra under "id". The
 * coach is looked up at click time, so the adapter's list must still hold that position.
 */
package com.landario.swhtsjx.adapter;

import android.content.Intent;
import android.view.View;

import com.landario.swhtsjx.ui.CoachDetailActivity;

final class CoachClickListener implements View.OnClickListener {
    private final int position;
    private CoachAdapter adapter;

    CoachClickListener(CoachAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }


	@Override
	public void onClick(View v) {
		Intent it=new Intent(adapter.activity,CoachDetailActivity.class);
		
		 it.putExtra("id", adapter.coaches.get(position).getCoachId()+"");
		 adapter.activity.startActivity(it);
	}


	
}
