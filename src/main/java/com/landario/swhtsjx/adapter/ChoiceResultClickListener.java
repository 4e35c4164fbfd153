/*
 * Handles a tap on a result cell. It sends the host activity a ChoiceTopic whose id is the cell's
 * zero-based position, then finishes that activity. The host must be a BaseActivity, or the cast
 * fails.
 */
package com.landario.swhtsjx.adapter;

import android.view.View;

import com.landario.swhtsjx.dao.BaseActivity;
import com.landario.swhtsjx.entitys.ChoiceTopic;

final class ChoiceResultClickListener implements View.OnClickListener {
    private final int position;
    private ChoiceResultAdapter adapter;

    ChoiceResultClickListener(ChoiceResultAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }


	@Override
	public void onClick(View v) {
		ChoiceTopic cTopic=new ChoiceTopic();
		cTopic.setId(position);
		((BaseActivity)adapter.activity).notifyData(cTopic);
		adapter.activity.finish();
	}
}
