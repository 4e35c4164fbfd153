/*
 * Binds the user's group-buy orders to rows that show the verification code, creation time, item
 * name, address, price and status. Each row's click opens that order's detail screen through
 * GrouponClickListener. setGroupons replaces the list and redraws it.
 */
package com.landario.swhtsjx.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.landario.swhtsjx.R;
import com.landario.swhtsjx.entitys.MyGroupon;
import com.landario.swhtsjx.network.MQuery;

import java.util.List;

public final class GrouponAdapter extends BaseAdapter {

	List<MyGroupon> groupons;
	private MQuery queryHelper;
	private GrouponHolder holder;
	Activity activity;
	
	public GrouponAdapter(Activity activity) {
		this.activity = activity;
	}
	
	public final void setGroupons(List<MyGroupon> list) {
		this.groupons = list;
		this.notifyDataSetChanged();
	}
	
	@Override
	public final int getCount() {
		// A null list counts as empty, so no rows show until setGroupons is called.
		return groupons == null ? 0 : groupons.size();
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
		View view = convertView;
		// Only a new row is inflated and given a holder; a recycled row reuses the holder stored
		// in its tag.
		if (view == null) {
			view = LayoutInflater.from(activity).inflate(R.layout.item_mygroupon, null);
			holder = new GrouponHolder(view);
			view.setTag(holder);
		}else {
			holder = (GrouponHolder) view.getTag();
		}
		queryHelper = new MQuery(view);
		// Appending an empty string turns the verification code into text.
		queryHelper.id(holder.orderNumText).text(groupons.get(position).getOrderVerificationCode() + "");
		queryHelper.id(holder.timeText).text(groupons.get(position).getCreateTime());
		queryHelper.id(holder.schoolText).text(groupons.get(position).getGoodName());
		queryHelper.id(holder.addressText).text(groupons.get(position).getAddress());
		queryHelper.id(holder.priceText).text(groupons.get(position).getPrice());
		// Status 2 shows the unused label and status 3 the used label. Any other status leaves the
		// label as it was, so a recycled row keeps its earlier text.
		if (groupons.get(position).getOrderStatus()==2) {
			queryHelper.id(holder.statusText).text("未使用");
		}else if (groupons.get(position).getOrderStatus()==3) {
			queryHelper.id(holder.statusText).text("已使用");
		}
		view.setOnClickListener(new GrouponClickListener(this, position));
		return view;
	}

}
