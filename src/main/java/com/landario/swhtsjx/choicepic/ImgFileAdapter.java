/*
 * Backs the picture grid directly with ImgFileListActivity's paths and checkedPaths lists, holding
 * no copy of its own, so changes to them show on the next getView.
 */
package com.landario.swhtsjx.choicepic;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.landario.swhtsjx.R;
import com.landario.swhtsjx.network.MQuery;
import com.landario.swhtsjx.util.AppUtils;

/**
 * One square cell per picture of ImgFileListActivity: its thumbnail and whether it is ticked.
 */
final class ImgFileAdapter extends BaseAdapter {
    private ImgFileListActivity activity;
    private int width;

    ImgFileAdapter(ImgFileListActivity activity) {
        this.activity = activity;
        // four columns, as in activity_img_file_list
        width = AppUtils.getScreenWidth(activity) / 4;
    }

    @Override
    public int getCount() {
        return activity.paths.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.paths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_img_file, null);
            // Only a freshly inflated view needs sizing, because a recycled convertView keeps the
            // square params it got here.
            convertView.setLayoutParams(new AbsListView.LayoutParams(width, width));
        }
        String path = activity.paths.get(position);
        MQuery query = new MQuery(convertView);
        // Each bind decodes the file again, halving it until both sides fit width; with 270-pixel
        // cells a 4000x3000 photo is read at sample size 16, about 250x187.
        query.id(R.id.img).image(ImgFileListActivity.decode(path, width));
        query.id(R.id.cb_check).checked(activity.checkedPaths.contains(path));
        return convertView;
    }
}
