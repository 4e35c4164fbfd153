/*
 * Lists provinces for choosing a driving school and shows the school passed in as the current one.
 * initData reads the "school" extra and attaches an empty SchoolProvinceAdapter. It then fetches
 * the province list without parameters. onAccessComplete turns the reply's "data" array into
 * Province objects for the adapter. initView fills the current-school label from the value read in
 * initData, so it must run after it.
 */
package com.landario.swhtsjx.ui;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.landario.swhtsjx.R;
import com.landario.swhtsjx.adapter.SchoolProvinceAdapter;
import com.landario.swhtsjx.common.TitleBarBuilder;
import com.landario.swhtsjx.dao.BaseActivity;
import com.landario.swhtsjx.entitys.Province;
import com.landario.swhtsjx.network.MQuery;
import com.landario.swhtsjx.network.NetAccess.NetAccessListener;
import com.landario.swhtsjx.network.NetResult;
import com.landario.swhtsjx.widget.NOScrollListView;

import java.util.ArrayList;
import java.util.List;

public class ChoiceSchoolProvinceActivity extends BaseActivity implements
		OnClickListener, NetAccessListener{

	private MQuery query;
	private NOScrollListView listView;
	private List<Province> provinceList;
	private SchoolProvinceAdapter adapter;
	/**
	 * Starts as an empty string but is overwritten by getStringExtra, which gives null when the
	 * caller passed no "school" extra.
	 */
	private String school = "";
	
	@Override
	public void createActivity(Bundle savedInstanceState) {
		setContentView(R.layout.activity_choice_school_province);
	}

	@Override
	public void initData() {
		this.school = this.getIntent().getStringExtra("school");
		this.query = new MQuery(this);
		this.listView = (NOScrollListView)query.id(R.id.lv_province).getView();
		this.listView.setFocusable(false);
		this.provinceList = new ArrayList<Province>();
		this.adapter = new SchoolProvinceAdapter(this);
		this.listView.setAdapter(adapter);
		this.query.request().showDialog(false)
		.byGet("http://203.0.113.10:8080/SWHTSApp/getProvinceList", this);
		
	}

	@Override
	public void initView() {
		new TitleBarBuilder(this).setTitle("驾校选择")
									 .setLeftClickListener(this);
		this.query.id(R.id.tv_now_school).text(this.school);
	}

	@Override
	public void onAccessComplete(boolean accessOK, String rlt, VolleyError e,String flag) {
		// When the request fails, nothing changes and the list keeps whatever the adapter already
		// held.
		if(NetResult.isSuccess(this, accessOK, rlt, e)){
    		JSONObject json = JSONObject.parseObject(rlt);
    		JSONArray data = json.getJSONArray("data");
    		// Each successful reply replaces provinceList with a freshly parsed list instead of
    		// merging it.
    		this.provinceList = JSONArray.parseArray(data.toJSONString(), Province.class);
    		this.adapter.setProvinces(this.provinceList);
    	}
	}

	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The left title-bar button set in initView finishes this screen.
		case R.id.layout_left:
			this.finish();
			break;
		default:
			break;
		}
	}

}
