/*
 * Shows a post's images as cells, loading each PostImage's image into a cached holder view. A tap
 * passes the position and the whole image list to PicPagerActivity through PostImageClickListener.
 * setPostImages replaces the list and redraws, and no list means zero cells.
 */
package com.landario.swhtsjx.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.landario.swhtsjx.R;
import com.landario.swhtsjx.entitys.PostImage;
import com.landario.swhtsjx.network.MQuery;

import java.util.List;

public final class PostImageAdapter extends BaseAdapter {
	Activity activity;
	List<PostImage> postImages;
	private MQuery query;
	private PostImageHolder holder;

	public PostImageAdapter(Activity activity) {
		this.activity = activity;
	}

	public final void setPostImages(List<PostImage> postImages) {
		this.postImages = postImages;
		notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		return postImages == null ? 0 : postImages.size();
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
		// The holder lives in the row's tag, so recycled rows skip findViewById.
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.item_post_image, null);
			holder = new PostImageHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (PostImageHolder) convertView.getTag();
		}
		query = new MQuery(convertView);
		query.id(holder.image).image(postImages.get(position).getImage());
		// The listener is rebound on every call, so a recycled view opens the image at the
		// position it now shows.
		convertView.setOnClickListener(new PostImageClickListener(this, position));
		return convertView;
	}

}
