/*
 * Shows discussion comments and handles likes on them. Each row binds the author's avatar,
 * "name:content", the send time and the like count, and its like area gets an AgreeClickListener.
 * That listener sets agreeIndex and sends its request through this adapter's query, with this
 * adapter as the NetAccessListener. The reply therefore lands in onAccessComplete, which raises
 * the stored count at that index and redraws. query is package-visible so the listener can reach
 * it.
 */
package com.landario.swhtsjx.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.android.volley.VolleyError;
import com.landario.swhtsjx.R;
import com.landario.swhtsjx.common.Messenger;
import com.landario.swhtsjx.entitys.Discuss;
import com.landario.swhtsjx.network.MQuery;
import com.landario.swhtsjx.network.NetAccess;
import com.landario.swhtsjx.network.NetResult;

import java.util.List;

public final class DiscussAdapter extends BaseAdapter
        implements NetAccess.NetAccessListener {
    Activity activity;
    List<Discuss> discuss;
    MQuery query;
    private DiscussHolder holder;
    /**
     * Index of the row whose like request was sent most recently; AgreeClickListener sets it
     * before each request.
     */
    int agreeIndex = 0;

    public DiscussAdapter(Activity activity) {
        this.activity = activity;
    }

    public final void setDiscuss(List<Discuss> discuss) {
        this.discuss = discuss;
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        return discuss == null ? 0 : discuss.size();
    }

    @Override
    public final Object getItem(int position) {
        return discuss.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(
                    R.layout.item_discuss, null);
            holder = new DiscussHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (DiscussHolder) convertView.getTag();
        }
        query = new MQuery(convertView);
        query.id(holder.headImage).image(discuss.get(position).getUserimage());
        query.id(holder.nameTitleView).text(discuss.get(position).getUsername() + ":"
                + discuss.get(position).getContent());
        query.id(holder.timeView).text(discuss.get(position).getSendTime());
        query.id(holder.praiseView).text(discuss.get(position).getAgreeNum() + "");
        // The like area is looked up by resource id within the row, not through the holder.
        query.id(R.id.layout_parse).clicked(new AgreeClickListener(this, position));
        // Row taps go to EmptyClickListener, which does nothing, so only the like area sends a
        // request.
        convertView.setOnClickListener(new EmptyClickListener());
        return convertView;
    }


    @Override
    public final void onAccessComplete(boolean isSuc, String result,
                                       VolleyError error, String flag) {
        // Only a result that NetResult.isSuccess accepts changes anything. The count is then
        // raised by one locally instead of being reloaded, so for example 4 becomes 5.
        if (NetResult.isSuccess(activity, isSuc, result, error)) {
            Messenger.showToast(activity, "点赞成功！");
            discuss.get(agreeIndex).setAgreeNum(discuss.get(agreeIndex).getAgreeNum() + 1);
            notifyDataSetChanged();
        }
    }
}
