/*
 * Books a seat on a car pool that the detail screen passes in as the carpool extra. initView shows
 * that trip's start, end and time. The booking button validates the name and phone, then POSTs
 * them with the trip id and the access token. A successful reply clears the form but keeps the
 * screen open.
 */
package com.landario.swhtsjx.ui;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.android.volley.VolleyError;
import com.landario.swhtsjx.R;
import com.landario.swhtsjx.SWTUApp;
import com.landario.swhtsjx.common.Messenger;
import com.landario.swhtsjx.common.TitleBarBuilder;
import com.landario.swhtsjx.dao.BaseActivity;
import com.landario.swhtsjx.entitys.RoadTripDetail;
import com.landario.swhtsjx.network.MQuery;
import com.landario.swhtsjx.network.NetAccess.NetAccessListener;
import com.landario.swhtsjx.network.NetResult;
import com.landario.swhtsjx.util.AppUtils;

import java.util.HashMap;

/**
 * @Description: 拼车预约
 */
public class CarPoolReservationActivity extends BaseActivity implements
	OnClickListener, NetAccessListener {

    private String name = "";
    private String phone = "";
    private String remark = "";
    private MQuery query;
    private RoadTripDetail trip;

    @Override
    public void createActivity(Bundle savedInstanceState) {
	this.setContentView(R.layout.activity_road_trip_reservation);
    }

    @Override
    public void initData() {
	// trip must be present, because initView and the booking request both dereference it. This
	// screen only works when launched with the carpool extra.
	trip = (RoadTripDetail) getIntent().getSerializableExtra("carpool");
	query = new MQuery(this);
    }

    @Override
    public void initView() {
	new TitleBarBuilder(this).setTitle("拼车预约").setLeftClickListener(this);
	query.id(R.id.tv_departure).text(trip.getBeginPlace());
	query.id(R.id.tv_destination).text(trip.getEndPlace());
	query.id(R.id.tv_time).text(trip.getTime());
	query.id(R.id.btn_booking).clicked(this);
    }

    @Override
    public void onAccessComplete(boolean success, String result,
	    VolleyError error, String flag) {
	if (NetResult.isSuccess(this, success, result, error)) {
	    Messenger.showToast(this, "提交成功！");
	    query.id(R.id.et_name).text("");
	    query.id(R.id.et_phone).text("");
	    query.id(R.id.et_remark).text("");
	}
    }

    @Override
    public void onClick(View v) {
	switch (v.getId()) {
	case R.id.layout_left:
	    finish();
	    break;
	case R.id.btn_booking:
	    name = query.id(R.id.et_name).getTirmText();
	    phone = query.id(R.id.et_phone).getTirmText();
	    remark = query.id(R.id.et_remark).getTirmText();
	    // Name and phone are required, and the phone must pass AppUtils.isPhoneNumber. The remark
	    // is never checked, so an empty remark is sent as an empty string.
	    if (AppUtils.isEmpty(name)) {
		Messenger.showToast(this, "请输入称呼！");
	    } else if (AppUtils.isEmpty(phone)) {
		Messenger.showToast(this, "请输入联系方式！");
	    } else if (!AppUtils.isPhoneNumber(phone)) {
		Messenger.showToast(this, "请输入正确的联系方式！");
	    } else {
		HashMap<String, String> params = new HashMap<String, String>();
		// The id is sent as text, so 42 becomes "42". This is the same key the detail screen used
		// to fetch the trip.
		params.put("roadTripOrCarPoolId", trip.getRoadTripOrCarPoolId()
			+ "");
		params.put("accessToken", SWTUApp.getAppdata(this)
			.getAccesstoken());
		params.put("name", name);
		params.put("remark", remark);
		params.put("linkPhone", phone);
		query.request().showDialog(false).setParams(params)
			.byPost("http://203.0.113.10:8080/SWHTSApp/sumitBooking", this);
	    }
	    break;

	default:
	    break;
	}
    }

}
