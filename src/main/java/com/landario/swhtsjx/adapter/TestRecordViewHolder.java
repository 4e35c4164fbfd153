/*
 * Caches the five TextViews of an item_test_record row (score, submit time, right and wrong
 * counts, and time used) so TestRecordAdapter can rebind recycled rows without repeated lookups.
 */
package com.landario.swhtsjx.adapter;

import android.view.View;
import android.widget.TextView;

import com.landario.swhtsjx.R;

/**
 * 考试记录holder
 * 
 */
final class TestRecordViewHolder {

	public TestRecordViewHolder(View view) {
		this.score = (TextView) view.findViewById(R.id.tv_score);
		this.submitTime = (TextView) view.findViewById(R.id.tv_submitTime);
		this.right = (TextView) view.findViewById(R.id.tv_right);
		this.error = (TextView) view.findViewById(R.id.tv_error);
		this.time = (TextView) view.findViewById(R.id.tv_time);
	}
	
	TextView score;// 分数
	TextView submitTime;// 时间
	TextView right;// 正确几题
	TextView error;// 错误几题
	TextView time;// 用时
}
