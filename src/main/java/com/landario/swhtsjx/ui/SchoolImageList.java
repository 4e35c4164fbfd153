/*
 * Shows a paged grid of images for the type and id passed in the Intent. It loads page 1 on open
 * and on pull-down, and the next page on pull-up. Both requests hit the same endpoint and are told
 * apart by their flag, "get" or "add". onAccessComplete uses that flag to pick which refresh
 * animation to stop and whether to replace or append to the list. The page counter is advanced
 * before a load-more request and stepped back when that request fails, so a retry asks for the
 * same page again.
 */
package com.landario.swhtsjx.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.GridView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.landario.swhtsjx.R;
import com.landario.swhtsjx.adapter.SignImageAdapter;
import com.landario.swhtsjx.common.TitleBarBuilder;
import com.landario.swhtsjx.dao.BaseActivity;
import com.landario.swhtsjx.entitys.SchoolImage;
import com.landario.swhtsjx.network.MQuery;
import com.landario.swhtsjx.network.NetAccess.NetAccessListener;
import com.landario.swhtsjx.network.NetResult;
import com.landario.swhtsjx.widget.PullToRefreshView;
import com.landario.swhtsjx.widget.PullToRefreshView.OnFooterRefreshListener;
import com.landario.swhtsjx.widget.PullToRefreshView.OnHeaderRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SchoolImageList extends BaseActivity implements OnClickListener,
		NetAccessListener, OnFooterRefreshListener, OnHeaderRefreshListener {

	private PullToRefreshView refreshView;
	private MQuery query;
	private int type = 1;
	private int id = 0;
	private String title = "";
	private SignImageAdapter adapter;
	List<SchoolImage> images;
	Bitmap bitmap;

	Handler handler = new SchoolImageHandler(this);

	@Override
	public void createActivity(Bundle savedInstanceState) {
		setContentView(R.layout.activity_school_image);
	}

	@Override
	public void initData() {
		Intent intent = getIntent();
		// Missing extras fall back to type 1 and id 0; a missing title leaves title null for the
		// title bar.
		type = intent.getIntExtra("type", 1);
		id = intent.getIntExtra("id", 0);
		title = intent.getStringExtra("title");
		query = new MQuery(this);
		refreshView = (PullToRefreshView) query.id(R.id.refresh).getView();
		refreshView.setOnHeaderRefreshListener(this);
		refreshView.setOnFooterRefreshListener(this);
		images = new ArrayList<SchoolImage>();
		adapter = new SignImageAdapter(this);
		adapter.setImages(images);
		query.id(R.id.gv_image).adapter(adapter);
		loadFirstPage();
	}

	@Override
	public void initView() {
		new TitleBarBuilder(this).setTitle(title).setLeftClickListener(this);
		GridView gridView = (GridView) query.id(R.id.gv_image).getView();
		gridView.setOnItemClickListener(new SchoolImageItemClickListener(this));
	}

	@Override
	public void onAccessComplete(boolean isSuccess, String json,
			VolleyError error, String tag) {
		if (json != null) {
			if (tag.equals("get")) {
				refreshView.onHeaderRefreshComplete();
				if (NetResult.isSuccess(this, isSuccess, json, error)) {
					// A first-page reply carries the image array directly under data and replaces
					// the whole list.
					images = JSONArray.parseArray(JSONObject
							.parseObject(json).getJSONArray("data")
							.toJSONString(), SchoolImage.class);
					adapter.setImages(images);
				} else {
					// errorcode 1 on a first-page load shows the empty state; any other failure
					// shows the network error state.
					if (JSONObject.parseObject(json).getInteger("errorcode") == 1) {
						refreshView.setNodataStat();
					} else {
						refreshView.setNeterrorStat();
					}
				}
			} else if (tag.equals("add")) {
				refreshView.onFooterRefreshComplete();
				if (NetResult.isSuccess(this, isSuccess, json, error)) {
					// A load-more reply nests its array under data.imagesList, a different shape
					// from the first page, and its items are appended.
					JSONArray jsa = JSONObject.parseObject(json)
							.getJSONObject("data").getJSONArray("imagesList");
					images.addAll(JSONArray.parseArray(jsa.toJSONString(),
							SchoolImage.class));
					adapter.setImages(images);
				} else {
					// This undoes the increment from onFooterRefresh, e.g. a failed page 3 goes
					// back to 2 so the next pull asks for 3 again. errorcode 1 here leaves the
					// grid unchanged with no error state.
					page--;
					if (JSONObject.parseObject(json).getInteger("errorcode") != 1) {
						refreshView.setNeterrorStat();
					}
				}
			}
		} else {
			// With no body, the matching refresh indicator is stopped and the error state is shown
			// for either flag; load-more also rolls its page back.
			if (tag.equals("add")) {
				refreshView.onFooterRefreshComplete();
				page--;
			} else {
				refreshView.onHeaderRefreshComplete();
			}
			refreshView.setNeterrorStat();
		}

	}

	/**
	 * Number of the last page requested; loadFirstPage resets it to 1.
	 */
	private int page = 1;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_left:
			finish();
			break;
		}
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		page++;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("type", type + "");
		params.put("id", id + "");
		params.put("page", page + "");
		query.request()
				.setFlag("add").setParams(params)
				.byGet("http://203.0.113.10:8080/SWHTSApp/getMoreGoodsImage", this);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		loadFirstPage();
	}

	private void loadFirstPage() {
		page = 1;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("type", type + "");
		params.put("id", id + "");
		params.put("page", page + "");
		query.request()
				.setFlag("get")
				.setParams(params)
				.byGet("http://203.0.113.10:8080/SWHTSApp/getMoreGoodsImage", this);
	}
}
