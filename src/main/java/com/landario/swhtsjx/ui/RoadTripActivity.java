/*
 * Shows a paged, pull-to-refresh list of road trips, filtered by start place, end place and time.
 * A pull-down or a new filter calls requestTrips, which resets to page 1 with flag "get" and
 * replaces the list. A pull-up increments page and sends flag "add", which appends the results.
 * All requests share the filter fields and the page counter, so both paths send the same filter. A
 * search popup edits the filter, and a data-update message after a trip is published reloads the
 * list.
 */
package com.landario.swhtsjx.ui;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.landario.swhtsjx.R;
import com.landario.swhtsjx.adapter.RoadTripListAdapter;
import com.landario.swhtsjx.common.TitleBarBuilder;
import com.landario.swhtsjx.dao.BaseActivity;
import com.landario.swhtsjx.entitys.RoadTirp;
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
 * 自驾游页面
 */
public class RoadTripActivity extends BaseActivity implements OnClickListener,NetAccessListener,OnHeaderRefreshListener,OnFooterRefreshListener{

	private MQuery query;
	private PullToRefreshView refreshView;
	private RoadTripListAdapter adapter;
	
	/**
	 * Holds every page loaded so far; "get" replaces it and "add" appends to it.
	 */
	private List<RoadTirp> trips;
	
	private PopupWindow filterPopup;
	
	private String beginPlace = "";
	private String endPlace = "";
	private String time = "";
	
	/**
	 * The number of the last page requested; it is 1-based and reset by requestTrips.
	 */
	private int page = 1;
	
	private void requestTrips(){
		// Resetting here makes every header refresh and every filter change start again from the
		// first page.
		page = 1;
		HashMap<String,String> params = new HashMap<String,String>();
		params.put("page", page+"");
		// carLifeType "1" is sent on both the first-page and next-page requests to the same
		// endpoint.
		params.put("carLifeType", "1");
		params.put("beginPlace", beginPlace);
		params.put("endPlace", endPlace);
		params.put("time", time);
		query.request().setFlag("get").setParams(params).byPost("http://203.0.113.10:8080/SWHTSApp/getRoadTripOrCarPoolList", this);
	}
	
	@Override
	public void OnDataUpdate(Object data) {
		if (data instanceof String) {
			String msg = (String) data;
			// Reloads only when the string matches exactly; other strings and non-String data are
			// ignored.
			if(msg.equals("发布自驾游成功")){
				requestTrips();
			}
		}
	}
	
	@Override
	public void createActivity(Bundle savedInstanceState) {
		setContentView(R.layout.activity_road_trip);
	}

	@Override
	public void initData() {
		query = new MQuery(this);
		trips = new ArrayList<RoadTirp>();
		
		adapter = new RoadTripListAdapter(this);
		query.id(R.id.lv_road_trip).adapter(adapter);
		
		refreshView = (PullToRefreshView) query.id(R.id.refresh).getView();
		refreshView.setOnHeaderRefreshListener(this);
		refreshView.setOnFooterRefreshListener(this);
		
		// query must already be set, because requestTrips uses it right away.
		requestTrips();
	}

	@Override
	public void initView() {
		new TitleBarBuilder(this).setTitle("自驾游")
		.setLeftClickListener(this)
		.setRightImageResource(R.drawable.ico_search)
		.showRightImage()
		.setRightImageClickListener(this);
		
		query.id(R.id.btn_release).clicked(this);
	}

