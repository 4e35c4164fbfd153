/*
 * Shows one test-drive entry. initData takes the TestDrive passed as a serializable extra and
 * requests its details by id. onAccessComplete parses the reply into a TestDriveDetail, fills the
 * text view and hands the image URLs to the pager. The "more" button opens the detail's web page,
 * but only after the reply has arrived.
 */
package com.landario.swhtsjx.ui;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.landario.swhtsjx.R;
import com.landario.swhtsjx.common.Messenger;
import com.landario.swhtsjx.common.TitleBarBuilder;
import com.landario.swhtsjx.dao.BaseActivity;
import com.landario.swhtsjx.entitys.TestDrive;
import com.landario.swhtsjx.entitys.TestDriveDetail;
import com.landario.swhtsjx.network.MQuery;
import com.landario.swhtsjx.network.NetAccess.NetAccessListener;
import com.landario.swhtsjx.network.NetResult;
import com.landario.swhtsjx.widget.ImgnagViewPager;

import java.util.ArrayList;
import java.util.HashMap;

import com.landario.swhtsjx.util.AppUtils;

public class TestDriveDetailActivity extends BaseActivity implements
		OnClickListener, NetAccessListener {

	private TestDrive testDrive;
	private MQuery query;
	private ImgnagViewPager pager;
	private ArrayList<String> imageUrls;
	/**
	 * Stays null until a successful reply; onClick uses it to tell whether the data has loaded.
	 */
	private TestDriveDetail detail = null;

	@Override
	public void createActivity(Bundle savedInstanceState) {
		setContentView(R.layout.activity_test_drive_detail);
	}

	@Override
	public void initData() {
		testDrive = (TestDrive) getIntent().getSerializableExtra("TestDrive");
		query = new MQuery(this);
		// The pager and the URL list must exist before the request below, because its callback
		// fills them.
		pager = (ImgnagViewPager) query.id(R.id.pager).getView();
		imageUrls = new ArrayList<String>();
		HashMap<String, String> params = new HashMap<String, String>();
		// The id is sent as a string.
		params.put("id", testDrive.getId() + "");
		query.request()
				.setParams(params)
				.byGet("http://203.0.113.10:8080/SWHTSApp/getTestDriveDetails",
						this);
	}

	@Override
	public void initView() {
		new TitleBarBuilder(this).setTitle("试驾详情").setLeftClickListener(this);
		query.id(R.id.btn_more).clicked(this);
	}

	@Override
	public void onAccessComplete(boolean result, String data, VolleyError error,
			String flag) {
		if (NetResult.isSuccess(this, result, data, error)) {
			JSONObject jsonObject = JSONObject.parseObject(data);
			JSONObject object = jsonObject.getJSONObject("data");
			detail = JSONObject.parseObject(object.toJSONString(),
					TestDriveDetail.class);
			query.id(R.id.tv_content).text(detail.getContent());
			// Collects each image's URL in list order; the pager then starts at index 0.
			for (int i = 0; i < detail.getDriveImage().size(); i++) {
				imageUrls.add(detail.getDriveImage().get(i).getImage());
			}
			pager.setimsges(imageUrls, 0);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_left:
			finish();
			break;
		case R.id.btn_more:
			// Before the reply arrives, a toast asks the user to wait instead of opening the page;
			// once loaded, the page opens with an empty title.
			if (detail == null) {
				Messenger.showToast(this, "获取数据中，请稍后！");
			} else {
				AppUtils.openWebPage(this, "", detail.getUrl());
			}
			break;
		default:
			break;
		}
	}
}
