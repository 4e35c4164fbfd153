/*
 * Fetches the signs of one traffic category with a GET request carrying trafficId, shows them in a
 * grid through SignsAdapter, and stores the parsed list in AppData. The adapter is given trafficId
 * and title before any data arrives. The list is saved under title:trafficId, the key
 * SignsDetailActivity reads, so that screen sees whatever the last successful response here saved.
 */
package com.landario.swhtsjx.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.landario.swhtsjx.R;
import com.landario.swhtsjx.SWTUApp;
import com.landario.swhtsjx.adapter.SignsAdapter;
import com.landario.swhtsjx.common.TitleBarBuilder;
import com.landario.swhtsjx.dao.BaseActivity;
import com.landario.swhtsjx.entitys.AppData;
import com.landario.swhtsjx.entitys.Signs;
import com.landario.swhtsjx.network.MQuery;
import com.landario.swhtsjx.network.NetAccess.NetAccessListener;
import com.landario.swhtsjx.network.NetResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SignsGVListActivity extends BaseActivity implements
		View.OnClickListener, NetAccessListener {
	private MQuery query;
	private List<Signs> signsList;
	private SignsAdapter adapter;
	private String title = "";
	private String trafficId = "0";

	@Override
	public void createActivity(Bundle savedInstanceState) {
		setContentView(R.layout.activity_signs_gv_list);
	}

	@Override
	public void initData() {
		Intent intent = getIntent();
		title = intent.getStringExtra("title");
		trafficId = intent.getStringExtra("trafficId");
		query = new MQuery(this);
		// Placeholder until onAccessComplete replaces it; it is not handed to the adapter here.
		signsList = new ArrayList<Signs>();
		adapter = new SignsAdapter(this);
		adapter.setTrafficInfo(trafficId, title);
		query.id(R.id.gv_signs).adapter(adapter);
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("trafficId", trafficId + "");
		// The request shows a loading dialog with false as its second argument and reports back to
		// onAccessComplete on this activity.
		query.request()
				.showDialog("获取标志中...", false)
				.setParams(params)
				.byGet("http://203.0.113.10:8080/SWHTSApp/getTrafficImageList", this);
	}

	@Override
	public void initView() {
		new TitleBarBuilder(this).setTitle(title).setLeftClickListener(this);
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

	@Override
	public void onAccessComplete(boolean success, String jsonData,
			VolleyError error, String flag) {
		// Only a response that NetResult accepts is parsed, and its data field must be a JSON
		// array of Signs objects.
		if (NetResult.isSuccess(this, success, jsonData, error)) {
			JSONObject jsonObject = JSONObject.parseObject(jsonData);
			String values = jsonObject.getJSONArray("data").toJSONString();
			signsList = JSONArray.parseArray(values, Signs.class);
			adapter.setSigns(signsList);
			AppData app = SWTUApp.getAppdata(this);
			// Saving the same list the adapter just received means the detail screen works on what
			// the grid shows.
			app.setSignsList(signsList, title + ":" + trafficId);
		}
	}
}
