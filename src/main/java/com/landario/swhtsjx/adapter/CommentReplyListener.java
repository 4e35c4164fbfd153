/*
 * Opens PostReplyActivity for the tapped comment, passing its id under the extra key "commentId".
 */
package com.landario.swhtsjx.adapter;

import android.content.Intent;
import android.view.View;

import com.landario.swhtsjx.ui.PostReplyActivity;

final class CommentReplyListener implements View.OnClickListener {

	private CommentAdapter adapter;

	private final int position;

	CommentReplyListener(CommentAdapter adapter, int position) {

		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View view) {
		Intent postReplyIntent = new Intent(adapter.activity,
				PostReplyActivity.class);
		// The position fixed at construction picks the comment, so the adapter's list must still
		// hold that index when tapped.
		postReplyIntent.putExtra("commentId", adapter.comments.get(position)
				.getId());
		adapter.activity.startActivity(postReplyIntent);
	}
}
