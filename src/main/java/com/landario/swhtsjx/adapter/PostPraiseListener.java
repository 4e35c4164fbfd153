/*
 * Sends a like request for one feed post when its praise area is tapped. If the user is not logged
 * in, it opens the login screen instead.
 */
package com.landario.swhtsjx.adapter;

import android.view.View;

import com.landario.swhtsjx.SWTUApp;
import com.landario.swhtsjx.common.Messenger;

import java.util.HashMap;

import com.landario.swhtsjx.util.AppUtils;

final class PostPraiseListener implements View.OnClickListener {

	private final int position;
	private PostAdapter adapter;
	
	PostPraiseListener(PostAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public final void onClick(View v) {
		// A stored access token equal to the empty string is treated as logged out: a prompt shows
		// and the login screen opens, and no request is sent.
		if (SWTUApp.getAppdata(adapter.activity).getAccesstoken().equals("")) {
			Messenger.showToast(adapter.activity, "请登录后再操作");
			AppUtils.startLogin(adapter.activity, 0);
		}else {
			// Set before the request so that onAccessComplete raises the count of this row.
			adapter.clickedPosition = position;
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("id", adapter.posts.get(position).getTopicId() + "");
			map.put("accessToken", SWTUApp.getAppdata(adapter.activity).getAccesstoken());
			map.put("type", "1");
			// Sends the post id, the token and type 1 as GET parameters with no progress dialog,
			// through the adapter's most recently bound MQuery. The adapter receives the response.
			adapter.queryHelper.request().showDialog(false).setParams(map).byGet("http://203.0.113.10:8080/SWHTSApp/agressPostOrComment", adapter);
		}
	}
}
