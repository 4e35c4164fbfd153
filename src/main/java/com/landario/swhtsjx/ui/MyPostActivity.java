/*
 * Shows the user's forum posts in a pull-to-refresh list, loaded one page at a time. A header pull
 * runs loadFirstPage, which sets page back to 1 and requests flag "get". A footer pull bumps page
 * and requests flag "add". The shared onAccessComplete reads that flag to either swap in a fresh
 * postList or append to it, close the matching indicator, and restore page after a failed footer
 * load. A null result always ends in the network-error state.
 */
package com.landario.swhtsjx.ui;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.landario.swhtsjx.R;
import com.landario.swhtsjx.SWTUApp;
import com.landario.swhtsjx.adapter.MyPostAdapter;
import com.landario.swhtsjx.common.TitleBarBuilder;
import com.landario.swhtsjx.dao.BaseActivity;
import com.landario.swhtsjx.entitys.MyPost;
import com.landario.swhtsjx.network.MQuery;
import com.landario.swhtsjx.network.NetAccess.NetAccessListener;
import com.landario.swhtsjx.network.NetResult;
import com.landario.swhtsjx.widget.PullToRefreshView;
import com.landario.swhtsjx.widget.PullToRefreshView.OnFooterRefreshListener;
import com.landario.swhtsjx.widget.PullToRefreshView.OnHeaderRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 我的帖子
 */
public class MyPostActivity extends BaseActivity implements OnClickListener,
		NetAccessListener, OnFooterRefreshListener, OnHeaderRefreshListener {
	private MQuery query;
	private List<MyPost> postList;
	private MyPostAdapter postAdapter;
	private PullToRefreshView refreshView;
	private int page = 1;// 选中的页码

	/**
	 * 初始化第一页数据
	 */
	private void loadFirstPage() {
		// Any earlier footer paging is discarded here, so a header pull always asks for page 1.
		page = 1;
		// 请求网络(获得响应) , 数据解析完毕后更新UI
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("accessToken", SWTUApp.getAppdata(this).getAccesstoken());
		params.put("page", page + "");
		query.request()
				.setFlag("get")
				.setParams(params)
				.byGet("http://203.0.113.1:8080/SWHTSApp/getMyTopic", this);
	}

	@Override
	public void createActivity(Bundle savedInstanceState) {
		setContentView(R.layout.activity_my_post);
	}

	@Override
	public void initData() {
		query = new MQuery(this);
		postList = new ArrayList<MyPost>();
		postAdapter = new MyPostAdapter(this);
		query.id(R.id.lv_my_post).adapter(postAdapter);
		refreshView = (PullToRefreshView) query.id(R.id.refresh).getView();
		refreshView.setOnHeaderRefreshListener(this);
		refreshView.setOnFooterRefreshListener(this);
		loadFirstPage();
	}

	@Override
	public void initView() {
		new TitleBarBuilder(this).setTitle("我的帖子").setLeftClickListener(this);
	}

	@Override
	public void onAccessComplete(boolean success, String result,
			VolleyError error, String flag) {
		if (result != null) {
			// "get" closes the header indicator and "add" closes the footer one, both before
			// parsing, so the spinner stops whether the load succeeds or fails.
			if (flag.equals("get")) {
				refreshView.onHeaderRefreshComplete();
				if (NetResult.isSuccess(this, success, result, error)) {
					JSONObject obj = JSONObject.parseObject(result);
					JSONArray postArray = obj.getJSONArray("data");
					// A new list replaces the old one; footer pages are then added to this list,
					// and the adapter is handed it again.
					postList = JSONArray.parseArray(
							postArray.toJSONString(), MyPost.class);
					postAdapter.setPosts(postList);
				} else {
					JSONObject obj = JSONObject.parseObject(result);
					// errorcode 1 shows the no-data state; anything else shows the network-error
					// state.
					if (obj.getInteger("errorcode") == 1) {
						refreshView.setNodataStat();
					} else {
						refreshView.setNeterrorStat();
					}
				}
			} else if (flag.equals("add")) {
				refreshView.onFooterRefreshComplete();
				if (NetResult.isSuccess(this, success, result, error)) {
					JSONObject obj = JSONObject.parseObject(result);
					JSONArray postArray = obj.getJSONArray("data");
					postList.addAll(JSONArray.parseArray(
							postArray.toJSONString(), MyPost.class));
					postAdapter.setPosts(postList);
				} else {
					JSONObject obj = JSONObject.parseObject(result);
					// This rolls back the increment from onFooterRefresh: a failed request for
					// page 3 leaves page at 2, so the next pull retries page 3.
					page--;
					if (obj.getInteger("errorcode") != 1) {
						refreshView.setNeterrorStat();
					}
				}
			}
		} else if (flag.equals("add")) {
			refreshView.onFooterRefreshComplete();
			page--;
			refreshView.setNeterrorStat();
		} else {
			refreshView.onHeaderRefreshComplete();
			refreshView.setNeterrorStat();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_left:
			finish();
			break;
		default:
			break;
		}

	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		page++;
		// 请求网络(获得响应) , 数据解析完毕后更新UI
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("accessToken", SWTUApp.getAppdata(this).getAccesstoken());
		params.put("page", page + "");
		query.request()
				.setFlag("add")
				.setParams(params)
				.byGet("http://203.0.113.1:8080/SWHTSApp/getMyTopic", this);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		loadFirstPage();
	}
}
