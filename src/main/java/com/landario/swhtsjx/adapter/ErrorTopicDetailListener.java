/*
 * Opens ErrorTopicDetailActivity at the tapped topic. It passes the adapter's selected subject as
 * "subjectId" and the zero-based position as "current", then finishes the current activity.
 */
package com.landario.swhtsjx.adapter;

import android.content.Intent;
import android.view.View;

import com.landario.swhtsjx.ui.ErrorTopicDetailActivity;

final class ErrorTopicDetailListener implements View.OnClickListener {
    private ErrorTopicAdapter adapter;
    private final int position;

    ErrorTopicDetailListener(ErrorTopicAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(adapter.activity,ErrorTopicDetailActivity.class);
        intent.putExtra("subjectId",adapter.selected);
        intent.putExtra("current",position);
        adapter.activity.startActivity(intent);
        adapter.activity.finish();
    }

}
