/*
 * Pages through the coaches of one driving school with pull-to-refresh. loadCoachList, which the
 * header pull also uses, resets page to 1 and sends a request tagged "get" whose reply replaces
 * the list. onFooterRefresh raises page and sends a request tagged "add" whose reply is appended.
 * onAccessComplete branches on that tag to stop the right pull animation, update the shared
 * coaches list and adapter, and take back the page increase when a page did not load.
 */
package com.landario.swhtsjx.ui;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.landario.swhtsjx.R;
import com.landario.swhtsjx.adapter.CoachAdapter;
import com.landario.swhtsjx.common.TitleBarBuilder;
import com.landario.swhtsjx.dao.BaseActivity;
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

public class CoachListActivity extends BaseActivity implements OnClickListener,
		NetAccessListener,OnFooterRefreshListener,OnHeaderRefreshListener {
	private MQuery query;
	private CoachAdapter adapter;
	private List<Coach> coaches;
	/**
	 * Sent as drivingSchoolId; 0 when the "schoolId" extra is missing.
	 */
	private int schoolId = 0;
	private PullToRefreshView refreshView;
	/**
	 * Number of the last page requested; set back to 1 by every full reload.
	 */
	private int page = 1;
	
	@Override
	public void createActivity(Bundle savedInstanceState) {
		setContentView(R.layout.activity_coach_list);
	}

	@Override
	public void initData() {
		this.schoolId = this.getIntent().getIntExtra("schoolId", 0);
		query = new MQuery(this);
		coaches = new ArrayList<Coach>();
		adapter = new CoachAdapter(this);
		query.id(R.id.lv_coach).adapter(adapter);
		refreshView = (PullToRefreshView) query.id(R.id.refresh).getView();
		// Both pull directions call back into this activity, which is why it implements both
		// refresh listeners.
		this.refreshView.setOnHeaderRefreshListener(this);
		this.refreshView.setOnFooterRefreshListener(this);	
		//加载教练列表
		this.loadCoachList();
	}

	@Override
	public void initView() {
		new TitleBarBuilder(this).setTitle("教练列表").setLeftClickListener(this);
	}

	/**
	 * 获取教练列表
	 */
	private void loadCoachList()
	{
		// A header pull after several pages starts over. For example, page 4 becomes 1 and the
		// reply replaces all four pages of coaches.
		this.page = 1;
		HashMap<String, String> params = new HashMap<String, String>();
    	params.put("drivingSchoolId", this.schoolId+"");  
    	params.put("keyword", "");
    	params.put("page", this.page+"");
    	// The "get" flag makes onAccessComplete treat the reply as a fresh first page; the keyword
    	// is always empty on this screen.
    	query.request().setFlag("get").setParams(params).byGet("http://203.0.113.10:8080/SWHTSApp/getCoachListByDrivingSchoolId", this);
	}
	
	@Override
	public void onAccessComplete(boolean accessOK, String rlt,
			VolleyError e, String flag) {
    	// A null body means no server reply, shown as a network error; the pull ends and a failed
    	// page is asked for again by the next pull-up.
    	if(null == rlt) 
    	{
    		// The flag decides which pull animation to stop, and only an "add" request had raised
    		// page, so only that case lowers it.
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
		// "get" covers both the first load from initData and a header pull.
		if(flag.equals("get"))
		{
			this.refreshView.onHeaderRefreshComplete();
			if(NetResult.isSuccess(this, accessOK, rlt, e))
			{
	    		JSONObject json = JSONObject.parseObject(rlt);
	    		JSONArray data = json.getJSONArray("data");
	    		// The parsed list becomes the shared coaches list, so later "add" pages are
	    		// appended to it.
	    		this.coaches = JSONArray.parseArray(data.toJSONString(),Coach.class);
	    		this.adapter.setCoaches(this.coaches);
	    	}
			else
			{
				// either error code shows the empty state here
				if(JSONObject.parseObject(rlt).getInteger("errorcode") == 1)
					this.refreshView.setNodataStat();
				else
					this.refreshView.setNodataStat();
			}
		}
		else if(flag.equals("add"))
		{
			this.refreshView.onFooterRefreshComplete();
			if(NetResult.isSuccess(this, accessOK, rlt, e))
			{
	    		JSONObject json = JSONObject.parseObject(rlt);
	    		JSONArray data = json.getJSONArray("data");
	    		// Appends to the current list. For example, 10 coaches from page 1 plus 10 from
	    		// page 2 give the adapter 20.
	    		this.coaches.addAll(JSONArray.parseArray(data.toJSONString(),Coach.class));
	    		this.adapter.setCoaches(this.coaches);
	    	}
			else
			{
				// A page that did not load steps the page counter back to the last page that loaded;
				// errorcode 1 means no more data, any other error shows the empty state.
				this.page -= 1;
				if(JSONObject.parseObject(rlt).getInteger("errorcode") != 1)
					this.refreshView.setNodataStat();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_left:
			this.finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Raised before sending. For example, page goes from 1 to 2 and page 2 is requested; if it
		// fails, the handler sets page back to 1, so the next pull-up asks for page 2 again.
		page += 1;
		HashMap<String, String> params = new HashMap<String, String>();
    	params.put("drivingSchoolId", this.schoolId+"");  
    	params.put("keyword", "");
    	params.put("page", this.page+"");
    	query.request().setFlag("add").setParams(params).byGet("http://203.0.113.10:8080/SWHTSApp/getCoachListByDrivingSchoolId", this);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// A header pull always reloads from page 1.
		this.loadCoachList();
	}
}
