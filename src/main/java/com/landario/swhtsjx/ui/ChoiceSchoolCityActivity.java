/*
 * Shows the cities of one province so the user can go on to pick a driving school. initData reads
 * the Province passed in the intent and attaches an empty CityAdapter to the list. It then asks
 * the server for that province's cities, keyed by its pcode, with this activity as the listener.
 * onAccessComplete parses the reply's "data" array and hands it to the adapter. initView writes
 * the province name into the header, so it relies on query and province having been set by
 * initData first.
 */
package com.landario.swhtsjx.ui;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.landario.swhtsjx.R;
import com.landario.swhtsjx.adapter.CityAdapter;
import com.landario.swhtsjx.common.TitleBarBuilder;
import com.landario.swhtsjx.dao.BaseActivity;
import com.landario.swhtsjx.entitys.City;
import com.landario.swhtsjx.entitys.Province;
import com.landario.swhtsjx.network.MQuery;
import com.landario.swhtsjx.network.NetAccess.NetAccessListener;
import com.landario.swhtsjx.network.NetResult;
import com.landario.swhtsjx.widget.NOScrollListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ChoiceSchoolCityActivity extends BaseActivity implements
		OnClickListener, NetAccessListener{

	private MQuery query;
	/**
	 * Read from the "province" intent extra; its pcode is the only request parameter, so the
	 * caller must pass this extra.
	 */
	private Province province = null;
	private List<City> cityList;
	private CityAdapter adapter;
	private NOScrollListView listView;
	
	@Override
	public void createActivity(Bundle savedInstanceState) {
		setContentView(R.layout.activity_choice_school_city);
	}

	@Override
	public void initData() {
		this.province = (Province) this.getIntent().getSerializableExtra("province");
		this.query = new MQuery(this);
		this.listView = (NOScrollListView)query.id(R.id.lv_city).getView();
		this.listView.setFocusable(false);
		this.cityList = new ArrayList<City>();
		this.adapter = new CityAdapter(this);
		this.listView.setAdapter(adapter);
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("pcode", this.province.getPcode());
		this.query.request().showDialog(false)
		.setParams(params)
		.byGet("http://203.0.113.10:8080/SWHTSApp/getCityList", this);
		
	}

	@Override
	public void initView() {
		new TitleBarBuilder(this).setTitle("驾校选择")
									 .setLeftClickListener(this);
		this.query.id(R.id.tv_province).text(this.province.getProvince());
	}

	@Override
	public void onAccessComplete(boolean accessOK, String rlt, VolleyError e,String flag) {
		// Only a successful reply touches the list; on failure the adapter is left as it was.
		if(NetResult.isSuccess(this, accessOK, rlt, e)){
    		JSONObject json = JSONObject.parseObject(rlt);
    		JSONArray data = json.getJSONArray("data");
    		// The "data" array is serialised again and parsed as City objects, replacing cityList
    		// outright rather than adding to it.
    		this.cityList = JSONArray.parseArray(data.toJSONString(), City.class);
    		this.adapter.setCities(this.cityList);
    	}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// layout_left is the title bar's left button registered in initView; it closes this
		// screen.
		case R.id.layout_left:
			this.finish();
			break;
		default:
			break;
		}
	}

}
