/*
 * Lists goods for one of three platforms, chosen by type 0, 1 or 2, and lets the user sort, page
 * and filter them. requestList sends page 1 flagged "get", and that response replaces the list.
 * onFooterRefresh raises page and sends "add", and that response is appended. Both requests carry
 * the same filters: city, licence type, the price and reputation sort directions, and which of the
 * two sorts is active. The city and licence pickers report back through OnDataUpdate, which
 * reloads page 1. onAccessComplete ends the matching pull-to-refresh and switches the view to a
 * no-data or network-error state on failure.
 */
package com.landario.swhtsjx.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.landario.swhtsjx.R;
import com.landario.swhtsjx.SWTUApp;
import com.landario.swhtsjx.adapter.SparringAdapter;
import com.landario.swhtsjx.dao.BaseActivity;
import com.landario.swhtsjx.entitys.City;
import com.landario.swhtsjx.entitys.Sparring;
import com.landario.swhtsjx.entitys.UpdataLicense;
import com.landario.swhtsjx.network.MQuery;
import com.landario.swhtsjx.network.NetAccess.NetAccessListener;
import com.landario.swhtsjx.network.NetResult;
import com.landario.swhtsjx.widget.PullToRefreshView;
import com.landario.swhtsjx.widget.PullToRefreshView.OnFooterRefreshListener;
import com.landario.swhtsjx.widget.PullToRefreshView.OnHeaderRefreshListener;
import com.landario.swhtsjx.common.TitleBarBuilder;
import com.landario.swhtsjx.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 陪练平台界面
 * 代驾平台界面
 * 驾校汇聚界面
 */
