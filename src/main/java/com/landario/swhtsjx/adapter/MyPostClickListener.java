/*
 * Click handler for one of the user's own posts. It opens the post detail screen and passes that
 * post's topic id under the postID extra.
 */
package com.landario.swhtsjx.adapter;

import android.content.Intent;
import android.view.View;

import com.landario.swhtsjx.ui.PostDetailActivity;

final class MyPostClickListener implements View.OnClickListener{

	private final int position;
	private MyPostAdapter adapter;
	
	MyPostClickListener(MyPostAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(adapter.activity, PostDetailActivity.class);
		intent.putExtra("postID", adapter.posts.get(position).getTopicId());
		adapter.activity.startActivity(intent);
	}
}
