/*
 * Shows exam records as a striped list of submit time, score, right and wrong counts and time
 * taken, with no click handling. setTestRecords stores the list and refreshes it. getView recycles
 * rows through the TestRecordViewHolder in each tag, then colours the row and fills in its fields.
 */
package com.landario.swhtsjx.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.landario.swhtsjx.R;
import com.landario.swhtsjx.entitys.TestRecord;
import com.landario.swhtsjx.network.MQuery;

import java.util.List;

/**
 * 考试记录adapter
 * 
 */
public final class TestRecordAdapter extends BaseAdapter {
	
	private Activity activity;
	
	public TestRecordAdapter(Activity act) {
		this.activity = act;
	}
	
	
	private List<TestRecord> testRecords;
	
	public final void setTestRecords(List<TestRecord> testRecords) {
		this.testRecords = testRecords;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return testRecords == null ? 0 : testRecords.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	private TestRecordViewHolder holder;
	private MQuery query;
	
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.item_test_record, null);
			holder = new TestRecordViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (TestRecordViewHolder) convertView.getTag();
		}
		query = new MQuery(convertView);
		
		// The background container is found by id through MQuery, not through the holder.
		LinearLayout layout_record = (LinearLayout)query.id(R.id.layout_record).getView();
		// Odd positions get 0xffeeeeee and even ones 0xfff7f7f7, so rows 0, 1 and 2 show f7, ee
		// and f7. Both branches set a colour, so a recycled row does not keep the stripe of its
		// former position.
		if(position%2 == 1) {
			layout_record.setBackgroundColor(0xffeeeeee);
		} else {
			layout_record.setBackgroundColor(0xfff7f7f7);
		}
		
		query.id(holder.submitTime).text(testRecords.get(position).getSubmitTime());
		// Appends the suffix "分" to the score, so a score of 90 shows 90分.
		query.id(holder.score).text(testRecords.get(position).getScore() + "分");
		query.id(holder.right).text(testRecords.get(position).getRight());
		query.id(holder.error).text(testRecords.get(position).getError());
		query.id(holder.time).text(testRecords.get(position).getTime());
		
		return convertView;
	}
}
