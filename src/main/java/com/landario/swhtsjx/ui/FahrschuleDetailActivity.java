/*
 * Shows one driving school's details fetched by id from the server, and sends taps on the page to
 * the map, gallery, dialer, coach list and payment screens. initData reads goodsId, city and
 * drivingType from the launching Intent, binds the coach grid adapter and sends a GET request
 * whose answer lands in onAccessComplete. initView uses the query that initData creates, so
 * initData must run first. The answer replaces the placeholder detail and fills the text views and
 * the coach grid. onClick reads that same detail field, so taps made before the answer arrives see
 * the placeholder's values.
 */
package com.landario.swhtsjx.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.View.OnClickListener;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.landario.swhtsjx.R;
import com.landario.swhtsjx.adapter.CoachListAdapter;
import com.landario.swhtsjx.common.Messenger;
import com.landario.swhtsjx.common.TitleBarBuilder;
import com.landario.swhtsjx.dao.BaseActivity;
import com.landario.swhtsjx.entitys.FahrschuleDetail;
import com.landario.swhtsjx.network.MQuery;
import com.landario.swhtsjx.network.NetAccess.NetAccessListener;
import com.landario.swhtsjx.network.NetResult;

import java.util.HashMap;

/**
 * 驾校详情
 */
public class FahrschuleDetailActivity extends BaseActivity implements
		OnClickListener, NetAccessListener {

	private MQuery query;
	private int goodsId = 0;
	/**
	 * Starts as a blank record so onClick has an object before the server answers; the parsed
	 * answer replaces it as a whole.
	 */
	private FahrschuleDetail detail = null;
	/**
	 * Used only to pass on to the map screen, together with the address, as search context.
	 */
	private String city = "";
	private CoachListAdapter coachAdapter;
	/**
	 * Defaults to 1 when the Intent carries no drivingType, and is sent unchanged as a request
	 * parameter.
	 */
	private int drivingType = 1;

	@Override
	public void createActivity(Bundle savedInstanceState) {
		setContentView(R.layout.activity_fahrschule_detail);
	}

	@Override
	public void initData() {
		Intent intent = getIntent();
		// Falls back to 0 when the extra is absent, and that 0 is still sent to the server.
		goodsId = intent.getIntExtra("goodsId", 0);
		city = intent.getStringExtra("city");
		drivingType = intent.getIntExtra("drivingType", 1);
		query = new MQuery(this);
		detail = new FahrschuleDetail();
		coachAdapter = new CoachListAdapter(this);
		// The adapter is bound while still empty; onAccessComplete fills it later through
		// setCoachList.
		query.id(R.id.gv_coach).adapter(coachAdapter);
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("goodsId", goodsId + "");
		params.put("drivingType", drivingType + "");
		// No flag is set, so onAccessComplete treats any answer as the detail response without
		// checking flag.
		query.request().showDialog(false)
				.setParams(params)
				.byGet("http://203.0.113.10:8080/SWHTSApp/getDrivingSchoolDetails", this);
	}

	@Override
	public void initView() {
		new TitleBarBuilder(this).setTitle("驾校详情").setLeftClickListener(this);
		query.id(R.id.btn_pay).clicked(this);
		query.id(R.id.tv_allcoach).clicked(this);
		query.id(R.id.tv_detail_about).clicked(this);
		query.id(R.id.layout_call_phone).clicked(this);
		query.id(R.id.tv_address).clicked(this);
		query.id(R.id.img_goodsImage).clicked(this);
	}

	@Override
	public void onAccessComplete(boolean isSuccessful, String responseJson,
			VolleyError error, String flag) {
		// On failure nothing on screen changes and detail keeps its previous value.
		if (NetResult.isSuccess(this, isSuccessful, responseJson, error)) {
			JSONObject obj = JSONObject.parseObject(responseJson);
			JSONObject detailObj = obj.getJSONObject("data");
			String jsonString = detailObj.toJSONString();
			// The data object is serialized again and parsed into FahrschuleDetail, so fastjson
			// maps its fields onto the entity.
			detail = JSONObject.parseObject(jsonString, FahrschuleDetail.class);
			query.id(R.id.img_goodsImage).image(detail.getCompanyImage());
			query.id(R.id.tv_name).text(detail.getGoodsName());
			query.id(R.id.tv_phone).text(detail.getTelphone());
			query.id(R.id.tv_address).text(detail.getAddress());
			query.id(R.id.tv_cosePrice).text(detail.getCosePrice());
			query.id(R.id.tv_platformPrice).text(detail.getPlatformPrice());
			query.id(R.id.tv_price).text(detail.getPrice());
			// Long descriptions are shortened. A 100-character text keeps its first 75 characters
			// and the other 25 become three dots, 78 characters in all. Tapping tv_detail_about
			// later shows the full text.
			if (detail.getAbout().length() > 75) {
				SpannableStringBuilder builder = new SpannableStringBuilder(
						detail.getAbout());
				builder.replace(75, detail.getAbout().length(), "...");
				query.id(R.id.tv_about).text(builder.toString());
			} else {
				query.id(R.id.tv_about).text(detail.getAbout());
			}

			coachAdapter.setCoachList(detail.getCoachList());
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.tv_address:
			intent = new Intent(this, GeoCoderActivity.class);
			intent.putExtra("address", detail.getAddress());
			intent.putExtra("city", city);
			startActivity(intent);
			break;
		case R.id.img_goodsImage:
			intent = new Intent(this, SchoolImageList.class);
			intent.putExtra("type", 3);
			intent.putExtra("id", detail.getId());
			intent.putExtra("title", detail.getGoodsName());
			startActivity(intent);
			break;
		case R.id.layout_call_phone:
			// ACTION_DIAL only opens the dialer with the number filled in; the user still places
			// the call.
			intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
					+ detail.getTelphone()));
			startActivity(intent);
			break;
		case R.id.tv_detail_about:
			// Only texts longer than 75 characters were shortened in onAccessComplete, so shorter
			// ones need no expansion.
			if (detail.getAbout().length() > 75) {
				query.id(R.id.tv_about).text(detail.getAbout());
			}
			break;
		case R.id.tv_allcoach:
			intent = new Intent(this, CoachListActivity.class);
			intent.putExtra("schoolId", detail.getId());
			startActivity(intent);
			break;
		case R.id.btn_pay:
			// detail starts as an empty record; its id is 0 until the answer fills it.
			if (detail.getId() == 0) {
				Messenger.showToast(this, "获取数据中，请稍后！");
				break;
			}
			intent = new Intent(this, PayActivity.class);
			intent.putExtra("fahrschule", detail);
			intent.putExtra("goodType", 1);
			startActivity(intent);
			break;
		case R.id.layout_left:
			finish();
			break;
		}
	}
}
