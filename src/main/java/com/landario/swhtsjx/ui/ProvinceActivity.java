/*
 * Shows a list of provinces loaded from the server. A single GET with no flag is sent in initData.
 * On success, the "data" array from the response is parsed into Province objects and handed to
 * ProvinceAdapter, which was given the type taken from the intent.
 */
package com.landario.swhtsjx.ui;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.landario.swhtsjx.R;
import com.landario.swhtsjx.adapter.ProvinceAdapter;
import com.landario.swhtsjx.common.TitleBarBuilder;
import com.landario.swhtsjx.dao.BaseActivity;
import com.landario.swhtsjx.entitys.Province;
import com.landario.swhtsjx.network.MQuery;
import com.landario.swhtsjx.network.NetAccess;
import com.landario.swhtsjx.network.NetResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 省份选择
 */
public class ProvinceActivity extends BaseActivity implements OnClickListener,NetAccess.NetAccessListener {

	private MQuery query;
	private int type = 1;
	private List<Province> provinces;
	private ProvinceAdapter adapter;
	
	@Override
	public void createActivity(Bundle savedInstanceState) {
		setContentView(R.layout.activity_province);
	}

	@Override
	public void initData() {
		// Defaults to 1 when the extra is missing. It is used only to configure the adapter.
		type=getIntent().getIntExtra("type", 1);
		query=new MQuery(this);
		provinces=new ArrayList<Province>();
		adapter=new ProvinceAdapter(this);
		adapter.setType(type);
		query.id(R.id.lv_province).adapter(adapter);
		// Only one request is ever made here, so the response handler does not look at the flag.
		query.request().showDialog(false).byGet("http://203.0.113.10:8080/SWHTSApp/getProvinceList", this);
	}
	
	@Override
	public void initView() {
		new TitleBarBuilder(this).setTitle("省份选择").setLeftClickListener(this);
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
	public void onAccessComplete(boolean success, String response, VolleyError error, String flag) {
		// Anything other than a successful result leaves the adapter as it was, so the list stays
		// empty after a failed first load.
		if(NetResult.isSuccess(this, success, response, error)){
			JSONArray jsonArray=JSONObject.parseObject(response).getJSONArray("data");
			provinces=JSONArray.parseArray(jsonArray.toJSONString(),Province.class);
			adapter.setProvinces(provinces);
		}
	}

}
