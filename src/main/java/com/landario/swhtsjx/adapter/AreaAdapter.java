/*
 * Shows a list of areas, one row per Area, with the area name bound on each getView call. Each row
 * uses the choice layout, and its holder is cached in the view tag. Every row gets its own
 * CityItemClickListener, which carries this adapter and the row position. setAreas replaces the
 * list and redraws it, and a null list shows zero rows.
 */
package com.landario.swhtsjx.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.landario.swhtsjx.R;
import com.landario.swhtsjx.entitys.Area;
import com.landario.swhtsjx.network.MQuery;

import java.util.List;

public final class AreaAdapter extends BaseAdapter {
    /**
     * 上下文对象
     */
    Activity activity;
    /**
     * 所有地区
     */
    List<Area> areas;
    int selected = 1;
    private MQuery query;
    private ProvinceNameHolder holder;

    public AreaAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * 设置选择哪个item
     *
     * @param selected
     */
    public final void setSelected(int selected) {
        // Only stores the index; it does not redraw the list.
        this.selected = selected;
    }

    /**
     * 设置城市
     *
     * @param areas
     */
    public final void setAreas(List<Area> areas) {
        this.areas = areas;
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        return areas == null ? 0 : areas.size();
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
        // A recycled row already carries its holder in its tag, so findViewById runs only once for
        // each inflated view.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(
                    R.layout.item_choice_school, null);
            holder = new ProvinceNameHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ProvinceNameHolder) convertView.getTag();
        }
        // holder and query are fields that every call rewrites, so after binding they refer only
        // to the last row drawn.
        query = new MQuery(convertView);
        query.id(holder.nameText).text(areas.get(position).getArea());
        convertView.setOnClickListener(new CityItemClickListener(this, position));
        return convertView;
    }
}
