/*
 * Reports the tapped position to the hosting activity as a ChoiceTopic whose id is that position,
 * then finishes the activity. The adapter's activity must be a BaseActivity, or the cast throws
 * ClassCastException.
 */
package com.landario.swhtsjx.adapter;

import android.view.View;

import com.landario.swhtsjx.dao.BaseActivity;
import com.landario.swhtsjx.entitys.ChoiceTopic;

final class ErrorTopicSelectListener implements View.OnClickListener {
    private ErrorTopicAdapter adapter;
    private final int position;

    ErrorTopicSelectListener(ErrorTopicAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        ChoiceTopic ct = new ChoiceTopic();
        ct.setId(position);
        ((BaseActivity) adapter.activity).notifyData(ct);
        adapter.activity.finish();
    }

}
