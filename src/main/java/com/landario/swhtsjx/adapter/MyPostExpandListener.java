/*
 * On click, flips a post's expanded flag and redraws the adapter, so the next bind shows either
 * the full content or the 50-character preview.
 */
package com.landario.swhtsjx.adapter;

import android.view.View;

final class MyPostExpandListener implements View.OnClickListener {

	private final int position;
	private MyPostAdapter adapter;
	
	MyPostExpandListener(MyPostAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public final void onClick(View v) {
		if (adapter.posts.get(position).isAll()) {
			adapter.posts.get(position).setAll(false);
		} else {
			adapter.posts.get(position).setAll(true);
		}
		adapter.notifyDataSetChanged();
	}
}
