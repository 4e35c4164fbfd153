/*
 * Feeds sign images to a grid, one RatioImageView per SchoolImage, with each image set through
 * MQuery. setImages replaces the list and redraws. Cells get no click handling.
 */
package com.landario.swhtsjx.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.landario.swhtsjx.R;
import com.landario.swhtsjx.entitys.SchoolImage;
import com.landario.swhtsjx.network.MQuery;

import java.util.List;

public final class SignImageAdapter extends BaseAdapter {
	private Activity activity;
	private List<SchoolImage> images;
	private SignImageViewHolder holder;
	private MQuery query;

	public SignImageAdapter(Activity activity) {
		this.activity = activity;
	}

	public final void setImages(List<SchoolImage> images) {
		this.images = images;
		notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		// Zero cells until setImages gives a non-null list.
		return images == null ? 0 : images.size();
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
		// Only a null convertView is inflated; recycled cells bring their holder back through the
		// tag.
		if (v == null) {
			v = LayoutInflater.from(activity).inflate(R.layout.item_gv_signs,
					null);
			holder = new SignImageViewHolder(v);
			v.setTag(holder);
		} else {
			holder = (SignImageViewHolder) v.getTag();
		}
		query = new MQuery(v);
		// seRratio(1.0) is applied on each bind, before the image is set, for new and recycled
		// cells alike.
		holder.imageView.seRratio(1.0);
		query.id(holder.imageView).image(images.get(position).getImage());
		return v;
	}
}
