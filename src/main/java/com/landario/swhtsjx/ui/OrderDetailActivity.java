/*
 * Shows one group-buy order's details, looked up by the order number passed in the starting
 * intent. initData sends a single details request, and onAccessComplete fills the text views from
 * the parsed MyGroupon. Because only one request is made, the flag is not checked. The home button
 * returns to MainActivity.
 */
package com.landario.swhtsjx.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.landario.swhtsjx.MainActivity;
import com.landario.swhtsjx.R;
import com.landario.swhtsjx.SWTUApp;
import com.landario.swhtsjx.common.TitleBarBuilder;
import com.landario.swhtsjx.dao.BaseActivity;
import com.landario.swhtsjx.entitys.MyGroupon;
import com.landario.swhtsjx.network.MQuery;
import com.landario.swhtsjx.network.NetAccess.NetAccessListener;
import com.landario.swhtsjx.network.NetResult;

import java.util.HashMap;

/**
 * 订单详情
 */
public class OrderDetailActivity extends BaseActivity implements
OnClickListener, NetAccessListener{
	private MQuery query;
	private MyGroupon grouponDetail;
	private String orderNum = "";
	
	@Override
	public void createActivity(Bundle savedInstanceState) {
		setContentView(R.layout.activity_order_detail);
	}

	@Override
	public void initData() {
		// The extra named orderNum is sent to the server as the orderId parameter; if the extra is
		// missing, the value is null.
		orderNum = getIntent().getStringExtra("orderNum");
		query = new MQuery(this);
		// A blank placeholder until a successful response replaces it.
		grouponDetail = new MyGroupon();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("accessToken", SWTUApp.getAppdata(this).getAccesstoken());
		params.put("orderId", orderNum);
		query.request()
				.setParams(params)
				.byGet("http://203.0.113.1:8080/SWHTSApp/getMyOrderDetails",
						this);
	}

	@Override
	public void initView() {
		new TitleBarBuilder(this).setTitle("订单详情").setLeftClickListener(this);
		query.id(R.id.btn_home).clicked(this);
	}

	@Override
	public void onAccessComplete(boolean success, String result,
			VolleyError error, String flag) {
		if (NetResult.isSuccess(this, success, result, error)) {
			JSONObject obj = JSONObject.parseObject(result);
			JSONObject order = obj.getJSONObject("data");
			grouponDetail = JSONObject.parseObject(order.toJSONString(),
					MyGroupon.class);
			query.id(R.id.tv_school).text(grouponDetail.getGoodName());
			query.id(R.id.tv_address).text(grouponDetail.getAddress());
			query.id(R.id.tv_price).text(grouponDetail.getPrice());
			query.id(R.id.tv_time).text(grouponDetail.getCreateTime());
			// String concatenation turns the verification code into text for the view.
			query.id(R.id.tv_orderVerificationCode).text(grouponDetail.getOrderVerificationCode()+"");
			// Status 2 reads as unused and 3 as used; any other status leaves the label as laid
			// out.
			if (grouponDetail.getOrderStatus() == 2) {
				query.id(R.id.tv_status).text("未使用");
			} else if (grouponDetail.getOrderStatus() == 3) {
				query.id(R.id.tv_status).text("已使用");
			}

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_home:
			Intent intent = new Intent(this,MainActivity.class);
			// With CLEAR_TOP, if MainActivity is already in the task, the activities above it,
			// this one included, are finished so that it comes back to the top.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;
		case R.id.layout_left:
			finish();
			break;
		default:
			break;
		}
	}
}
