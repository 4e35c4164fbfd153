/*
 * Opens CoachDetailActivity for the tapped coach and passes that coach's id in the "id" extra. The
 * coach is read from the adapter's list at tap time, not captured at bind time.
 */
package com.landario.swhtsjx.adapter;

import android.content.Intent;
import android.view.View;

import com.landario.swhtsjx.ui.CoachDetailActivity;

final class CoachListClickListener implements View.OnClickListener {
    private CoachListAdapter adapter;
    private final int position;

    CoachListClickListener(CoachListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(adapter.activity, CoachDetailActivity.class);
        intent.putExtra("id", adapter.coachList.get(position).getId());
        adapter.activity.startActivity(intent);
    }

}
