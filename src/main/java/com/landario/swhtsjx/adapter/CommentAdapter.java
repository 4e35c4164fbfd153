/*
 * Binds a list of comments to rows that show the avatar, name, time, like count and text, and
 * handles the response to a like request. Each row gets a praise listener and a reply listener
 * that carry its position. The like response arrives in onAccessComplete, which uses
 * clickedPosition to choose the comment to update. setComments replaces the list and triggers a
 * redraw.
 */
package com.landario.swhtsjx.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.android.volley.VolleyError;
import com.landario.swhtsjx.R;
import com.landario.swhtsjx.entitys.Comment;
import com.landario.swhtsjx.network.MQuery;
import com.landario.swhtsjx.network.NetAccess.NetAccessListener;
import com.landario.swhtsjx.network.NetResult;
import com.landario.swhtsjx.common.Messenger;

import java.util.List;

public final class CommentAdapter extends BaseAdapter implements NetAccessListener{

	List<Comment> comments;
	private CommentViewHolder holder;
	Activity activity;
	/**
	 * Row whose like count is raised when a like request succeeds. It must be set to the tapped
	 * row before the request is sent, and it defaults to the first row.
	 */
	int clickedPosition = 0;
	MQuery queryHelper;
	
	public CommentAdapter(Activity activity) {
		this.activity = activity;
	}
	
	public final void setComments(List<Comment> comments) {
		this.comments = comments;
		this.notifyDataSetChanged();
	}
	
	@Override
	public final int getCount() {
		// A null list counts as empty, so no rows show before setComments is called.
		return comments == null ? 0 : comments.size();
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
	public final View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		// Only a fresh view is inflated and given a new holder; a recycled view already carries
		// its holder in its tag.
		if (view == null) {
			view = LayoutInflater.from(activity).inflate(R.layout.item_post_detail, null);
			holder = new CommentViewHolder(view);
			view.setTag(holder);
		}else {
			holder = (CommentViewHolder) view.getTag();
		}
		// A new MQuery is built on each bind and kept in the field, so the field always wraps the
		// row bound most recently.
		queryHelper = new MQuery(view);
		queryHelper.id(holder.headImage).image(comments.get(position).getUserImage());
		queryHelper.id(holder.nameText).text(comments.get(position).getUserName());
		queryHelper.id(holder.timeText).text(comments.get(position).getSendTime());
		// Appending an empty string turns the numeric count into text.
		queryHelper.id(holder.praiseText).text(comments.get(position).getAgreeNum() + "");
		queryHelper.id(holder.replyText).text(comments.get(position).getContent());
		queryHelper.id(R.id.layout_praise).clicked(new CommentPraiseListener(this, position));
		view.setOnClickListener(new CommentReplyListener(this, position));
		return view;
	}

	@Override
	public final void onAccessComplete(boolean requestSuccess, String result, VolleyError error, String flag) {
		// On success, shows a toast and raises the cached like count locally (4 becomes 5), then
		// redraws rather than fetching the list again.
		if (NetResult.isSuccess(activity, requestSuccess, result, error)) {
			Messenger.showToast(activity, "点赞成功！");
			int praise = comments.get(clickedPosition).getAgreeNum();
			comments.get(clickedPosition).setAgreeNum(praise + 1);
			notifyDataSetChanged();
		}
	}
}
