/*
 * Lists the sign categories for one of six types, fetched with a cached GET request and shown
 * through SignsListAdapter. The type extra defaults to 1 and chooses both the request parameter
 * and the title bar text from titles. initView therefore relies on initData having set type first,
 * and type must lie between 1 and 6.
 */
package com.landario.swhtsjx.ui;

import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.landario.swhtsjx.R;
import com.landario.swhtsjx.adapter.SignsListAdapter;
import com.landario.swhtsjx.common.TitleBarBuilder;
import com.landario.swhtsjx.dao.BaseActivity;
import com.landario.swhtsjx.entitys.SignsList;
import com.landario.swhtsjx.network.MQuery;
import com.landario.swhtsjx.network.NetAccess.NetAccessListener;
import com.landario.swhtsjx.network.NetResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @ClassName com.landario.swhtsjx.ui.SignsListActivity.java
 * @Description 标志分类列表界面
 */
public class SignsListActivity extends BaseActivity implements View.OnClickListener,NetAccessListener {
	/**
	 * Indexed by type minus one, so type 3 gives the third entry.
	 */
	private String[] titles = { "交通标志大全", "汽车仪表盘列表", "指令标志", "车内功能键盘列表", "新版交警手势",
			"交通事故图解" };
	private int type = 1;
	private MQuery query;
	private SignsListAdapter adapter;
	private List<SignsList> signsList;

	@Override
	public void createActivity(Bundle savedInstanceState) {
		setContentView(R.layout.activity_signs_list);
	}

	@Override
	public void initData() {
		type = getIntent().getIntExtra("type", 1);
		query = new MQuery(this);
		signsList = new ArrayList<SignsList>();
		adapter = new SignsListAdapter(this);
		query.id(R.id.lv_signs).adapter(adapter);
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("type", type + "");
		// The cache key includes the type, so responses for different types are kept under
		// separate keys.
		query.request()
				.setCachekey("signs:" + type)
				.setParams(params)
				.byCacheGet("http://203.0.113.10:8080/SWHTSApp/getTrafficList", this);
	}

	@Override
	public void initView() {
		// A type of 0 or less, or 7 or more, indexes outside the six titles and throws.
		new TitleBarBuilder(this).setTitle(titles[type - 1])
				.setLeftClickListener(this);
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
		// On success the data array is parsed into SignsList items and replaces the adapter's
		// contents; on failure this method changes nothing.
		if(NetResult.isSuccess(this, success, jsonData, error)){
			JSONObject jsonObject = JSONObject.parseObject(jsonData);
			String values = jsonObject.getJSONArray("data").toJSONString();
			signsList = JSONArray.parseArray(values, SignsList.class);
			adapter.setSigns(signsList);
		}
	}
}
