/*
 * Shows the carpools the user has published, paged, with pull-down reload and pull-up loading. The
 * request uses type 2 (carpool) and type_key 2 (published). initView sets up the list, the adapter
 * and both pull listeners, then asks for page 1. A pull-down or a matching OnDataUpdate message
 * asks for page 1 again under the flag "get", and a pull-up asks for the next page under "add".
 * onAccessComplete uses the flag to replace or append the rows and to close the right indicator,
 * while the page counter tracks what was asked for.
 */
package com.landario.swhtsjx.myroadtrip;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.landario.swhtsjx.R;
import com.landario.swhtsjx.SWTUApp;
import com.landario.swhtsjx.adapter.CarpoolAdapter;
import com.landario.swhtsjx.dao.BaseFragment;
import com.landario.swhtsjx.entitys.MyRoadTirp;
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
 * 我发布的拼车
 * 
 */
public final class MyRoadTripPublishedCarpoolFragment extends BaseFragment
		implements NetAccessListener, OnFooterRefreshListener,
		OnHeaderRefreshListener {

	/**
	 * Root of the inflated layout, which initView wraps in the query; createView has to run first.
	 */
	private View rootView;

	private MQuery query;
	
	private CarpoolAdapter adapter;
	/**
	 * Last page asked for; reset to 1 on every reload, raised per pull-up, and lowered again when
	 * that pull-up fails.
	 */
	private int page = 1;
	private PullToRefreshView refreshView;
	/**
	 * Rows on screen; replaced by a first-page reply and extended by each later page.
	 */
	private List<MyRoadTirp> trips;

	@Override
	public View createView(LayoutInflater inflater, ViewGroup container) {
		rootView = inflater.inflate(R.layout.fragment_my_join, container,
				false);
		return rootView;
	}

	@Override
	public void initView() {
		query = new MQuery(rootView);

		trips = new ArrayList<MyRoadTirp>();
		
		adapter = new CarpoolAdapter(getActivity());
		// Attaches the adapter to the list view before any reply arrives.
		query.id(R.id.lv_my_carpool).adapter(adapter);		
		
		// 刷新控件
		refreshView = (PullToRefreshView) query.id(R.id.refresh).getView();
		refreshView.setOnHeaderRefreshListener(this);
		refreshView.setOnFooterRefreshListener(this);
		
		// Sends the first request right after the view is ready.
		requestFirstPage();
	}
	
	/**
	 * 请求第一页数据
	 */
	private void requestFirstPage() {
		// 每次请求第一页的时候初始化页码
		page = 1;
		// 主请求
//		参数如下：
//		accessToken
//		type：请求类型-->自驾游为1，拼车为2
//		type_key(我参与的还是我发布的)：请求关键字-->我参与为1，我发布为2
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("accessToken", SWTUApp.getAppdata(getActivity())
				.getAccesstoken());
		params.put("type", "2");
		params.put("type_key", "2");
		params.put("page", page + "");
		query.request().setFlag("get").setParams(params)
				.byGet("http://203.0.113.10:8080/SWHTSApp/getMyRoadTripOrCarPool", this);
	}

	/**
	 * 请求结果 
	 */
	@Override
	public void onAccessComplete(boolean rs, String result, VolleyError error,
			String flag) {
		
		// If no body came back, the last two branches close the matching indicator by flag and
		// show the network-error state.
		if (result != null) {
			// 判断请求类型
			if (flag.equals("get")) {// 此时为主请求（获取最新数据）
				// 下拉刷新完成
				refreshView.onHeaderRefreshComplete();
				if (NetResult.isSuccess(getActivity(), rs, result, error)) {
					// 获取数据
					JSONObject jresult = JSONObject.parseObject(result);
					JSONArray jdata = jresult.getJSONArray("data");
					// Replaces the list instead of appending, so a reload after publishing shows
					// the new first page only.
					trips = JSONArray.parseArray(jdata.toJSONString(), MyRoadTirp.class);
					adapter.setCarpools(trips);
				} else {
					// errorcode 1 sets the empty state and any other code the network-error state.
					int code = JSONObject.parseObject(result).getInteger("errorcode");
					if (code==1) {
						refreshView.setNodataStat();
					}else{
						refreshView.setNeterrorStat();							
					}
				}
			} else if (flag.equals("add")) {// 此时为上拉刷新的请求
				refreshView.onFooterRefreshComplete();
				if (NetResult.isSuccess(getActivity(), rs, result, error)) {
					// 获取数据
					JSONObject jresult = JSONObject.parseObject(result);
					JSONArray jdata = jresult.getJSONArray("data");
					// Appends the next page's rows to the current list, then gives the full list
					// to the adapter.
					trips.addAll(JSONArray.parseArray(jdata.toJSONString(),
							MyRoadTirp.class));
					adapter.setCarpools(trips);
				} else {
					int code = JSONObject.parseObject(result).getInteger("errorcode");
					// 加载失败时退回页码，下次上拉仍请求这一页
					page--;
					// Code 1 on a later page keeps what is shown and sets no error state.
					if (code!=1) {
						refreshView.setNeterrorStat();							
					}
				}
			}
		} else if (flag.equals("add")) {// 无返回：结束上拉并退回页码
			refreshView.onFooterRefreshComplete();
			page--;
			refreshView.setNeterrorStat();
		} else {// 无返回：结束下拉
			refreshView.onHeaderRefreshComplete();
			refreshView.setNeterrorStat();
		}
	}	
	
	// 发布拼车成功后刷新列表
	@Override
	public void OnDataUpdate(Object data) {
		// Only a String payload that equals this exact text triggers the reload; any other object
		// or text is ignored.
		if (data instanceof String) {
			if (((String)data).equals("发布拼车成功")) {
				// Reloading resets page to 1 and replaces the list, so the newly published carpool
				// shows up in a fresh first page.
				requestFirstPage();
			}
		}
	}

	/**
	 * 上拉加载更多
	 */
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Raised before the request goes out. If it fails, onAccessComplete lowers it: page 3
		// becomes 4, the reply fails, page returns to 3, and the next pull-up asks for 4 again.
		page++;
		// 请求下边的数据
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("accessToken", SWTUApp.getAppdata(getActivity())
				.getAccesstoken());
		params.put("type", "2");
		params.put("type_key", "2");
		params.put("page", page + "");
		// The "add" flag makes the reply append to trips.
		query.request().setFlag("add").setParams(params)
				.byGet("http://203.0.113.10:8080/SWHTSApp/getMyRoadTripOrCarPool", this);

	}

	/**
	 * 下拉刷新数据
	 */
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// 刷新
		requestFirstPage();
	}

	/**
	 * Nothing to do; initView already sends the first request.
	 */
	@Override
	public void initData() {

	}
}
