/*
 * Lists the cities of a province so the user can choose one. initData reads a choice type and a
 * Province from the intent and gives the type to a CityChoiceAdapter. It then requests the cities
 * by the province's pcode. onAccessComplete parses the reply, links each City back to that
 * province and passes the list to the adapter. initView only builds the title bar with a back
 * button.
 */
package com.landario.swhtsjx.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.landario.swhtsjx.R;
import com.landario.swhtsjx.adapter.CityChoiceAdapter;
import com.landario.swhtsjx.common.TitleBarBuilder;
import com.landario.swhtsjx.dao.BaseActivity;
import com.landario.swhtsjx.entitys.City;
import com.landario.swhtsjx.entitys.Province;
import com.landario.swhtsjx.network.MQuery;
import com.landario.swhtsjx.network.NetAccess.NetAccessListener;
import com.landario.swhtsjx.network.NetResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CityActivity extends BaseActivity implements OnClickListener, NetAccessListener {

	private MQuery query;
	private Province province;
	private List<City> cityList;
	private CityChoiceAdapter adapter;
	/**
	 * Defaults to 1, the same default initData uses when the "type" extra is missing; it is passed
	 * to the adapter unchanged.
	 */
	private int type = 1;
	
	@Override
	public void createActivity(Bundle savedInstanceState) {
		setContentView(R.layout.activity_city);
	}

	@Override
	public void initData() {
		Intent intent = this.getIntent();
		this.type = intent.getIntExtra("type", 1);
		this.province = (Province) intent.getSerializableExtra("province");
		this.query = new MQuery(this);
		this.cityList = new ArrayList<City>();
		this.adapter = new CityChoiceAdapter(this);
		this.adapter.setChoiceType(this.type);
		this.query.id(R.id.lv_city).adapter(adapter);
		HashMap<String, String> params = new HashMap<String, String>();
		// The pcode comes from the "province" extra, so the caller must supply it.
		params.put("pcode", this.province.getPcode());
		
		this.query.request().showDialog(false)
		.setParams(params)
		.byGet("http://203.0.113.10:8080/SWHTSApp/getCityList", this);
	}

	@Override
	public void initView() {
		new TitleBarBuilder(this).setTitle("城市选择")
									 .setLeftClickListener(this);
	}
	
	@Override
	public void onAccessComplete(boolean accessOK, String rlt, VolleyError e,String flag) {
		// A failed request leaves the adapter untouched.
		if(NetResult.isSuccess(this, accessOK, rlt, e)){
    		JSONObject json = JSONObject.parseObject(rlt);
    		JSONArray data = json.getJSONArray("data");
    		this.cityList = JSONArray.parseArray(data.toJSONString(), City.class);
    		// Every parsed City gets the Province object this screen was opened with. For example,
    		// if three cities come back, all three point to that same Province instance before
    		// they reach the adapter.
    		for (int i = 0; i < this.cityList.size(); i++) {
				this.cityList.get(i).setProvince(this.province);
			}
    		this.adapter.setCities(this.cityList);
    	}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_left:
			this.finish();
			break;
		default:
			break;
		}
	}

}
