/*
 * Sends a praise request for one comment when it is tapped, or sends the user to login first. An
 * empty access token counts as logged out, and in that case only a toast and the login screen
 * follow.
 */
package com.landario.swhtsjx.adapter;

import android.view.View;

import com.landario.swhtsjx.SWTUApp;
import com.landario.swhtsjx.common.Messenger;

import java.util.HashMap;

import com.landario.swhtsjx.util.AppUtils;

final class CommentPraiseListener implements View.OnClickListener {

	private CommentAdapter adapter;
	private final int position;

	CommentPraiseListener(CommentAdapter adapter, int position) {

		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View view) {
		if (SWTUApp.getAppdata(adapter.activity).getAccesstoken().equals("")) {
			Messenger.showToast(adapter.activity, "\u8bf7\u767b\u5f55\u540e\u518d\u64cd\u4f5c\uff01");
			AppUtils.startLogin(adapter.activity, 0);
		} else {
			// Stored on the adapter before the request, since the adapter is also the response
			// handler passed to byGet.
			adapter.clickedPosition = position;
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("id", "" + adapter.comments.get(position).getId());
			params.put("accessToken", SWTUApp
					.getAppdata(adapter.activity).getAccesstoken());
			// The comment id, the token and type 2 go out as GET parameters, with
			// showDialog(false).
			params.put("type", "2");
			adapter.queryHelper
					.request()
					.showDialog(false)
					.setParams(params)
					.byGet("http://203.0.113.1:8080/SWHTSApp/agressPostOrComment",
							adapter);
		}
	}
}
