/*
 * Handles a tap on a discussion row's like area. It records the tapped position on the owning
 * DiscussAdapter, then sends a GET request for that comment's id and the stored access token, and
 * the response goes back to that adapter's onAccessComplete.
 */
package com.landario.swhtsjx.adapter;

import android.view.View;

import com.landario.swhtsjx.SWTUApp;

import java.util.HashMap;

final class AgreeClickListener implements View.OnClickListener {
    private DiscussAdapter adapter;
    private final int position;

    AgreeClickListener(DiscussAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        // Set before the request so that onAccessComplete knows which row to increment when the
        // response arrives.
        adapter.agreeIndex = position;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("testAnalyseId", adapter.discuss.get(position).getId() + "");
        params.put("accessToken", SWTUApp.getAppdata(adapter.activity).getAccesstoken());
        adapter.query.request()
                .showDialog(false)
                .setParams(params).byGet("http://203.0.113.10:8080/SWHTSApp/agreeTestAnalyse", adapter);
    }

}
