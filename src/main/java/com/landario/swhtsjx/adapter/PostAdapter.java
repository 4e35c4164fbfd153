/*
 * Binds the community post feed to rows that show the avatar, name, time, title, address, counts
 * and content, with long content cut to a preview. Each row wires three listeners that carry its
 * position: expand, open detail, and like. A like request sent by PostPraiseListener first sets
 * clickedPosition, and its response returns to onAccessComplete, which raises that post's count.
 */
package com.landario.swhtsjx.adapter;

import android.app.Activity;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.android.volley.VolleyError;
import com.landario.swhtsjx.R;
import com.landario.swhtsjx.entitys.Post;
import com.landario.swhtsjx.network.MQuery;
import com.landario.swhtsjx.network.NetAccess.NetAccessListener;
import com.landario.swhtsjx.network.NetResult;
import com.landario.swhtsjx.common.Messenger;

import java.util.List;

public final class PostAdapter extends BaseAdapter implements NetAccessListener{

	/**
	 * Backing list, read directly by the listeners in this package.
	 */
	List<Post> posts;
	private PostHolder holder;
	/**
	 * Holds the MQuery of the row bound most recently; PostPraiseListener sends its request
	 * through it.
	 */
	MQuery queryHelper;
	Activity activity;
	/**
	 * Row whose like count is raised on success, set by PostPraiseListener just before it sends.
	 */
	int clickedPosition = 0;
	
	public PostAdapter(Activity activity) {
		this.activity = activity;
	}
	
	public final void setPosts(List<Post> list) {
		this.posts = list;
		this.notifyDataSetChanged();
	}
	
	@Override
	public final int getCount() {
		// A null list counts as empty, so no rows show until setPosts is called.
		return posts == null ? 0 : posts.size();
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
		// Only a new row is inflated and given a holder; a recycled row reuses the holder stored
		// in its tag.
		if (view == null) {
			view = LayoutInflater.from(activity).inflate(R.layout.item_mini_sns_post, null);
			holder = new PostHolder(view);
			view.setTag(holder);
		} else {
			holder = (PostHolder) view.getTag();
		}
		queryHelper = new MQuery(view);
		
		// Same rule as the other post list. An expanded post shows all its content; a collapsed
		// post over 50 characters shows the first 50 plus an ellipsis and the toggle; shorter
		// content shows whole and the toggle is hidden.
		if (posts.get(position).isAll()) {
			queryHelper.id(holder.contentText).text(posts.get(position).getContent());
			queryHelper.id(R.id.tv_show_all).visibility(View.GONE);
		} else {
			if (posts.get(position).getContent().length() > 50) {
				SpannableStringBuilder builder = new SpannableStringBuilder(posts.get(position).getContent());
				// For 120 characters this keeps indices 0 to 49 and replaces the other 70 with
				// "...".
				builder.replace(50, posts.get(position).getContent().length(), "...");
				queryHelper.id(holder.contentText).text(builder.toString());
				queryHelper.id(R.id.tv_show_all).text("查看全文");
				queryHelper.id(R.id.tv_show_all).visibility(View.VISIBLE);
			} else {
				queryHelper.id(holder.contentText).text(posts.get(position).getContent());
				queryHelper.id(R.id.tv_show_all).visibility(View.GONE);
			}
		}
		
		queryHelper.id(holder.avatar).image(posts.get(position).getUserImage());
		queryHelper.id(holder.nameText).text(posts.get(position).getUserName());
		queryHelper.id(holder.timeText).text(posts.get(position).getSendTime());
		queryHelper.id(holder.titleText).text(posts.get(position).getTitle());
		queryHelper.id(holder.addressText).text(posts.get(position).getAddress());
		// Appending an empty string turns each numeric count into text.
		queryHelper.id(holder.agreeText).text(posts.get(position).getAgreeNum() + "");
		
		queryHelper.id(holder.commentText).text(posts.get(position).getCommentNum() + "");
		queryHelper.id(R.id.tv_show_all).clicked(new PostExpandListener(this, position));
		view.setOnClickListener(new PostClickListener(this, position));
		queryHelper.id(R.id.layout_praise).clicked(new PostPraiseListener(this, position));
		return view;
	}

	@Override
	public final void onAccessComplete(boolean requestSuccess, String result, VolleyError error, String flag) {
		// On success, shows a toast, raises the cached count of the clicked post locally (for
		// example 7 to 8) and redraws.
		if (NetResult.isSuccess(activity, requestSuccess, result, error)) {
			Messenger.showToast(activity, "点赞成功！");
			int praise = posts.get(clickedPosition).getAgreeNum();
			posts.get(clickedPosition).setAgreeNum(praise + 1);
			notifyDataSetChanged();
		}
	}
}
