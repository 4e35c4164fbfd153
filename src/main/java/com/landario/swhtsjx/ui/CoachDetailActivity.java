/*
 * Loads and shows one coach's profile. initData reads the coach id from the "id" extra and
 * requests the details. onAccessComplete parses the reply's "data" object into a CoachDetail and
 * writes its fields into the image and text views one by one. Until a successful reply arrives,
 * detail holds an empty CoachDetail and the views keep what the layout gives them.
 */
package com.landario.swhtsjx.ui;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.landario.swhtsjx.R;
import com.landario.swhtsjx.common.TitleBarBuilder;
import com.landario.swhtsjx.dao.BaseActivity;
import com.landario.swhtsjx.entitys.CoachDetail;
import com.landario.swhtsjx.network.MQuery;
import com.landario.swhtsjx.network.NetAccess.NetAccessListener;
import com.landario.swhtsjx.network.NetResult;

import java.util.HashMap;

public class CoachDetailActivity extends BaseActivity implements
		OnClickListener,NetAccessListener {

	private MQuery query;
	/**
	 * Overwritten by getStringExtra, which gives null when no "id" extra was passed; the value is
	 * sent as coachId.
	 */
	private String coachId = "";
	private CoachDetail detail;
	
	@Override
	public void createActivity(Bundle savedInstanceState) 
	{
		setContentView(R.layout.activity_coach_detail);
	}

	@Override
	public void initData() {
		this.coachId = this.getIntent().getStringExtra("id");
		this.query = new MQuery(this);
		this.detail = new CoachDetail();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("coachId", this.coachId);
		query.request().setParams(params)
		.byGet("http://203.0.113.10:8080/SWHTSApp/getCoachDetails", this);
	}

	@Override
	public void initView() {
		new TitleBarBuilder(this).setTitle("教练详情").setLeftClickListener(this);
	}

	@Override
	public void onAccessComplete(boolean accessOK, String rlt, VolleyError e,
			String flag) {
    	// On failure no view is filled in.
    	if(NetResult.isSuccess(this, accessOK, rlt, e)){
    		JSONObject json = JSONObject.parseObject(rlt);
    		JSONObject data = json.getJSONObject("data");
    		// Replaces the empty placeholder; every view below reads from this parsed object.
    		this.detail = JSONObject.parseObject(data.toJSONString(),CoachDetail.class);
    		query.id(R.id.img_head).image(this.detail.getImage());
    		query.id(R.id.tv_name).text(this.detail.getName());
    		// Experience is joined with a suffix by string concatenation before it is set as text.
    		query.id(R.id.tv_exp).text(this.detail.getExperience()+"年");
    		query.id(R.id.tv_age).text(this.detail.getAge());
    		query.id(R.id.tv_recommend_sum).text(this.detail.getRecommend());
    		query.id(R.id.tv_address).text(this.detail.getArea());
    		query.id(R.id.tv_school).text(this.detail.getDrivingSchool());
    		query.id(R.id.tv_phone).text(this.detail.getNativePlace());
    		query.id(R.id.tv_duty).text(this.detail.getResponsibility());
    		query.id(R.id.tv_attitude).text(this.detail.getAttitude());
    		query.id(R.id.tv_technology).text(this.detail.getTechnology());
    	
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
