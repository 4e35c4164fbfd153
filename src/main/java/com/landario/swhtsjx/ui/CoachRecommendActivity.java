/*
 * Recommends coaches in the current city, with paging, keyword search and city switching. The city
 * starts from the app data and is shown as right-hand title text; tapping it opens another page
 * through AppUtils. A City delivered to OnDataUpdate changes the city and reloads the list.
 * loadCoachList posts page 1 tagged "get" to replace the list, and onFooterRefresh posts the next
 * page tagged "add" to append to it. onAccessComplete routes each reply by that tag and keeps page
 * in step with the pages that actually loaded.
 */
package com.landario.swhtsjx.ui;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.landario.swhtsjx.R;
import com.landario.swhtsjx.SWTUApp;
import com.landario.swhtsjx.adapter.CoachRecommendAdapter;
import com.landario.swhtsjx.common.TitleBarBuilder;
import com.landario.swhtsjx.dao.BaseActivity;
import com.landario.swhtsjx.entitys.City;
import com.landario.swhtsjx.entitys.Coach;
import com.landario.swhtsjx.network.MQuery;
import com.landario.swhtsjx.network.NetAccess.NetAccessListener;
import com.landario.swhtsjx.network.NetResult;
import com.landario.swhtsjx.widget.PullToRefreshView;
import com.landario.swhtsjx.widget.PullToRefreshView.OnFooterRefreshListener;
import com.landario.swhtsjx.widget.PullToRefreshView.OnHeaderRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.landario.swhtsjx.util.AppUtils;

public class CoachRecommendActivity extends BaseActivity implements OnClickListener,NetAccessListener,OnFooterRefreshListener,OnHeaderRefreshListener {

	private MQuery query;
	private PullToRefreshView refreshView;
	private List<Coach> coaches;
	private CoachRecommendAdapter adapter;
	private int page = 1;
	/**
	 * Sent as address with every list request and shown in the title bar; set from the app data in
	 * initData and from OnDataUpdate.
	 */
	private String city = "";
	
	@Override
	public void createActivity(Bundle savedInstanceState) {
		setContentView(R.layout.activity_coach_recommend);
	}

	@Override
	public void initData() {
		this.query = new MQuery(this);
		//获取当前城市
		this.city = SWTUApp.getAppdata(this).getCity();
		// Looked up here because initView attaches its editor listener, so initData has to run
		// before initView.
		this.searchEdit = (EditText) query.id(R.id.et_search).getView();
		this.refreshView = (PullToRefreshView) query.id(R.id.refresh).getView();
		this.refreshView.setOnHeaderRefreshListener(this);
		this.refreshView.setOnFooterRefreshListener(this);
		this.coaches = new ArrayList<Coach>();
		this.adapter = new CoachRecommendAdapter(this);
		
		query.id(R.id.lv_coach).adapter(adapter);
		//加载教练列表
		this.loadCoachList();
	}
	
	/**
	 * Package-private; initView hands it a CoachRecommendSearchListener built with this activity.
	 */
	EditText searchEdit;
	/**
	 * Sent as the keyword parameter with every page request; nothing in this class assigns it
	 * after this initialisation.
	 */
	String keyword = "";
	@Override
	public void initView() {
		// The right-hand text shows the city read in initData, so the title bar must be built
		// after initData.
		new TitleBarBuilder(this).setTitle("教练推荐").setLeftClickListener(this)
		.showRightText().setRightText(this.city)
		.setRightTextClickListener(this);
		
		query.id(R.id.layout_search).clicked(this);
		this.searchEdit.setOnEditorActionListener(new CoachRecommendSearchListener(CoachRecommendActivity.this));
	}
	
	@Override
	public void OnDataUpdate(Object ret) {
		// Only City objects are acted on; any other update is ignored.
		if(ret instanceof City)
		{
			City city = (City) ret;
			this.city = city.getCity();
			// The title text is updated before the reload, so the title and the requested list use
			// the same city.
			query.id(R.id.layout_right_txt).text(this.city);
			//更新教练列表
			this.loadCoachList();
		}
	}

	/**
	 * 获取教练列表
	 */
	public final void loadCoachList()
	{
		// A new city, a header pull or the first load all restart at page 1, and the reply
		// replaces the whole list.
		this.page = 1;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("address", this.city);
    	params.put("keyword", this.keyword);
    	params.put("page", this.page+"");
    	// The "get" flag tells onAccessComplete to replace the coaches list rather than append to
    	// it.
    	query.request().setFlag("get").setParams(params).byPost("http://203.0.113.10:8080/SWHTSApp/getCoachList", this);
	}
	
	@Override
	public void onAccessComplete(boolean accessOK, String rlt,
			VolleyError e, String flag) {
    	// With no body there is no errorcode to read, so it is shown as a network error; the pull
    	// ends and a failed page is asked for again by the next pull-up.
    	if(null == rlt) 
    	{
    		if(flag.equals("add"))
    		{
    			this.refreshView.onFooterRefreshComplete();
    			this.page -= 1;
    		}
    		else
    			this.refreshView.onHeaderRefreshComplete();
    		this.refreshView.setNeterrorStat();
    		return;
    	}
		if(flag.equals("get"))
		{
			this.refreshView.onHeaderRefreshComplete();
			if(NetResult.isSuccess(this, accessOK, rlt, e))
			{
	    		JSONObject json = JSONObject.parseObject(rlt);
	    		JSONArray data = json.getJSONArray("data");
	    		this.coaches = JSONArray.parseArray(data.toJSONString(),Coach.class);
	    		this.adapter.setCoaches(this.coaches);
	    	}
			else
			{
				// For the first page, errorcode 1 shows the empty state and any other failure
				// shows the network error.
				if(JSONObject.parseObject(rlt).getInteger("errorcode") == 1)
					this.refreshView.setNodataStat();
				else
					this.refreshView.setNeterrorStat();
			}
		}
		else if(flag.equals("add"))
		{
			this.refreshView.onFooterRefreshComplete();
			if(NetResult.isSuccess(this, accessOK, rlt, e))
			{
	    		JSONObject json = JSONObject.parseObject(rlt);
	    		JSONArray data = json.getJSONArray("data");
	    		// Appends the new page to the list kept from earlier replies and hands the whole
	    		// list back to the adapter.
	    		this.coaches.addAll(JSONArray.parseArray(data.toJSONString(),Coach.class));
	    		this.adapter.setCoaches(this.coaches);
	    	}
			else
			{
				// A page that did not load steps the counter back to keep the next pull-up on the same
				// page; errorcode 1 means no further page, any other error shows the network error.
				this.page -= 1;
				if(JSONObject.parseObject(rlt).getInteger("errorcode") != 1)
					this.refreshView.setNeterrorStat();
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_left:
			this.finish();
			break;
		// The right-hand title text that shows the current city.
		case R.id.layout_right_txt:
			//城市选择
			AppUtils.openPage(this,3);
			break;
		default:
			break;
		}
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Raised before sending; the failure handler lowers it again when the page did not load.
		page += 1;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("address", this.city);
    	params.put("keyword", this.keyword);
    	params.put("page", this.page+"");
    	query.request().setFlag("add").setParams(params).byPost("http://203.0.113.10:8080/SWHTSApp/getCoachList", this);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// A header pull reloads page 1 with the current city and keyword.
		this.loadCoachList();
	}
}
