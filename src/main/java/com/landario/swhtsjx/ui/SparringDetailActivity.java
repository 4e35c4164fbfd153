/*
 * Shows one sparring or designated-driving item. initData reads goodsId, type and city from the
 * launching intent and sends a GET flagged "detail". onAccessComplete fills the views from the
 * response and keeps the parsed SparringDetail in detail. Every click handler except back needs
 * detail, so until the response arrives those handlers show a wait toast instead of acting.
 * initView uses the MQuery built in initData, so initData has to run first.
 */
package com.landario.swhtsjx.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.landario.swhtsjx.R;
import com.landario.swhtsjx.common.Messenger;
import com.landario.swhtsjx.common.TitleBarBuilder;
import com.landario.swhtsjx.dao.BaseActivity;
import com.landario.swhtsjx.entitys.SparringDetail;
import com.landario.swhtsjx.network.MQuery;
import com.landario.swhtsjx.network.NetAccess.NetAccessListener;
import com.landario.swhtsjx.network.NetResult;

import java.util.HashMap;

/**
 * 陪练详情界面
 * 代驾详情界面
 */
public class SparringDetailActivity extends BaseActivity implements
		View.OnClickListener, NetAccessListener {
	/**
	 * Indexed by type, so type must be 0 or 1 for the title lookup in initView.
	 */
	private String[] titles = { "陪练详情", "代驾详情" };
	private MQuery query;
	private int type = 0;
	private int goodsId = 0;
	private String city = "";
	/**
	 * Stays null until the detail request succeeds, and each click handler that uses it checks for
	 * null first.
	 */
	private SparringDetail detail = null;

	@Override
	public void createActivity(Bundle savedInstanceState) {
		setContentView(R.layout.activity_sparring_detail);
	}

	@Override
	public void initData() {
		Intent intent = getIntent();
		// Missing extras fall back to 0, which selects the first title and sends type 1 to the
		// server.
		goodsId = intent.getIntExtra("goodsId", 0);
		type = intent.getIntExtra("type", 0);
		city = intent.getStringExtra("city");
		query = new MQuery(this);
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("goodsId", goodsId + "");
		// The server's type is one-based: type 0 is sent as "1" and type 1 as "2".
		params.put("type", (type + 1) + "");
		// onAccessComplete matches the flag "detail" to recognise this response.
		query.request().setFlag("detail").setParams(params)
				.byGet("http://203.0.113.10:8080/app/getGoodsDetails", this);
	}

	@Override
	public void initView() {
		new TitleBarBuilder(this).setTitle(titles[type]).setLeftClickListener(
				this);
		// The back arrow needs no wiring here, because TitleBarBuilder sends its clicks to onClick
		// as layout_left.
		query.id(R.id.btn_pay).clicked(this);
		query.id(R.id.layout_call_phone).clicked(this);
		query.id(R.id.tv_good_address).clicked(this);
		query.id(R.id.img_company).clicked(this);
	}

	@Override
	public void onAccessComplete(boolean ok, String result, VolleyError error,
			String requestId) {
		if (requestId.equals("detail")) {
			if (NetResult.isSuccess(this, ok, result, error)) {
				// The data object is serialised and parsed again so fastjson can map it onto
				// SparringDetail.
				detail = JSONObject
						.parseObject(JSONObject.parseObject(result)
								.getJSONObject("data").toJSONString(),
								SparringDetail.class);
				query.id(R.id.tv_good_address).text(detail.getAddress());
				query.id(R.id.tv_price).text(detail.getPrice() + "");
				query.id(R.id.tv_phone).text(detail.getTelphone());
				query.id(R.id.tv_time).text(detail.getUseTime());
				query.id(R.id.tv_about).text(detail.getAbout());
				query.id(R.id.img_company).image(detail.getCompanyImage());
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_pay: // 支付
			if (detail == null) {
				Messenger.showToast(this, "获取数据中，请稍后！");
				return;
			}
			Intent intent = new Intent(this, PayActivity.class);
			intent.putExtra("sparring", detail);
			// The goodType passed on is 3 for type 0 and 2 otherwise, so it does not follow the
			// type+1 numbering.
			if (type == 0) {
				intent.putExtra("goodType", 3);
			} else {
				intent.putExtra("goodType", 2);
			}
			startActivity(intent);
			break;
		case R.id.layout_left: // 返回
			this.finish();
			break;
		case R.id.tv_good_address: // 具体位置
			if (detail == null) {
				Messenger.showToast(this, "获取数据中，请稍后！");
				return;
			}
			Intent mapIntent = new Intent(this, GeoCoderActivity.class);
			mapIntent.putExtra("address", detail.getAddress());
			// The city comes from the launching intent, not from detail.
			mapIntent.putExtra("city", city);
			this.startActivity(mapIntent);
			break;
		case R.id.layout_call_phone: // 拨打电话
			if (detail == null) {
				Messenger.showToast(this, "获取数据中，请稍后！");
				return;
			}
			// ACTION_DIAL opens the dialer with the number filled in and leaves placing the call
			// to the user.
			this.startActivity(new Intent("android.intent.action.DIAL", Uri
					.parse("tel:" + detail.getTelphone())));
			break;
		case R.id.img_company: // 大图查看
			if (detail == null) {
				Messenger.showToast(this, "获取数据中，请稍后！");
				return;
			}
			Intent imagesIntent = new Intent(this, SchoolImageList.class);
			// Uses the same one-based type as the detail request.
			imagesIntent.putExtra("type", type + 1);
			imagesIntent.putExtra("id", detail.getId());
			imagesIntent.putExtra("title", detail.getGoodsName());
			this.startActivity(imagesIntent);
			break;
		default:
			break;
		}
	}

}
