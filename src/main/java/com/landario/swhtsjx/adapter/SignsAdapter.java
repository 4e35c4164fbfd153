/*
 * Shows traffic sign images as cells, loading each Signs image into a RatioImageView with ratio
 * 1.0. The traffic id and title given to setTrafficInfo are kept so that SignsClickListener can
 * pass them, together with the tapped position, to the detail screen. setSigns replaces the list
 * and redraws.
 */
package com.landario.swhtsjx.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.landario.swhtsjx.R;
import com.landario.swhtsjx.entitys.Signs;
import com.landario.swhtsjx.network.MQuery;

import java.util.List;

public final class SignsAdapter extends BaseAdapter {
    /**
     * 标识
     */
    private List<Signs> signs;
    private MQuery query;
    private SignsHolder holder;
    Activity activity;
    /**
     * Defaults until setTrafficInfo is called. The click listener reads these at tap time, so
     * calling setTrafficInfo after binding still takes effect.
     */
    String trafficId = "0";
    String title = "";

    public SignsAdapter(Activity activity) {
        this.activity = activity;
    }

    public final void setTrafficInfo(String trafficId,String title) {
        this.trafficId = trafficId;
        this.title = title;
    }

    public final void setSigns(List<Signs> signs) {
        this.signs = signs;
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        return signs == null ? 0 : signs.size();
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
        // The holder is kept in the tag, so a recycled cell skips findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(
                    R.layout.item_gv_signs, null);
            holder = new SignsHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (SignsHolder) convertView.getTag();
        }
        query = new MQuery(convertView);
        holder.image.seRratio(1.0);
        query.id(holder.image).image(signs.get(position).getImage());
        convertView.setOnClickListener(new SignsClickListener(this, position));
        return convertView;
    }
}
