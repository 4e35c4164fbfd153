/*
 * Draws the wrong-answer book as numbered cells, one per ErrorTopic, numbered from 1 and coloured
 * by the topic's type. selected holds the subject index that the detail listener passes on, and
 * setErrorTopics replaces the list and redraws. Tapping a cell opens the detail screen at that
 * cell's position and closes the current activity.
 */
package com.landario.swhtsjx.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landario.swhtsjx.R;
import com.landario.swhtsjx.entitys.ErrorTopic;
import com.landario.swhtsjx.network.MQuery;

import java.util.List;

import com.landario.swhtsjx.util.AppUtils;

/**
 * 描述:错题本小题目
 */
public final class ErrorTopicAdapter extends BaseAdapter {
    Activity activity;//上下文
    private MQuery query;
    private List<ErrorTopic> errorTopics;//错题本小题目
    /**
     * Subject index sent as the "subjectId" extra; it starts at 1 and only setSelected changes it.
     */
    int selected = 1;

    public ErrorTopicAdapter(Activity activity) {
        this.activity = activity;
    }

    public final void setSelected(int selected) {
        this.selected = selected;
    }

    public final void setErrorTopics(List<ErrorTopic> errorTopics) {
        this.errorTopics = errorTopics;
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        return errorTopics == null ? 0 : errorTopics.size();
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
        // No holder is kept here; the number view is looked up through MQuery on every bind.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_gv_error, null);
        }
        query = new MQuery(convertView);
        TextView textView = (TextView) query.id(R.id.tv_topic_num).getView();
        // The side is the screen width minus 20 dp, divided by 8, minus 10 dp. For example, a 1080
        // px screen with 20 dp = 40 px and 10 dp = 20 px gives (1080 - 40) / 8 - 20 = 110 px.
        int width = (AppUtils.getScreenWidth(activity)
                - AppUtils.dipToPx(activity, 20)) / 8
                - AppUtils.dipToPx(activity, 10);
        textView.setLayoutParams(new LinearLayout.LayoutParams(width, width));
        // The number shown is position + 1, so the first topic shows 1.
        query.id(R.id.tv_topic_num).text((position + 1) + "");
        // Types 0, 1 and 2 choose grey, green and orange backgrounds, each with white text.
        if (errorTopics.get(position).getType() == 0) {
            query.id(R.id.tv_topic_num).background(R.drawable.bg_topic_gay);
            query.id(R.id.tv_topic_num).textColor(Color.WHITE);
        } else if (errorTopics.get(position).getType() == 1) {
            query.id(R.id.tv_topic_num).background(R.drawable.bg_topic_green);
            query.id(R.id.tv_topic_num).textColor(Color.WHITE);
        } else if (errorTopics.get(position).getType() == 2) {
            query.id(R.id.tv_topic_num).background(R.drawable.bg_topic_orange);
            query.id(R.id.tv_topic_num).textColor(Color.WHITE);
        }
        convertView.setOnClickListener(new ErrorTopicSelectListener(this, position));//小题目点击事件
        convertView.setOnClickListener(new ErrorTopicDetailListener(this, position));//小题目详情
        return convertView;
    }

}
