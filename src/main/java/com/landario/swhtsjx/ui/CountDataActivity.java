/*
 * Fetches the user's answer statistics for one subject and draws them as numbers, percentages and
 * three bars. initData reads subjectId from the intent, keeps the three bar views and sends a GET
 * with the access token, subject and driving type. onAccessComplete maps the response's "data"
 * object to DataCount, writes each count into its labels and sizes each bar in proportion to its
 * count.
 */
package com.landario.swhtsjx.ui;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.landario.swhtsjx.R;
import com.landario.swhtsjx.SWTUApp;
import com.landario.swhtsjx.dao.BaseActivity;
import com.landario.swhtsjx.entitys.DataCount;
import com.landario.swhtsjx.network.MQuery;
import com.landario.swhtsjx.network.NetAccess.NetAccessListener;
import com.landario.swhtsjx.network.NetResult;
import com.landario.swhtsjx.common.TitleBarBuilder;

import com.landario.swhtsjx.util.AppUtils;

import java.util.HashMap;

public class CountDataActivity extends BaseActivity implements OnClickListener,
		NetAccessListener {

	private MQuery query;
	/**
	 * Defaults to 1 when the intent carries no "subjectId" extra.
	 */
	private int subjectId = 1;
	private View undoView, errorView, rightView;
	private DataCount dataCount;

	@Override
	public void createActivity(Bundle savedInstanceState) {
		setContentView(R.layout.activity_count_data);
	}

	@Override
	public void initData() {
		subjectId = getIntent().getIntExtra("subjectId", 1);
		query = new MQuery(this);
		dataCount = new DataCount();
		// Bar views are kept as fields so onAccessComplete can resize them without looking them up
		// again.
		undoView = query.id(R.id.view_un_do).getView();
		errorView = query.id(R.id.view_error).getView();
		rightView = query.id(R.id.view_right).getView();

		HashMap<String, String> param = new HashMap<String, String>();
		param.put("accessToken", SWTUApp.getAppdata(this).getAccesstoken());
		param.put("subjectType", subjectId + "");
		param.put("drivingType", SWTUApp.getAppdata(this).getDrivingType() + "");
		query.request().setParams(param)
				.byGet("http://203.0.113.10:8080/SWHTSApp/dataStatistics", this);
	}

	@Override
	public void initView() {
		new TitleBarBuilder(this).setTitle("数据统计").setLeftClickListener(this);
	}

	@Override
	public void onAccessComplete(boolean isSuccess, String result, VolleyError error,
			String flag) {
		if (NetResult.isSuccess(this, isSuccess, result, error)) {
			JSONObject obj = JSONObject.parseObject(result);
			obj = obj.getJSONObject("data");

			String jsonString = obj.toJSONString();
			dataCount = JSONObject.parseObject(jsonString, DataCount.class);

			query.id(R.id.un_do).text(dataCount.getUnfinishedTestNum());
			query.id(R.id.tv_error).text(dataCount.getErrorTestNum());
			query.id(R.id.tv_right).text(dataCount.getRightTestNum());
			// The count itself is shown as the percentage; because it passes through Double, a
			// count of 60 reads "60.0%".
			query.id(R.id.tv_percent_undo).text(
					Double.valueOf(dataCount.getUnfinishedTestNum()) + "%");
			query.id(R.id.tv_percent_error).text(
					Double.valueOf(dataCount.getErrorTestNum()) + "%");
			query.id(R.id.tv_percent_right).text(
					Double.valueOf(dataCount.getRightTestNum()) + "%");
			// Shows the right count out of 100, for example "60/100".
			query.id(R.id.tv_count).text(
					dataCount.getRightTestNum() + "" + "/100");
			query.id(R.id.tv_percent_count).text(
					Double.valueOf(dataCount.getRightTestNum()) + "%");
			// Each bar is 40 dp wide and its height is count times 150 / 100 dp, so 100 gives the
			// full 150 dp and 60 gives 90 dp; the new LinearLayout params replace whatever the
			// layout set.
			undoView.setLayoutParams(new LinearLayout.LayoutParams(
					AppUtils.dipToPx(this, 40.0F), AppUtils.dipToPx(this,
							Float.valueOf(dataCount
									.getUnfinishedTestNum()) * 150 / 100)));
			errorView.setLayoutParams(new LinearLayout.LayoutParams(
					AppUtils.dipToPx(this, 40.0F), AppUtils.dipToPx(this,
							Float.valueOf(dataCount.getErrorTestNum()) * 150 / 100)));
			rightView.setLayoutParams(new LinearLayout.LayoutParams(
					AppUtils.dipToPx(this, 40.0F), AppUtils.dipToPx(this,
							Float.valueOf(dataCount.getRightTestNum()) * 150 / 100)));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_left:
			finish();
			break;
		default:
			break;
		}
	}
}
