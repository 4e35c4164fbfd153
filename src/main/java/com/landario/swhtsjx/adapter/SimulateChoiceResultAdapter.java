/*
 * Draws the result grid for a simulated test as numbered square cells, one per ChoiceResult, with
 * the background chosen by result code. setResults replaces the list and redraws. Each cell gets a
 * SimulateChoiceResultClickListener, which reports the tapped question's zero-based position to
 * the host activity and finishes it.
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
import com.landario.swhtsjx.entitys.ChoiceResult;
import com.landario.swhtsjx.network.MQuery;
import com.landario.swhtsjx.util.AppUtils;

import java.util.List;

/**
 * 选题结果适配器
 */
public  final class SimulateChoiceResultAdapter extends BaseAdapter {
	 /**
	  * Package-private so SimulateChoiceResultClickListener can reach the host activity for notifyData
	  * and finish.
	  */
	 Activity activity;
	/**
	 * Null until setResults, so getCount returns 0 and no cell is requested before data arrives.
	 */
	private List<ChoiceResult> choiceResults;
	private MQuery query;

	public SimulateChoiceResultAdapter(Activity activity) {
        this.activity = activity;
    }
	public void setResults(List<ChoiceResult> results){
		this.choiceResults = results;
		this.notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return choiceResults == null ? 0 : choiceResults.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		if(view==null){
			view=LayoutInflater.from(activity).inflate(R.layout.item_gv_error, null);
			
		} 
		// A fresh MQuery wraps each recycled view, so the field only tracks the row being bound.
		query=new MQuery(view);
		TextView topicDescribeTV = (TextView) query
				.id(R.id.tv_topic_num).getView();
		// Width and height are both an eighth of the screen width minus 20dp, less 10dp. Example:
		// with a width of 720 and dipToPx giving 40 for 20 and 20 for 10, (720-40)/8 is 85, and 85
		// minus 20 is 65 pixels.
		LinearLayout.LayoutParams mItemParams = new LinearLayout.LayoutParams(
				(AppUtils.getScreenWidth(activity) - AppUtils.dipToPx(
						activity, 20)) / 8 - AppUtils.dipToPx(activity, 10),
				(AppUtils.getScreenWidth(activity) - AppUtils.dipToPx(
						activity, 20)) / 8 - AppUtils.dipToPx(activity, 10));
		topicDescribeTV.setLayoutParams(mItemParams);
				// position + 1 is added before concatenation, so row 0 reads "1", not "01".
				query.id(R.id.tv_topic_num).text(position+1+"");
				// Result 0 is gray, 1 green and 2 orange, each with white text. Other values set
				// neither the background nor the text color.
				if(choiceResults.get(position).getResult()==0){
					query.id(R.id.tv_topic_num).background(R.drawable.bg_topic_gay);
					query.id(R.id.tv_topic_num).textColor(Color.WHITE);
				}else if(choiceResults.get(position).getResult()==1){
					query.id(R.id.tv_topic_num).background(R.drawable.bg_topic_green);
					query.id(R.id.tv_topic_num).textColor(Color.WHITE);
				}else if(choiceResults.get(position).getResult()==2){
					query.id(R.id.tv_topic_num).background(R.drawable.bg_topic_orange);
					query.id(R.id.tv_topic_num).textColor(Color.WHITE);
				}
				view.setOnClickListener(new SimulateChoiceResultClickListener(this, position));
		return view;
	}
}
