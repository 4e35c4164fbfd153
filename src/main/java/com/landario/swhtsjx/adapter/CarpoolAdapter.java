/*
 * Lists carpool trips: each row shows the departure, destination, price, phone and time from one
 * MyRoadTirp. A tap passes this adapter and the row position to CarPoolClickListener. setCarpools
 * replaces the list and asks the list view to redraw, and while no list is set the count is zero.
 */
package com.landario.swhtsjx.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.landario.swhtsjx.R;
import com.landario.swhtsjx.entitys.MyRoadTirp;
import com.landario.swhtsjx.network.MQuery;

import java.util.List;

public final class CarpoolAdapter extends BaseAdapter {
    Activity activity;

    List<MyRoadTirp> carpools;
    private MQuery query;
    private CarPoolHolder holder;

    public CarpoolAdapter(Activity activity) {
        this.activity = activity;
    }

    public final void setCarpools(List<MyRoadTirp> carpools) {
        this.carpools = carpools;
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        // The null check lets the list view be attached before any data is loaded.
        return carpools == null ? 0 : carpools.size();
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
        // The row is inflated only when nothing is recycled, and its CarPoolHolder is kept in the
        // tag so view lookups are not repeated.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(
                    R.layout.item_my_carpool, null);
            holder = new CarPoolHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (CarPoolHolder) convertView.getTag();
        }
        query = new MQuery(convertView);
        query.id(holder.departureText).text(carpools.get(position).getBeginPlace());
        query.id(holder.destinationText).text(carpools.get(position).getEndPlace());
        query.id(holder.priceText).text(carpools.get(position).getPrice());
        query.id(holder.phoneText).text(carpools.get(position).getLinkPhone());
        query.id(holder.timeText).text(carpools.get(position).getTime());
        // A new listener on every bind keeps a recycled row's click tied to the position it now
        // shows.
        convertView.setOnClickListener(new CarPoolClickListener(this, position));
        return convertView;
    }
}
