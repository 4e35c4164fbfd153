/*
 * Shows the images picked for a new post, and draws a null entry in the list as the add-picture
 * button. Each cell is a RatioImageView whose width comes from a value computed once in the
 * constructor, with its ratio set to 1.0. PublishImageClickListener acts only on taps on the null
 * entry. setBitmaps replaces the list and redraws.
 */
package com.landario.swhtsjx.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.landario.swhtsjx.R;
import com.landario.swhtsjx.network.MQuery;

import java.util.List;

import com.landario.swhtsjx.util.AppUtils;

public final class PublishImageAdapter extends BaseAdapter {
    Activity activity;
    List<Bitmap> bitmaps;
    private MQuery query;
    private PublishImageHolder holder;
    private int width = 0;

    public PublishImageAdapter(Activity activity) {
        this.activity = activity;
        width = AppUtils.getScreenWidth(activity)
                - (int) (40 / activity.getResources()
                .getDisplayMetrics().density + 0.5f);
    }

    public final void setBitmaps(List<Bitmap> bitmaps) {
        this.bitmaps = bitmaps;
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        return bitmaps == null ? 0 : bitmaps.size();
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
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_post_publish_image, null);
            holder = new PublishImageHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (PublishImageHolder) convertView.getTag();
        }
        query = new MQuery(convertView);
        // The cell width is a sixth of the stored width minus 8 dp. For example, a width of 1200
        // px with 8 dp = 16 px gives 200 - 16 = 184 px.
        holder.image.setWeight(width / 6 - AppUtils.dipToPx(activity, 8));
        holder.image.seRratio(1.0);
        // Null marks the slot for adding a picture, so that slot shows the publish button drawable
        // instead of a bitmap.
        if (bitmaps.get(position) == null) {
            query.id(holder.image).image(R.drawable.btn_publish_post);
        } else {
            query.id(holder.image).image(bitmaps.get(position));
        }
        convertView.setOnClickListener(new PublishImageClickListener(this, position));
        return convertView;
    }

}
