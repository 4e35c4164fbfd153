/*
 * Shows one road trip's details, loaded by id from the intent with a single GET in initData. The
 * reply fills detail and the text views. The dial and reservation buttons both need detail and
 * show a wait toast until it arrives. Trip type 1 hides the reservation button.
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
 * 自驾游详情界面
 */
public class RoadTripDetailActivity extends BaseActivity implements OnClickListener,NetAccessListener{

	private MQuery query;
	private RoadTripDetail detail;
	
	/**
	 * Read from the "roadtripId" extra; if the extra is missing it stays 0, and the id "0" is
	 * sent.
	 */
	private int roadTripId = 0;
	/**
	 * From the "type" extra; only the value 1 changes the screen, hiding the reservation button.
	 */
	private int tripType = 0;
	
	@Override
	public void createActivity(Bundle savedInstanceState) {
		setContentView(R.layout.activity_road_trip_detail);
	}

	@Override
	public void initData() {
		Intent intent = getIntent();
		roadTripId = intent.getIntExtra("roadtripId", 0);
		tripType = intent.getIntExtra("type", 0);
		
		query = new MQuery(this);
		HashMap<String,String> params = new HashMap<String,String>();
		params.put("roadTripOrCarPoolId", roadTripId+"");
		// No flag is set, and onAccessComplete does not check one, so this is the only reply the
		// screen handles.
		query.request().setParams(params)
		.byGet("http://203.0.113.10:8080/SWHTSApp/getRoadTripOrCarPoolDetails", this);
	}

	@Override
	public void initView() {
		new TitleBarBuilder(this).setTitle("自驾游详情")
							.setLeftClickListener(this);
		if(tripType == 1){
			// Both hiding the button and clearing its listener stop reservations for type 1 trips.
			query.id(R.id.btn_reservation).visibility(View.GONE).clicked(null);
		}else{
			query.id(R.id.btn_reservation).visibility(View.VISIBLE).clicked(this);
		}
		query.id(R.id.tv_phone).clicked(this);
	}

	@Override
	public void onAccessComplete(boolean success, String result, VolleyError error, String flag) {
		// On failure detail stays null, so the phone and reservation clicks keep showing the wait
		// toast.
		if(NetResult.isSuccess(RoadTripDetailActivity.this, success, result, error)){
			detail = JSONObject.parseObject(JSONObject.parseObject(result).getJSONObject("data").toJSONString(),RoadTripDetail.class);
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
		switch(v.getId()){
		case R.id.tv_phone:
			if(detail == null){
				Messenger.showToast(this, "获取数据中，请稍后！");
				break;
			}
			// ACTION_DIAL only opens the dialer with the number filled in; the user still has to
			// place the call.
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+ detail.getLinkPhone()));
			startActivity(intent);
			break;
		case R.id.btn_reservation:
			if(detail == null){
				Messenger.showToast(this, "获取数据中，请稍后！");
				break;
			}
			Intent reservationIntent = new Intent(this,RoadTripReservationActivity.class);
			// The whole loaded detail object is passed under "trip", so the reservation screen
			// needs no second request.
			reservationIntent.putExtra("trip", detail);
			startActivity(reservationIntent);
			break;
		case R.id.layout_left:
			finish();
			break;
		}
	}
}