	@Override
	public void onAccessComplete(boolean success, String result, VolleyError error, String flag) {
		if(flag.equals("get")){
			// The header spinner is stopped before the result is checked, so it stops on both
			// success and failure.
			refreshView.onHeaderRefreshComplete();
			if(NetResult.isSuccess(RoadTripActivity.this, success, result, error)){
				JSONObject json = JSONObject.parseObject(result);
				trips = JSONArray.parseArray(json.getJSONArray("data").toJSONString(), RoadTirp.class);
				adapter.setTrips(trips);
			}else{
				// errorcode 1 in a failed reply means there are no results: the list is cleared
				// and the empty state shown. Any other failure, or a null result, shows the
				// network error state.
				if(result != null && JSONObject.parseObject(result).getInteger("errorcode") == 1){
					adapter.setTrips(new ArrayList<RoadTirp>());
					refreshView.setNodataStat();
				}else{
					refreshView.setNeterrorStat();
				}
			}
		} else if (flag.equals("add")) {
			refreshView.onFooterRefreshComplete();
			if(NetResult.isSuccess(RoadTripActivity.this, success, result, error)){
				JSONObject json = JSONObject.parseObject(result);
				JSONArray array = json.getJSONArray("data");
				// New items are appended to the existing list, so pages 1..n stay in the order
				// they arrived.
				trips.addAll(JSONArray.parseArray(array.toJSONString(), RoadTirp.class));
				adapter.setTrips(trips);
			}else{
				// Rolling back means the next pull-up asks for the same page again: if page 3 is
				// loaded and a pull for page 4 fails, page returns to 3. errorcode 1 here means
				// there are no more pages and shows no error.
				page --;
				if(result == null || JSONObject.parseObject(result).getInteger("errorcode") != 1){
					refreshView.setNeterrorStat();
				}
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.layout_left:
			finish();
			break;
		case R.id.layout_right_img:
			
			// The popup is built only when none exists; the confirm button sets it back to null,
			// so a fresh view is inflated next time.
			if (filterPopup == null) {
				View popuView = LayoutInflater.from(this).inflate(R.layout.dialog_choice_cartrip, null);
				popuView.setFocusableInTouchMode(true);
				
				filterPopup=new PopupWindow(popuView,
	                    LayoutParams.WRAP_CONTENT,
	                    LayoutParams.WRAP_CONTENT);
			}
			// The fields are filled from the saved filter each time, because a newly inflated view
			// would otherwise start empty.
			query.id(filterPopup.getContentView()).id(R.id.et_begin).text(beginPlace);
			query.id(filterPopup.getContentView()).id(R.id.et_end).text(endPlace);
			query.id(filterPopup.getContentView()).id(R.id.et_time).text(time);
			filterPopup.getContentView().findViewById(R.id.btn_comfirm).setOnClickListener(this);
			filterPopup.setFocusable(true);
			filterPopup.setOutsideTouchable(true);
			// A background drawable is set so that touches outside can close the popup.
			filterPopup.setBackgroundDrawable(new BitmapDrawable());
			// The offsets are in pixels from the search icon's bottom-left corner.
			filterPopup.showAsDropDown(v, -30, 18);
			break;
		case R.id.btn_comfirm:
			// The filter is trimmed and saved before the popup is dismissed, and requestTrips then
			// reloads from page 1 with it.
			beginPlace = query.id(filterPopup.getContentView()).id(R.id.et_begin).getTirmText();
			endPlace = query.id(filterPopup.getContentView()).id(R.id.et_end).getTirmText();
			time = query.id(filterPopup.getContentView()).id(R.id.et_time).getTirmText();
			filterPopup.dismiss();
			filterPopup = null;
			requestTrips();
			break;
		case R.id.btn_release:
			startActivity(new Intent(this,RoadTripReleaseActivity.class));
			break;
		}
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// page is incremented before the request is sent; a failed "add" reply decrements it
		// again.
		page ++;

		HashMap<String,String> params = new HashMap<String,String>();
		params.put("page", page+"");
		params.put("carLifeType", "1");
		params.put("beginPlace", beginPlace);
		params.put("endPlace", endPlace);
		params.put("time", time);
		query.request().setFlag("add").setParams(params).byPost("http://203.0.113.10:8080/SWHTSApp/getRoadTripOrCarPoolList", this);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		requestTrips();
	}
}
