/*
 * Lists test-drive offers as a wide banner image with a title and a deadline, and each row opens
 * TestDriveDetailActivity when tapped. The constructor measures the display width once. getView
 * sizes each row's image from that width, binds the item's fields and attaches a
 * TestDriveClickListener, which reads back the activity and testDrives fields. Unlike the other
 * list adapters here, getItem returns the item and getItemId returns the position.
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
import com.landario.swhtsjx.entitys.TestDrive;
import com.landario.swhtsjx.network.MQuery;

import java.util.List;

/**
 * 试驾adapter
 * 
 */
public final class TestDriveAdapter extends BaseAdapter {

	/**
	 * Display width, read only once in the constructor and never reassigned afterwards.
	 */
	private int itemWidth;

	public TestDriveAdapter(Activity act) {
		this.activity = act;
		WindowManager wm = (WindowManager) activity
				.getSystemService(Context.WINDOW_SERVICE);
		itemWidth = wm.getDefaultDisplay().getWidth();
	}

	Activity activity;
	List<TestDrive> testDrives;

	public final void setTestDrives(List<TestDrive> testDrives) {
		this.testDrives = testDrives;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return testDrives == null ? 0 : testDrives.size();
	}

	@Override
	public Object getItem(int position) {
		// Requires that setTestDrives has already supplied a list, because the list is indexed
		// directly.
		return testDrives.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private TestDriveViewHolder holder;
	private MQuery query;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.item_autopis, null);
			holder = new TestDriveViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (TestDriveViewHolder) convertView.getTag();
		}
		query = new MQuery(convertView);
		// The image spans the full width at a 5:2 ratio, so a 1080-pixel width gives 1080 by 432.
		// The size is set again on every bind, including for recycled rows.
		holder.image.setLayoutParams(new LinearLayout.LayoutParams(itemWidth,
				itemWidth * 2 / 5));
		query.id(holder.image).image(testDrives.get(position).getDriveImage());
		query.id(holder.brandName).text(testDrives.get(position).getDriveTitle());
		query.id(holder.time).text(testDrives.get(position).getDeadLine());
		
		new StringBuilder().append(testDrives.get(position).getDriveImage()).append("--")
			.append(testDrives.get(position).getDriveTitle()).append("---")
			.append(position).toString();
		
		convertView.setOnClickListener(new TestDriveClickListener(this,
				position));
		return convertView;
	}

}
