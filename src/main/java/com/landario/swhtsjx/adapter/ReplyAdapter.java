/*
 * Lists replies, one row each showing avatar, user name, content and send time. setReplies
 * replaces the list and redraws. Rows get no click handling, and getItem returns null, so callers
 * cannot fetch a Reply through the adapter.
 */
package com.landario.swhtsjx.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.landario.swhtsjx.R;
import com.landario.swhtsjx.entitys.Reply;
import com.landario.swhtsjx.network.MQuery;

import java.util.List;

public final class ReplyAdapter extends BaseAdapter {
	private Activity activity;
	private List<Reply> replies;
	private ReplyViewHolder holder;
	private MQuery query;

	public ReplyAdapter(Activity activity) {
		this.activity = activity;
	}

	public final void setReplies(List<Reply> replies) {
		this.replies = replies;
		notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		// A null list, as before setReplies is called, counts as zero rows.
		return replies == null ? 0 : replies.size();
	}

	@Override
	public final Object getItem(int position) {
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return 0;
	}

	@Override
	public final View getView(int position, View v, ViewGroup parent) {
		// Only a null convertView is inflated; a recycled row brings its ReplyViewHolder back
		// through the tag.
		if (v == null) {
			v = LayoutInflater.from(activity).inflate(
					R.layout.item_post_reply, null);
			holder = new ReplyViewHolder(v);
			v.setTag(holder);
		} else {
			holder = (ReplyViewHolder) v.getTag();
		}
		query = new MQuery(v);
		// The avatar is set from the reply's user image value through MQuery's image call, then
		// the three text fields are filled.
		query.id(holder.headImage).image(replies.get(position).getUserImage());
		query.id(holder.nameText).text(replies.get(position).getUserName());
		query.id(holder.replyText).text(replies.get(position).getContent());
		query.id(holder.timeText).text(replies.get(position).getSendTime());
		query = new MQuery(v);
		return v;
	}

}
