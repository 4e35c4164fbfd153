/*
 * Shows the user's wrong-answer topics for one subject as a grid. initData first fills the adapter
 * from the local cache, then asks the server for the current list. onAccessComplete replaces the
 * adapter's data, attaches each topic's full Subject from TopicDao, and writes the list back under
 * the same cache key. Title-bar taps either close this screen or return to MainActivity.
 */
package com.landario.swhtsjx.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.landario.swhtsjx.MainActivity;
import com.landario.swhtsjx.R;
import com.landario.swhtsjx.SWTUApp;
import com.landario.swhtsjx.adapter.ErrorTopicAdapter;
import com.landario.swhtsjx.common.TitleBarBuilder;
import com.landario.swhtsjx.dao.BaseActivity;
import com.landario.swhtsjx.database.TopicDao;
import com.landario.swhtsjx.entitys.ErrorTopic;
import com.landario.swhtsjx.network.MQuery;
import com.landario.swhtsjx.network.NetAccess.NetAccessListener;
import com.landario.swhtsjx.network.NetResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ErrorTopicActivity extends BaseActivity implements
		OnClickListener, NetAccessListener {

	private List<ErrorTopic> errorTopics;
	private ErrorTopicAdapter adapter;
	private MQuery query;
	/**
	 * Defaults to 1 when the launching intent has no subjectId extra; it is part of the cache key
	 * and of the request.
	 */
	private int subjectId = 1;

	@Override
	public void createActivity(Bundle savedInstanceState) {
		setContentView(R.layout.activity_error_topic);
	}

	@Override
	public void initData() {
		subjectId = getIntent().getIntExtra("subjectId", 1);
		query = new MQuery(this);
		errorTopics = new ArrayList<ErrorTopic>();
		// Cache key has the form error-<drivingType>:<subjectId>; drivingType 2 with subject 1
		// gives error-2:1. onAccessComplete and ErrorTopicDetailActivity build the same key, so
		// all three use one list.
		errorTopics = SWTUApp.getAppdata(this).getMyError(
				"error-" + SWTUApp.getAppdata(this).getDrivingType() + ":"
						+ subjectId);
		adapter = new ErrorTopicAdapter(this);
		adapter.setSelected(subjectId);
		adapter.setErrorTopics(errorTopics);
		query.id(R.id.gv_error).adapter(adapter);

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("drivingType",
				SWTUApp.getAppdata(this).getDrivingType() + "");
		params.put("subjectType", subjectId + "");
		params.put("accessToken", SWTUApp.getAppdata(this).getAccesstoken());
		// Flag "sub" routes the reply in onAccessComplete, and with no dialog the cached grid
		// stays usable while the request runs.
		query.request().setFlag("sub").showDialog(false).setParams(params)
				.byGet("http://203.0.113.10:8080/SWHTSApp/getMyErrorTests", this);
	}

	@Override
	public void initView() {
		new TitleBarBuilder(this).setTitle("错题").setLeftClickListener(this)
				.showRightImage()
				.setRightImageResource(R.drawable.selector_btn_home_return)
				.setRightImageClickListener(this);
	}

	@Override
	public void onAccessComplete(boolean isSuccess, String strResult,
			VolleyError error, String flag) {
		if (flag.equals("sub")) {
			if (NetResult.isSuccess(this, isSuccess, strResult, error)) {
				// Expects a JSON object whose data field is an array; that array is serialized
				// again and parsed into ErrorTopic beans.
				errorTopics = JSONArray.parseArray(JSONObject
						.parseObject(strResult).getJSONArray("data")
						.toJSONString(), ErrorTopic.class);
				adapter.setErrorTopics(errorTopics);

				TopicDao topicDao = new TopicDao(this);
				// Fills each topic's Subject by looking up its testId, so the detail screen can
				// draw it from the cache without another request.
				for (int i = 0; i < errorTopics.size(); i++) {
					errorTopics.get(i).setSubjects(
							topicDao.getSubject(errorTopics.get(i).getTestId()));
				}

				// Overwrites the key read in initData, so the next visit and the detail screen see
				// this list together with its Subjects.
				SWTUApp.getAppdata(this).setMyError(
						errorTopics,
						"error-" + SWTUApp.getAppdata(this).getDrivingType()
								+ ":" + subjectId);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_left:
			finish();
			break;
		case R.id.layout_right_img:
			Intent intent = new Intent(this, MainActivity.class);
			// With CLEAR_TOP, an existing MainActivity in the task has the activities above it
			// removed rather than a second copy being stacked.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
			break;
		default:
			break;
		}
	}
}
