/*
 * Opens SignsDetailActivity at the tapped sign. It passes the sign's position as "current", plus
 * the adapter's title and trafficId as stored by setTrafficInfo.
 */
package com.landario.swhtsjx.adapter;

import android.content.Intent;
import android.view.View;

import com.landario.swhtsjx.ui.SignsDetailActivity;

final class SignsClickListener implements View.OnClickListener {
    private SignsAdapter adapter;
    private final int position;

    SignsClickListener(SignsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(adapter.activity, SignsDetailActivity.class);
        intent.putExtra("current", position);
        intent.putExtra("title", adapter.title);
        intent.putExtra("trafficId", adapter.trafficId);
        adapter.activity.startActivity(intent);
    }

}
