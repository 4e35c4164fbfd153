/*
 * Shows one coach's details fetched by id and lets the user go on to recommend that coach.
 * initData reads the "id" extra, creates the shared MQuery and sends a GET whose answer comes back
 * to onAccessComplete. That callback turns the response's "data" object into a CoachDetail and
 * fills the image and text views from it. The recommend button hands both that CoachDetail and the
 * id to RecommendCoachActivity.
 */
package com.landario.swhtsjx.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.landario.swhtsjx.R;
import com.landario.swhtsjx.dao.BaseActivity;
import com.landario.swhtsjx.entitys.CoachDetail;
import com.landario.swhtsjx.network.MQuery;
import com.landario.swhtsjx.network.NetAccess.NetAccessListener;
import com.landario.swhtsjx.network.NetResult;
import com.landario.swhtsjx.common.TitleBarBuilder;

import java.util.HashMap;

public class CoachRecommendDetailActivity extends BaseActivity implements
		OnClickListener, NetAccessListener {

	private String coachId = "";
	private MQuery query;
	private CoachDetail coachDetail;

	@Override
	public void createActivity(Bundle savedInstanceState) {
		setContentView(R.layout.activity_coach_recommend_detail);
	}

	@Override
	public void initData() {
		coachId = getIntent().getStringExtra("id");
		// query is created here and initView uses it, so initData must have run before initView.
		query = new MQuery(this);
		// Placeholder until the response arrives; a recommend tap before then passes this empty
		// object on.
		coachDetail = new CoachDetail();

		HashMap<String, String> param = new HashMap<String, String>();
		param.put("coachId", coachId);
		query.request().setParams(param)
				.byGet("http://203.0.113.10:8080/SWHTSApp/getCoachDetails", CoachRecommendDetailActivity.this);
	}

	@Override
	public void initView() {
		new TitleBarBuilder(this).setTitle("推荐教练").setLeftClickListener(this);
		query.id(R.id.btn_recommend).clicked(this);
	}

	@Override
	public void onAccessComplete(boolean isSuccess, String result, VolleyError error,
			String flag) {
		if (NetResult.isSuccess(this, isSuccess, result, error)) {
			JSONObject obj = JSONObject.parseObject(result);
			// Only the nested "data" object is mapped; it is written back to text so fastjson can
			// bind it to CoachDetail by field name.
			obj = obj.getJSONObject("data");
			String jsonString = obj.toJSONString();
			coachDetail = JSONObject.parseObject(jsonString, CoachDetail.class);

			query.id(R.id.img_head).image(coachDetail.getImage());
			query.id(R.id.tv_name).text(coachDetail.getName());
			// Experience is shown with a year unit appended, so 5 becomes "5年".
			query.id(R.id.tv_exp).text(coachDetail.getExperience() + "年");
			query.id(R.id.tv_age).text(coachDetail.getAge());
			query.id(R.id.tv_recommend_sum).text(coachDetail.getRecommend());
			query.id(R.id.tv_school).text(coachDetail.getDrivingSchool());
			query.id(R.id.tv_address).text(coachDetail.getArea());
			query.id(R.id.tv_phone).text(coachDetail.getNativePlace());
			query.id(R.id.tv_duty).text(coachDetail.getResponsibility());
			query.id(R.id.tv_attitude).text(coachDetail.getAttitude());
			query.id(R.id.tv_technology).text(coachDetail.getTechnology());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_left:
			finish();
			break;
		case R.id.btn_recommend:
			Intent intent = new Intent(this, RecommendCoachActivity.class);
			// CoachDetail goes along as an intent extra, so the next screen gets the loaded fields
			// without another request.
			intent.putExtra("coach", coachDetail);
			intent.putExtra("id", coachId);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
}
