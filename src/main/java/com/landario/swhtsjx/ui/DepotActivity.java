/*
 * Lists parking places from a map point-of-interest search one page at a time, with
 * pull-to-refresh. Each search starts through PoiSearchHelper with the fixed keyword and
 * pageIndex, and its result arrives in OnDataUpdate as an UpdatePoi. That result either starts the
 * list, appends to it, or rolls back the page step when nothing was found. Pulling down resets to
 * page 1 with an empty list; pulling up asks for the next page.
 */
package com.landario.swhtsjx.ui;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.baidu.mapapi.search.core.PoiInfo;
import com.landario.swhtsjx.R;
import com.landario.swhtsjx.adapter.CarProvideAdapter;
import com.landario.swhtsjx.dao.BaseActivity;
import com.landario.swhtsjx.entitys.UpdatePoi;
import com.landario.swhtsjx.network.MQuery;
import com.landario.swhtsjx.common.Messenger;
import com.landario.swhtsjx.common.PoiSearchHelper;
import com.landario.swhtsjx.common.TitleBarBuilder;
import com.landario.swhtsjx.widget.PullToRefreshView;
import com.landario.swhtsjx.widget.PullToRefreshView.OnFooterRefreshListener;
import com.landario.swhtsjx.widget.PullToRefreshView.OnHeaderRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class DepotActivity extends BaseActivity implements OnClickListener,
		OnFooterRefreshListener, OnHeaderRefreshListener {

	private MQuery query;
	private List<PoiInfo> poiList;
	private CarProvideAdapter adapter;
	private PullToRefreshView refreshView;// 进入下拉刷新
	/**
	 * Page numbering starts at 1 and goes back to 1 on each header refresh.
	 */
	private int pageIndex = 1;

	@Override
	public void OnDataUpdate(Object obj) {
		if (obj instanceof UpdatePoi) {
			UpdatePoi poi = (UpdatePoi) obj;
			if (poi.getIsData() == 0) {
				Messenger.showToast(this, "未找到结果");
				// With nothing shown yet, an empty result switches the view to its no-data state.
				if (poiList == null || poiList.size() == 0) {
					refreshView.setNodataStat();
				} else {
					// An empty later page rolls the counter back, so the next pull-up asks for the
					// same page again; if page 3 comes back empty, pageIndex returns to 2.
					pageIndex--;
				}
			} else {
				if (poiList == null || poiList.size() == 0) {
					// A fresh list takes the result's own list, and the header spinner is ended
					// here as well.
					poiList = poi.getInfos();
					refreshView.onHeaderRefreshComplete();
				} else {
					poiList.addAll(poi.getInfos());
				}
				adapter.setPois(poiList);
			}
		}
	}

	@Override
	public void createActivity(Bundle savedInstanceState) {
		setContentView(R.layout.activity_car_provide);
	}

	@Override
	public void initData() {
		query = new MQuery(this);
		poiList = new ArrayList<PoiInfo>();
		adapter = new CarProvideAdapter(this);
		adapter.setType(1);
		query.id(R.id.lv_provide).adapter(adapter);
		refreshView = (PullToRefreshView) query.id(R.id.refresh).getView();
		refreshView.setOnHeaderRefreshListener(this);
		refreshView.setOnFooterRefreshListener(this);

		new PoiSearchHelper().search(this, "停车场", pageIndex);
	}

	@Override
	public void initView() {
		new TitleBarBuilder(this).setTitle("停车场").setLeftClickListener(this);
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
		pageIndex++;
		new PoiSearchHelper().search(this, "停车场", pageIndex);
		// The footer spinner is ended right after the search starts, not when the result arrives.
		refreshView.onFooterRefreshComplete();
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		pageIndex = 1;
		// The new empty list makes the next result replace the old entries instead of being
		// appended.
		poiList = new ArrayList<PoiInfo>();
		new PoiSearchHelper().search(this, "停车场", pageIndex);
		refreshView.onHeaderRefreshComplete();
	}

}
