/*
 * Binds the user's own posts to rows. A date header shows only where the send time changes, and
 * each row shows its title, counts, an image grid and content. Long content is cut to a preview
 * unless the post's expanded flag is set. MyPostExpandListener flips that flag and redraws.
 * MyPostClickListener opens the post's detail screen.
 */
package com.landario.swhtsjx.adapter;

import android.app.Activity;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.landario.swhtsjx.R;
import com.landario.swhtsjx.entitys.MyPost;
import com.landario.swhtsjx.network.MQuery;

import java.util.List;

public final class MyPostAdapter extends BaseAdapter {

	Activity activity;
	private MyPostHolder holder;
	private MQuery queryHelper;
	List<MyPost> posts;
	
	public MyPostAdapter(Activity activity) {
		this.activity = activity;
	}
	
	public final void setPosts(List<MyPost> list) {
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
			view = LayoutInflater.from(activity).inflate(R.layout.item_my_post, null);
			holder = new MyPostHolder(view);
			view.setTag(holder);
		}else {
			holder = (MyPostHolder) view.getTag();
		}
		queryHelper = new MQuery(view);
		// The time header shows on the first row and wherever the send time string differs from
		// the previous row's. It is hidden when two neighbouring rows share the same string; for
		// times A, A, B, headers appear on rows 0 and 2.
		if (position == 0) {
			queryHelper.id(R.id.layout_view).visibility(View.VISIBLE);
			queryHelper.id(holder.timeText).text(posts.get(position).getSendTime());
		} else {
			if (posts.get(position).getSendTime().equals(posts.get(position-1).getSendTime())) {
				queryHelper.id(R.id.layout_view).visibility(View.GONE);
				queryHelper.id(holder.timeText).text(posts.get(position).getSendTime());
			} else {
				queryHelper.id(R.id.layout_view).visibility(View.VISIBLE);
				queryHelper.id(holder.timeText).text(posts.get(position).getSendTime());
			}
		}
		queryHelper.id(holder.titleText).text(posts.get(position).getTitle());
		queryHelper.id(holder.praiseText).text(posts.get(position).getAgreeNum() + "");
		queryHelper.id(holder.commentText).text(posts.get(position).getCommentNum());
		
		// A new image adapter is built on each bind and attached to this row's grid.
		PostImageAdapter imageAdapter = new PostImageAdapter(activity);
		imageAdapter.setPostImages(posts.get(position).getImagelist());
		queryHelper.id(R.id.gv_image).adapter(imageAdapter);
		
		// An expanded post shows all its content and hides the toggle. A collapsed post longer
		// than 50 characters shows a preview and the toggle; a shorter one shows in full.
		if (posts.get(position).isAll()) {
			queryHelper.id(holder.contentText).text(posts.get(position).getContent());
			queryHelper.id(R.id.tv_show_all).visibility(View.GONE);
		} else {
			if (posts.get(position).getContent().length() > 50) {
				SpannableStringBuilder builder = new SpannableStringBuilder(posts.get(position).getContent());
				// Replaces everything from index 50 onward with an ellipsis, so 80 characters
				// become the first 50 plus "...".
				builder.replace(50, posts.get(position).getContent().length(), "...");
				queryHelper.id(holder.contentText).text(builder.toString());
				queryHelper.id(R.id.tv_show_all).text("查看全文");
				queryHelper.id(R.id.tv_show_all).visibility(View.VISIBLE);
			} else {
				queryHelper.id(holder.contentText).text(posts.get(position).getContent());
				queryHelper.id(R.id.tv_show_all).visibility(View.GONE);
			}
		}
		// The toggle gets a listener on every bind, even when it is hidden.
		queryHelper.id(R.id.tv_show_all).clicked(new MyPostExpandListener(this, position));
		
		view.setOnClickListener(new MyPostClickListener(this, position));
		return view;
	}

}
