/*
 * Lays out coaches as image tiles with names, sizing each image from a width computed once in the
 * constructor. getView reuses the cached CoachListHolder, loads the coach's image and name, and
 * binds a CoachListClickListener for that position. Unlike the other adapters here, getItem and
 * getItemId return the coach and its position.
 */
package com.landario.swhtsjx.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.landario.swhtsjx.R;
import com.landario.swhtsjx.entitys.CoachList;
import com.landario.swhtsjx.network.MQuery;

import java.util.List;

import com.landario.swhtsjx.util.AppUtils;

public final class CoachListAdapter extends BaseAdapter {
    Activity activity;
    List<CoachList> coachList;
    private MQuery query;
    private CoachListHolder holder;
    private int width;

    public CoachListAdapter(Activity activity) {
        this.activity = activity;
        // Screen width in pixels minus 80 dp converted to pixels, computed once for each adapter.
        width = ((WindowManager) activity
                .getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
                .getWidth() - AppUtils.dipToPx(activity, 80);
    }

    public final void setCoachList(List<CoachList> coachList) {
        this.coachList = coachList;
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        return coachList == null ? 0 : coachList.size();
    }

    @Override
    public final Object getItem(int position) {
        // Expects setCoachList to have been called first, because the list is read without a null
        // check.
        return coachList.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(
                    R.layout.item_gv_coach, null);
            holder = new CoachListHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (CoachListHolder) convertView.getTag();
        }
        query = new MQuery(convertView);
        // Worked example: if width is 1000 px and 5 dp is 10 px, each image becomes 1000 / 4 - 10
        // = 240 px on both sides.
        int margin = AppUtils.dipToPx(activity, 5);
        holder.image.setLayoutParams(new LinearLayout.LayoutParams(width / 4
                - margin, width / 4 - margin));
        query.id(holder.image).image(coachList.get(position).getImage());
        query.id(holder.name).text(coachList.get(position).getName());
        // The listener reads coachList when the tap happens, so it sees whatever list is current
        // at that moment.
        convertView.setOnClickListener(new CoachListClickListener(this, position));
        return convertView;
    }

}