public class SparringPlatformActivity extends BaseActivity implements
		View.OnClickListener, NetAccessListener, OnFooterRefreshListener,
		OnHeaderRefreshListener {
	/**
	 * Indexed by type. Index 2 also gets a licence label on the right of the title bar.
	 */
	private String[] titles = { "陪练平台", "代驾平台", "驾校汇聚" };
	private MQuery query;
	private PullToRefreshView refreshView;
	private SparringAdapter adapter;
	private List<Sparring> sparrings;
	private int type = 0;
	/**
	 * Both sort directions toggle between 1 and 2 and are sent with every request, while orderType
	 * selects which one applies.
	 */
	private int alibiOrder = 1;// 口碑排序
	private int priceOrder = 1;// 价格排序
	/**
	 * Starts at 1, so the first load is sorted by price.
	 */
	private int orderType = 1;// 排序类型1：价格 2：口碑
	/**
	 * requestList resets it to 1 and onFooterRefresh advances it. A failed "add" rolls it back.
	 */
	private int page = 1;
	private String city = "";// 城市
	/**
	 * Stays at 1 until a licence choice arrives through OnDataUpdate.
	 */
	private int drivingType = 1;// 驾照类型

	@Override
	public void createActivity(Bundle savedInstanceState) {
		setContentView(R.layout.activity_sparring);
	}

	@Override
	public void initData() {
		type = getIntent().getIntExtra("type", 0);
		query = new MQuery(this);
		// The city starts as the one stored in app data.
		city = SWTUApp.getAppdata(this).getCity();
		sparrings = new ArrayList<Sparring>();
		adapter = new SparringAdapter(this);
		adapter.setType(type);
		// The adapter is given city and licence type again whenever OnDataUpdate changes them.
		adapter.setCityAndType(city, drivingType);
		query.id(R.id.lv_sparring).adapter(adapter);
		refreshView = (PullToRefreshView) query.id(R.id.refresh).getView();
		refreshView.setOnHeaderRefreshListener(this);
		refreshView.setOnFooterRefreshListener(this);
		// The first page is requested during initData, before any user action.
		requestList();
	}

	private void requestList() {
		// Every fresh load starts from the first page, so the next footer pull asks for page 2.
		page = 1;
		HashMap<String, String> params = new HashMap<String, String>();
		// The server's type is one-based: 0, 1 and 2 are sent as 1, 2 and 3.
		params.put("type", (type + 1) + "");
		params.put("address", city);
		params.put("drivingType", drivingType + "");
		params.put("orderByPrice", priceOrder + "");
		params.put("orderByMouth", alibiOrder + "");
		params.put("orderByType", orderType + "");
		params.put("keyword", ""); // 关键字
		params.put("page", page + "");
		query.request().setFlag("get").setParams(params)
				.byPost("http://203.0.113.10:8080/app/bulkGoodsList", this);
	}

	@Override
	public void initView() {
		// Only the third platform shows the licence chooser text, starting as "C1牌".
		if (type == 2) {// 驾校汇聚
			new TitleBarBuilder(this).setTitle(titles[type])
					.setLeftClickListener(this).showRightText()
					.setRightText("C1牌").setRightTextClickListener(this);
		} else {
			new TitleBarBuilder(this).setTitle(titles[type])
					.setLeftClickListener(this);
		}
		query.id(R.id.layout_price).clicked(this);
		query.id(R.id.layout_alibi).clicked(this);
		query.id(R.id.layout_choice_city).clicked(this);
		// Shows the city captured in initData, and OnDataUpdate replaces it later.
		query.id(R.id.tv_city).text(city);
	}

	@Override
	public void onAccessComplete(boolean ok, String result, VolleyError error,
			String requestId) {
		// A null result is shown as a network error before requestId is checked; the refresh ends
		// and a load-more gives its page back.
		if (result == null) {
			if (requestId.equals("add")) {
				refreshView.onFooterRefreshComplete();
				page--;
			} else {
				refreshView.onHeaderRefreshComplete();
			}
			refreshView.setNeterrorStat();
			return;
		}
		// A "get" response replaces the whole list with a fresh first page.
		if (requestId.equals("get")) {
			refreshView.onHeaderRefreshComplete();
			if (NetResult.isSuccess(this, ok, result, error)) {
				JSONObject object = JSONObject.parseObject(result);
				sparrings = JSONArray.parseArray(object.getJSONArray("data")
						.toJSONString(), Sparring.class);
				adapter.setSparrings(sparrings);
			} else { // 请求失败处理
				// errorcode 1 shows the no-data state, and any other failure shows the
				// network-error state.
				if (JSONObject.parseObject(result).getInteger("errorcode") == 1) {
					refreshView.setNodataStat();
				} else {
					refreshView.setNeterrorStat();
				}
			}
		} else if (requestId.equals("add")) {
			refreshView.onFooterRefreshComplete();
			if (NetResult.isSuccess(this, ok, result, error)) {
				JSONObject object = JSONObject.parseObject(result);
				JSONArray jsonArray = object.getJSONArray("data");
				List<Sparring> temp = JSONArray.parseArray(
						jsonArray.toJSONString(), Sparring.class);
				// New items are appended to the list from the last "get", or to the initial empty
				// list.
				sparrings.addAll(temp);
				adapter.setSparrings(sparrings);
			} else { // 加载更多失败处理
				// A later page that did not load is rolled back, so the next footer pull asks for
				// the same page again; errorcode 1 means no more data.
				page--;
				if (JSONObject.parseObject(result).getInteger("errorcode") != 1) {
					refreshView.setNeterrorStat();
				}
			}
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_left:
			this.finish();
			break;
		// Reached only when type is 2, since only that title bar shows the right-hand text.
		case R.id.layout_right_txt:
			Intent intent = new Intent(this, ChoiceLinceseActivity.class);
			intent.putExtra("type", 1);
			this.startActivity(intent);
			break;
		case R.id.layout_choice_city:
			// Opens the city picker, and the chosen City comes back through OnDataUpdate.
			AppUtils.openPage(this, 3);
			break;
		case R.id.layout_price:
			// A tap on price while price is already active flips its direction. With priceOrder 1,
			// the tap shows the down arrow and sets 2, and a second tap shows the up arrow and
			// sets 1 again.
			if (orderType == 1) { // 按价格排序
				if (priceOrder == 1) {
					query.id(R.id.img_price).image(R.drawable.ico_screen_in_down);
					priceOrder = 2;
				} else {
					query.id(R.id.img_price).image(R.drawable.ico_screen_in_up);
					priceOrder = 1;
				}
				query.id(R.id.tv_price).textColor(0xFFF15E39);
				query.id(R.id.line_price).background(R.color.txt_popular);
				query.id(R.id.tv_alibi).textColor(0xFF808080);
				query.id(R.id.line_alibi).background(null);
			} else {
				if (priceOrder == 1) {
					query.id(R.id.img_price).image(R.drawable.ico_screen_in_up);
				} else {
					query.id(R.id.img_price).image(
							R.drawable.ico_screen_in_down);
				}
				query.id(R.id.tv_price).textColor(0xFFF15E39);
				query.id(R.id.line_price).background(R.color.txt_popular);
				query.id(R.id.tv_alibi).textColor(0xFF808080);
				query.id(R.id.line_alibi).background(null);
				if (alibiOrder == 1) {
					query.id(R.id.img_alibi).image(
							R.drawable.ico_screen_unin_up);
				} else {
					query.id(R.id.img_alibi).image(
							R.drawable.ico_screen_unin_down);
				}
				orderType = 1;
			}
			// Every tap reloads from page 1 with the new sort.
			requestList();
			break;
		case R.id.layout_alibi:
			// Mirrors the price case with the roles of the two sort keys swapped.
			if (orderType == 2) { // 按口碑排序
				if (alibiOrder == 1) {
					query.id(R.id.img_alibi).image(R.drawable.ico_screen_in_down);
					alibiOrder = 2;
				} else {
					query.id(R.id.img_alibi).image(R.drawable.ico_screen_in_up);
					alibiOrder = 1;
				}
				query.id(R.id.tv_price).textColor(0xFF808080);
				query.id(R.id.line_price).background(null);
				query.id(R.id.tv_alibi).textColor(0xFFF15E39);
				query.id(R.id.line_alibi).background(R.color.txt_popular);
			} else {
				if (alibiOrder == 1) {
					query.id(R.id.img_alibi).image(R.drawable.ico_screen_in_up);
				} else {
					query.id(R.id.img_alibi).image(
							R.drawable.ico_screen_in_down);
				}
				query.id(R.id.tv_alibi).textColor(0xFFF15E39);
				query.id(R.id.line_alibi).background(R.color.txt_popular);
				query.id(R.id.tv_price).textColor(0xFF808080);
				query.id(R.id.line_price).background(null);
				if (priceOrder == 1) {
					query.id(R.id.img_price).image(
							R.drawable.ico_screen_unin_up);
				} else {
					query.id(R.id.img_price).image(
							R.drawable.ico_screen_unin_down);
				}
				orderType = 2;
			}
			requestList();
			break;
		default:
			break;
		}
	}

	@Override
	public void OnDataUpdate(Object obj) {
		if (obj instanceof City) {
			City c = (City) obj;
			city = c.getCity();
			query.id(R.id.tv_city).text(c.getCity());
			// requestList reads the updated city field, so it already uses the new city before the
			// adapter is told.
			requestList();
			adapter.setCityAndType(c.getCity(), drivingType);
		} else if (obj instanceof UpdataLicense) {
			UpdataLicense c = (UpdataLicense) obj;
			drivingType = c.getType();
			requestList();
			adapter.setCityAndType(city, drivingType);
			// The licence name replaces the right-hand title text.
			query.id(R.id.layout_right_txt).text(c.getName());
		}
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		requestList();
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// page is raised before the request is sent, and onAccessComplete lowers it again if this
		// load fails.
		page++;
		// Sends the same parameters as requestList except the flag and the page number.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("type", (type + 1) + "");
		params.put("address", city);
		params.put("drivingType", drivingType + "");
		params.put("orderByPrice", priceOrder + "");
		params.put("orderByMouth", alibiOrder + "");
		params.put("orderByType", orderType + "");
		params.put("keyword", ""); // 关键字
		params.put("page", page + "");
		query.request().setFlag("add").setParams(params)
				.byPost("http://203.0.113.10:8080/app/bulkGoodsList", this);
	}

}
