/*
 * Shows a pageable list of car-pool trips filtered by start place, end place and time. Every
 * request posts these three filters with the page number and a fixed carLifeType of 2. A request
 * is tagged "get" for a fresh first page (at start-up, on pull-down, on filter confirm or on a
 * release message) and "add" for the next page on pull-up. onAccessComplete routes each reply by
 * that tag to replace or extend the list and to set the refresh view's state. The search icon
 * opens a popup that edits the filters.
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
import com.landario.swhtsjx.adapter.CarPoolListAdapter;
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

public class CarPoolActivity extends BaseActivity implements OnClickListener, NetAccessListener,
		OnFooterRefreshListener, OnHeaderRefreshListener {

	private MQuery query;

	private CarPoolListAdapter adapter;

	private List<RoadTirp> trips;

	private PullToRefreshView refreshView;

	private PopupWindow filterPopup;

	/**
	 * The filter values start empty, are sent with every request and are refilled from the popup
	 * on confirm.
	 */
	private String beginPlace = "";

	private String endPlace = "";

	private String time = "";

	/**
	 * The 1-based page of the last requested slice; loadTrips resets it and a pull-up raises it.
	 */
	private int page = 1;

	@Override
	public void OnDataUpdate(Object data) {
		// Only the exact release-success message string triggers a reload, and any other data is
		// ignored.
		if (data instanceof String) {
			String str = (String) data;
			if (str.equals("发布拼车成功")) {
				loadTrips();
			}

		}
	}

	@Override
	public void createActivity(Bundle savedInstanceState) {
		setContentView(R.layout.activity_carpool);

	}

	@Override
	public void initData() {
		query = new MQuery(this);
		trips = new ArrayList<RoadTirp>();
		adapter = new CarPoolListAdapter(this);
		query.id(R.id.lv_road_trip).adapter(adapter);
		refreshView = (PullToRefreshView) query.id(R.id.refresh).getView();
		refreshView.setOnHeaderRefreshListener(this);
		refreshView.setOnFooterRefreshListener(this);
		loadTrips();

	}

	@Override
	public void initView() {
		new TitleBarBuilder(this).setTitle("拼车").setLeftClickListener(this).setRightImageResource(R.drawable.ico_search)
				.showRightImage().setRightImageClickListener(this);
		query.id(R.id.btn_release).clicked(this);

	}

	private void loadTrips() {
		// Resets paging, so after pages 1 to 3 have loaded, a filter change or a pull-down
		// requests page 1 again and the reply replaces the whole list.
		page = 1;
		HashMap<String, String> params = new HashMap<String, String>();

		params.put("page", page + "");
		params.put("carLifeType", "2");
		params.put("beginPlace", beginPlace);
		params.put("endPlace", endPlace);
		params.put("time", time);
		query.request().setFlag("get").setParams(params)
				.byPost("http://203.0.113.10:8080/SWHTSApp/getRoadTripOrCarPoolList", this);
	}

	@Override
	public void onAccessComplete(boolean isSuccess, String result, VolleyError volleyError, String tag) {
		if (result != null) {
			if (tag.equals("get")) {
				// The header pull ends before the reply is judged, whether the request succeeded
				// or not.
				refreshView.onHeaderRefreshComplete();
				if (NetResult.isSuccess(this, isSuccess, result, volleyError)) {
					JSONObject json = JSONObject.parseObject(result);
					trips = JSONArray.parseArray(json.getJSONArray("data").toJSONString(), RoadTirp.class);
					adapter.setRoadTrips(trips);
				} else {
					// An errorcode of 1 is treated as an empty result, so the list is cleared and
					// the no-data state shown; any other code shows the network error state.
					int error_code = JSONObject.parseObject(result).getInteger("errorcode");
					if (error_code == 1) {
						adapter.setRoadTrips(new ArrayList<RoadTirp>());
						refreshView.setNodataStat();
					} else {
						refreshView.setNeterrorStat();
					}
				}
			} else if (tag.equals("add")) {
				refreshView.onFooterRefreshComplete();
				if (NetResult.isSuccess(this, isSuccess, result, volleyError)) {
					JSONObject json = JSONObject.parseObject(result);
					JSONArray array = json.getJSONArray("data");
					// Appends to the list that the last "get" reply set, then hands that same list
					// back to the adapter.
					trips.addAll(JSONArray.parseArray(array.toJSONString(), RoadTirp.class));
					adapter.setRoadTrips(trips);
				} else {
					int error_code = JSONObject.parseObject(result).getInteger("errorcode");
					// Rolling back the page after any failure makes the next load-more request the
					// same page again.
					page--;
					// An errorcode of 1 here leaves the view state as it is, and only the page is
					// rolled back.
					if (error_code != 1) {
						refreshView.setNeterrorStat();
					}
				}
			}
		} else if (tag.equals("add")) {
			// No reply at all: the pull ends, shows the network error and gives its page back.
			refreshView.onFooterRefreshComplete();
			page--;
			refreshView.setNeterrorStat();
		} else {
			// When a "get" gets no reply, the header pull ends and the network error state is
			// shown.
			refreshView.onHeaderRefreshComplete();
			refreshView.setNeterrorStat();
		}

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_release:
			startActivity(new Intent(this, CarPoolReleaseActivity.class));
			break;
		case R.id.btn_comfirm:
			// Each value is read as trimmed text from the popup's fields before the popup closes.
			beginPlace = query.id(filterPopup.getContentView()).id(R.id.et_begin).getTirmText();
			endPlace = query.id(filterPopup.getContentView()).id(R.id.et_end).getTirmText();
			time = query.id(filterPopup.getContentView()).id(R.id.et_time).getTirmText();

			filterPopup.dismiss();
			// Dropping the popup makes the next search tap inflate a fresh layout, while a popup
			// closed by an outside tap is kept and reused.
			filterPopup = null;
			loadTrips();
			break;
		case R.id.layout_left:
			finish();
			break;
		case R.id.layout_right_img:
			if (filterPopup == null) {

				View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_choice_cartrip, null);
				contentView.setFocusableInTouchMode(true);
				filterPopup = new PopupWindow(contentView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			}

			// The fields are refilled from the current filters each time, so edits that were never
			// confirmed are replaced.
			query.id(filterPopup.getContentView()).id(R.id.et_begin).text(beginPlace);
			query.id(filterPopup.getContentView()).id(R.id.et_end).text(endPlace);
			query.id(filterPopup.getContentView()).id(R.id.et_time).text(time);

			filterPopup.getContentView().findViewById(R.id.btn_comfirm).setOnClickListener(this);
			filterPopup.setFocusable(true);
			filterPopup.setOutsideTouchable(true);
			// A background drawable together with outside touch lets a tap outside the popup close
			// it.
			filterPopup.setBackgroundDrawable(new BitmapDrawable());
			filterPopup.showAsDropDown(view, -30, 18);
			break;
		default:
			break;
		}

	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// The page advances before the request, and a failed "add" reply undoes it.
		page++;

		HashMap<String, String> params = new HashMap<String, String>();

		params.put("page", page + "");
		params.put("carLifeType", "2");
		params.put("beginPlace", beginPlace);
		params.put("endPlace", endPlace);
		params.put("time", time);
		query.request().setFlag("add").setParams(params)
				.byPost("http://203.0.113.10:8080/SWHTSApp/getRoadTripOrCarPoolList", this);

	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		loadTrips();
	}

}
