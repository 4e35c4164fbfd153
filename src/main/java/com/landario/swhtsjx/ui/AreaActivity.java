/*
 * Lists the areas of a city that arrives in the starting intent. initData reads the city and a
 * selection type, attaches an adapter to the list and sends a GET request with the city code. When
 * the reply succeeds, each parsed area is linked back to that city and handed to the adapter. The
 * title bar's left button closes the screen.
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
import com.landario.swhtsjx.adapter.AreaAdapter;
import com.landario.swhtsjx.common.TitleBarBuilder;
import com.landario.swhtsjx.dao.BaseActivity;
import com.landario.swhtsjx.entitys.Area;
import com.landario.swhtsjx.entitys.City;
import com.landario.swhtsjx.network.MQuery;
import com.landario.swhtsjx.network.NetAccess.NetAccessListener;
import com.landario.swhtsjx.network.NetResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AreaActivity extends BaseActivity implements OnClickListener, NetAccessListener {

	private AreaAdapter adapter;

	private List<Area> areas;

	private City city;

	private MQuery query;

	/**
	 * Defaults to 1 when the intent carries no "type" extra, and is passed to the adapter as the
	 * selected entry.
	 */
	private int type = 1;

	@Override
	public void createActivity(Bundle savedInstanceState) {

		setContentView(R.layout.activity_city);

	}

	@Override
	public void initData() {
		Intent intent = getIntent();
		type = intent.getIntExtra("type", 1);
		city = (City) intent.getSerializableExtra("city");
		query = new MQuery(this);
		areas = new ArrayList<Area>();
		adapter = new AreaAdapter(this);

		adapter.setSelected(type);
		query.id(R.id.lv_city).adapter(adapter);
		HashMap<String, String> map = new HashMap<String, String>();
		// The city extra has to be present, because its code is read here to build the request's
		// single parameter.
		map.put("ccode", city.getCcode());
		query.request().showDialog(false).setParams(map).byGet("http://203.0.113.10:8080/SWHTSApp/getAreaList", this);
	}

	@Override
	public void initView() {
		new TitleBarBuilder(this).setTitle("区域选择").setLeftClickListener(this);

	}

	@Override
	public void onAccessComplete(boolean isSuccess, String result, VolleyError volleyError, String tag) {
		if (NetResult.isSuccess(this, isSuccess, result, volleyError)) {
			JSONObject json = JSONObject.parseObject(result);
			// The list is replaced, not appended to, with the array under the reply's "data" key.
			areas = JSONArray.parseArray(json.getJSONArray("data").toJSONString(), Area.class);
			for (int i = 0; i < areas.size(); i++) {
				areas.get(i).setCity(city);

			}
			adapter.setAreas(areas);
		}

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.layout_left:
			finish();
			break;
		default:
			break;
		}

	}

}
