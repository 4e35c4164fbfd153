/*
 * Shows a paged test-drive list with pull-to-refresh. initView sets the adapter and both refresh
 * listeners, then loads page 1 with the flag "get". A footer pull asks for the next page with the
 * flag "add". onAccessComplete replaces the list for "get" and appends to it for "add", and on
 * failure rolls pageNo back so the next pull asks for the same page. The refresh view's spinners
 * are stopped, and its no-data or network-error states set, from that one callback.
 */
package com.landario.swhtsjx.myroadtrip;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.landario.swhtsjx.R;
import com.landario.swhtsjx.adapter.TestDriveAdapter;
import com.landario.swhtsjx.common.TitleBarBuilder;
import com.landario.swhtsjx.dao.BaseFragment;
import com.landario.swhtsjx.entitys.TestDrive;
import com.landario.swhtsjx.network.MQuery;
import com.landario.swhtsjx.network.NetAccess.NetAccessListener;
import com.landario.swhtsjx.network.NetResult;
import com.landario.swhtsjx.ui.MoreActivity;
import com.landario.swhtsjx.widget.PullToRefreshView;
import com.landario.swhtsjx.widget.PullToRefreshView.OnFooterRefreshListener;
import com.landario.swhtsjx.widget.PullToRefreshView.OnHeaderRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class TestDriveFragment extends BaseFragment implements
		OnClickListener, NetAccessListener, OnFooterRefreshListener,
		OnHeaderRefreshListener {

	private View rootView;
	private MQuery query;
	private TestDriveAdapter adapter;
	private List<TestDrive> testDrives;
	private PullToRefreshView refreshView;
	/**
	 * The last page requested; it is raised before each footer request and lowered when that
	 * request fails.
	 */
	private int pageNo = 1;

	@Override
	public View createView(LayoutInflater inflater, ViewGroup container) {
		rootView = inflater.inflate(R.layout.fragment_autopia, container, false);
		return rootView;
	}

	@Override
	public void initView() {
		query = new MQuery(rootView);

		testDrives = new ArrayList<TestDrive>();
		adapter = new TestDriveAdapter(getActivity());
		query.id(R.id.lv_banner).adapter(adapter);

		refreshView = (PullToRefreshView) query.id(R.id.refresh).getView();
		refreshView.setOnHeaderRefreshListener(this);
		refreshView.setOnFooterRefreshListener(this);
		// Must come after the query is created above, because loadFirstPage sends through it.
		loadFirstPage();
	}

	@Override
	public void initData() {
		new TitleBarBuilder(rootView).setTitle("驾考生活").hideLeftButton()
				.showRightImage().setRightImageClickListener(this);
	}

	@Override
	public void onAccessComplete(boolean success, String result,
			VolleyError volleyError, String flag) {
		// A null result ends whichever refresh is running. Example: if page 3 returns nothing,
		// pageNo goes back to 2 and the next pull asks for 3 again.
		if (result == null) {
			// 无返回：结束刷新，上拉的页码退回
			if (flag.equals("add")) {
				refreshView.onFooterRefreshComplete();
				pageNo -= 1;
			} else {
				refreshView.onHeaderRefreshComplete();
			}
			refreshView.setNeterrorStat();
			return;
		}
		if (flag.equals("get")) {
			refreshView.onHeaderRefreshComplete();
			if ((NetResult.isSuccess(getActivity(), success, result, volleyError))) {
				JSONObject jsonObj = JSONObject.parseObject(result);
				JSONArray jsonArray = jsonObj.getJSONArray("data");
				String arrayStr = jsonArray.toJSONString();
				// The field now holds the new list, so later "add" pages extend it rather than the
				// old one.
				testDrives = JSONArray.parseArray(arrayStr, TestDrive.class);
				adapter.setTestDrives(testDrives);
			} else {
				JSONObject jsonObj = JSONObject.parseObject(result);
				// An errorcode of 1 on the first page shows the empty state; any other code shows
				// a network error.
				int errorCode = jsonObj.getInteger("errorcode");
				if (errorCode == 1) {
					refreshView.setNodataStat();
				} else {
					refreshView.setNeterrorStat();
				}
			}
		} else if (flag.equals("add")) {
			refreshView.onFooterRefreshComplete();
			if ((NetResult.isSuccess(getActivity(), success, result, volleyError))) {
				JSONObject jsonObj = JSONObject.parseObject(result);
				JSONArray jsonArray = jsonObj.getJSONArray("data");
				String arrayStr = jsonArray.toJSONString();
				// New items are added after the existing ones and the whole list is handed to the
				// adapter again.
				testDrives.addAll(JSONArray
						.parseArray(arrayStr, TestDrive.class));
				adapter.setTestDrives(testDrives);
			} else {
				JSONObject jsonObj = JSONObject.parseObject(result);
				int errorCode = jsonObj.getInteger("errorcode");
				// Rolled back whatever the code is; errorcode 1 leaves the view's state unchanged,
				// while other codes show a network error.
				pageNo -= 1;
				if (errorCode != 1) {
					refreshView.setNeterrorStat();
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_right_img:
			startActivity(new Intent(getActivity(), MoreActivity.class));
			break;

		default:
			break;
		}
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Incremented before sending; onAccessComplete undoes this if the page fails.
		pageNo += 1;
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("page", pageNo + "");
		String url = "http://203.0.113.10:8080/SWHTSApp/getTestDrive";
		query.request().setFlag("add").setParams(map)
				.byGet(url, this);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		loadFirstPage();
	}

	private void loadFirstPage() {
		// Pages restart at 1, and the "get" flag makes the response replace the list.
		pageNo = 1;
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("page", pageNo + "");
		String url = "http://203.0.113.10:8080/SWHTSApp/getTestDrive";
		query.request().setFlag("get").setParams(map)
				.byGet(url, this);
	}

}
