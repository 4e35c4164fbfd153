/*
 * Shows one car-pool post. initData reads the post id and a type flag from the launching Intent
 * and requests the details by GET. initView sets up the title bar and the click targets, and
 * onAccessComplete fills the text views once the reply arrives. The parsed RoadTripDetail is kept
 * in detail, which is the only post data the click handlers use. Until the reply arrives it stays
 * null, so the reservation button and the phone number show a wait toast instead of acting.
 */
package com.landario.swhtsjx.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.landario.swhtsjx.R;
import com.landario.swhtsjx.common.Messenger;
import com.landario.swhtsjx.common.TitleBarBuilder;
import com.landario.swhtsjx.dao.BaseActivity;
import com.landario.swhtsjx.entitys.RoadTripDetail;
import com.landario.swhtsjx.network.MQuery;
import com.landario.swhtsjx.network.NetAccess.NetAccessListener;
import com.landario.swhtsjx.network.NetResult;

import java.util.HashMap;

/**
 * @Description: 拼车详情界面
 */
public class CarPoolDetailActivity extends BaseActivity implements
	OnClickListener, NetAccessListener {
    private RoadTripDetail detail;
    private int carpoolId = 0;
    private MQuery query;
    private int type = 0;

    @Override
    public void createActivity(Bundle savedInstanceState) {
	this.setContentView(R.layout.activity_road_trip_detail);
    }

    @Override
    public void initData() {
	Intent intent = getIntent();
	// Without a carpoolId extra the id falls back to 0, and the request still goes out with
	// roadTripOrCarPoolId set to "0".
	carpoolId = intent.getIntExtra("carpoolId", 0);
	type = intent.getIntExtra("type", 0);
	query = new MQuery(this);
	HashMap<String, String> param = new HashMap<String, String>();
	param.put("roadTripOrCarPoolId", carpoolId + "");
	query.request().setParams(param)
		.byGet("http://203.0.113.10:8080/SWHTSApp/getRoadTripOrCarPoolDetails", this);
    }

    @Override
    public void initView() {
	new TitleBarBuilder(this).setTitle("拼车详情").setLeftClickListener(this);
	query.id(R.id.detail).text("拼车详情");
	// A type extra of 1 hides the reservation button and drops its listener; any other value,
	// including the default 0, shows the button and routes it to onClick.
	if (type == 1) {
	    query.id(R.id.btn_reservation).visibility(View.GONE).clicked(null);
	} else {
	    query.id(R.id.btn_reservation).visibility(View.VISIBLE)
		    .clicked(this);
	}
	query.id(R.id.tv_phone).clicked(this);
    }

    @Override
    public void onAccessComplete(boolean success, String result,
	    VolleyError error, String flag) {
	if (NetResult.isSuccess(this, success, result, error)) {
	    JSONObject json = JSONObject.parseObject(result);
	    // The details sit under the reply's data object, which is serialized back to JSON text and
	    // mapped onto RoadTripDetail by field name.
	    String jData = json.getJSONObject("data").toJSONString();
	    detail = JSONObject.parseObject(jData, RoadTripDetail.class);
	    query.id(R.id.tv_departure).text(detail.getBeginPlace());
	    query.id(R.id.tv_destination).text(detail.getEndPlace());
	    query.id(R.id.tv_phone).text(detail.getLinkPhone());
	    query.id(R.id.tv_money).text(detail.getPrice());
	    query.id(R.id.tv_time).text(detail.getTime());
	    query.id(R.id.tv_detail).text(detail.getDetails());
	    query.id(R.id.tv_name).text(detail.getUserName());
	    query.id(R.id.tv_sendtiem).text(detail.getSendTime());
	}
    }

    @Override
    public void onClick(View v) {
	switch (v.getId()) {
	case R.id.layout_left:
	    finish();
	    break;
	case R.id.btn_reservation:
	    if (detail == null) {
		Messenger.showToast(this, "获取数据中，请稍后！");
		break;
	    }
	    Intent intent = new Intent(this, CarPoolReservationActivity.class);
	    // The reservation screen reads this extra back with getSerializableExtra and needs it as
	    // soon as its initView runs.
	    intent.putExtra("carpool", detail);
	    startActivity(intent);
	    break;
	case R.id.tv_phone:
	    if (detail == null) {
		Messenger.showToast(this, "获取数据中，请稍后！");
		break;
	    }
	    startActivity(new Intent(Intent.ACTION_DIAL,
		    Uri.parse("tel:" + detail.getLinkPhone())));
	    break;

	default:
	    break;
	}
    }

}
