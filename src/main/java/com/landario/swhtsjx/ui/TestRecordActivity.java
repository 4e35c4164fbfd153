/*
 * Lists the user's exam records in pages with pull-to-refresh. Every request carries the access
 * token, subject type and driving type, plus a flag that tells onAccessComplete what to do with
 * the reply: "get" replaces the list with page 1, "add" appends the next page, and "clear" deletes
 * all records on the server. A header pull resets the page counter to 1 and a footer pull advances
 * it before requesting. A failed or empty "add" rolls the counter back, so the next pull asks for
 * the same page again.
 */
package com.landario.swhtsjx.ui;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.landario.swhtsjx.R;
import com.landario.swhtsjx.SWTUApp;
import com.landario.swhtsjx.adapter.TestRecordAdapter;
import com.landario.swhtsjx.common.TitleBarBuilder;
import com.landario.swhtsjx.dao.BaseActivity;
import com.landario.swhtsjx.entitys.TestRecord;
import com.landario.swhtsjx.entitys.UserInfo;
import com.landario.swhtsjx.network.MQuery;
import com.landario.swhtsjx.network.NetAccess.NetAccessListener;
import com.landario.swhtsjx.network.NetResult;
import com.landario.swhtsjx.widget.PullToRefreshView;
import com.landario.swhtsjx.widget.PullToRefreshView.OnFooterRefreshListener;
import com.landario.swhtsjx.widget.PullToRefreshView.OnHeaderRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TestRecordActivity extends BaseActivity implements
		OnClickListener, NetAccessListener, OnFooterRefreshListener,
		OnHeaderRefreshListener {

	private MQuery query;
	private PullToRefreshView refreshView;
	private List<TestRecord> records;
	private TestRecordAdapter adapter;
	/**
	 * One-based page number sent with each list request.
	 */
	private int page = 1;
	private int subjectType = 1;

	@Override
	public void createActivity(Bundle savedInstanceState) {
		setContentView(R.layout.activity_test_record);
	}

	@Override
	public void initData() {
		// The intent extra is named subjectId but is sent as subjectType, and it defaults to 1.
		subjectType = getIntent().getIntExtra("subjectId", 1);
		query = new MQuery(this);
		refreshView = (PullToRefreshView) query.id(R.id.refresh).getView();
		refreshView.setOnHeaderRefreshListener(this);
		refreshView.setOnFooterRefreshListener(this);
		records = new ArrayList<TestRecord>();
		adapter = new TestRecordAdapter(this);
		query.id(R.id.lv_test_record).adapter(adapter);
		// Loads the first page as soon as the list is set up.
		requestRecords();
	}

	private void requestRecords() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("accessToken", SWTUApp.getAppdata(this)
				.getAccesstoken());
		params.put("page", page + "");
		params.put("subjectType", subjectType + "");
		params.put("drivingType",
				SWTUApp.getAppdata(this).getDrivingType() + "");
		query.request().setFlag("get").setParams(params)
				.byGet("http://203.0.113.10:8080/SWHTSApp/getTestsLog", this);
	}

	@Override
	public void initView() {
		new TitleBarBuilder(this).setTitle("考试记录").setLeftClickListener(this);
		query.id(R.id.btn_clear).clicked(this);
	}

	@Override
	public void onAccessComplete(boolean result, String data, VolleyError error,
			String flag) {
		// Null data marks a failed request. Both refresh spinners are stopped, an "add" page is
		// undone, and the view shows the network-error state.
		if (data == null) {
			refreshView.onHeaderRefreshComplete();
			refreshView.onFooterRefreshComplete();
			if (flag.equals("add"))
				page--;
			refreshView.setNeterrorStat();
			return;
		}
		if (flag.equals("get")) {
			refreshView.onHeaderRefreshComplete();
			if (NetResult.isSuccess(this, result, data, error)) {
				JSONObject jsonObject = JSONObject.parseObject(data);
				JSONArray array = jsonObject.getJSONArray("data");
				records = JSONArray.parseArray(array.toJSONString(),
						TestRecord.class);
				adapter.setTestRecords(records);
			} else {
				// Errorcode 1 on a first page is handled as no records, so the list is emptied and
				// the no-data state is shown; any other code shows the network error.
				int errorcode = JSONObject.parseObject(data).getInteger(
						"errorcode");
				if (errorcode == 1) {
					adapter.setTestRecords(new ArrayList<TestRecord>());
					refreshView.setNodataStat();
				} else {
					refreshView.setNeterrorStat();
				}
			}
		} else if (flag.equals("add")) {
			refreshView.onFooterRefreshComplete();
			if (NetResult.isSuccess(this, result, data, error)) {
				JSONObject jsonObject = JSONObject.parseObject(data);
				JSONArray jsonArray = jsonObject.getJSONArray("data");
				// Appends rather than replaces, so records keeps every page loaded so far; after
				// pages 1 and 2, the adapter gets both.
				records.addAll(JSONArray.parseArray(jsonArray.toJSONString(),
						TestRecord.class));
				adapter.setTestRecords(records);
			} else {
				int errorcode = JSONObject.parseObject(data).getInteger(
						"errorcode");
				// Errorcode 1 when adding is handled as no further page. The counter goes back,
				// for example from 3 to 2, so the next footer pull asks for page 3 again.
				if (errorcode == 1) {
					page--;
				} else {
					refreshView.setNeterrorStat();
				}
			}
		} else if (flag.equals("clear")) {
			// After a successful clear, the list is reloaded and notifyData is called with an
			// empty UserInfo.
			if (NetResult.isSuccess(this, result, data, error)) {
				requestRecords();
				notifyData(new UserInfo());
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_left:
			finish();
			break;
		case R.id.btn_clear:
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("accessToken", SWTUApp.getAppdata(this)
					.getAccesstoken());
			params.put("subjectType", subjectType + "");
			params.put("drivingType",
					SWTUApp.getAppdata(this).getDrivingType() + "");
			// Runs with a "清除中..." progress dialog, and the "clear" flag routes the reply.
			query.request().setFlag("clear").showDialog("清除中...", false)
					.setParams(params)
					.byGet("http://203.0.113.10:8080/SWHTSApp/deleteAllTestLog", this);
			break;
		default:
			break;
		}
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Incremented before the request so it names the page being fetched; onAccessComplete
		// undoes it if that page fails.
		page++;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("page", page + "");
		params.put("accessToken", SWTUApp.getAppdata(this)
				.getAccesstoken());
		params.put("subjectType", subjectType + "");
		params.put("drivingType",
				SWTUApp.getAppdata(this).getDrivingType() + "");
		query.request().setFlag("add").setParams(params)
				.byGet("http://203.0.113.10:8080/SWHTSApp/getTestsLog", this);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Resets paging so the reload replaces the list from page 1.
		page = 1;
		requestRecords();
	}

}
