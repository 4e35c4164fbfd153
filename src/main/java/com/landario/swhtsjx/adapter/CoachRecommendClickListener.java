/*
 * Opens CoachRecommendDetailActivity for the tapped recommended coach, reading that coach from the
 * adapter's coaches list at tap time.
 */
package com.landario.swhtsjx.adapter;

import android.content.Intent;
import android.view.View;

import com.landario.swhtsjx.ui.CoachRecommendDetailActivity;

final class CoachRecommendClickListener implements View.OnClickListener {
    private CoachRecommendAdapter adapter;
    private final int position;

    CoachRecommendClickListener(CoachRecommendAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(adapter.activity,
                CoachRecommendDetailActivity.class);
        // The coach id is joined onto an empty string, so the detail screen receives it as a
        // String extra.
        intent.putExtra("id", "" + adapter.coaches.get(position).getCoachId());
        adapter.activity.startActivity(intent);

    }

}
