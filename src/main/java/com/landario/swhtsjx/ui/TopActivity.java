/*
 * Shows the national ranking for one subject together with the current user's own entry. initData
 * starts two GET requests, and their replies come back to onAccessComplete, told apart by flag:
 * "info" fills the user's summary and "get" fills the list with page 1. A footer pull calls
 * onFooterRefresh, which raises page and sends a request with flag "add". The rows from that reply
 * are appended to topList, and the whole list is handed to the adapter again. The page counter is
 * the state these steps share.
 */
package com.landario.swhtsjx.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout.LayoutParams;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.landario.swhtsjx.MainActivity;
import com.landario.swhtsjx.R;
import com.landario.swhtsjx.SWTUApp;
import com.landario.swhtsjx.adapter.TopAdapter;
import com.landario.swhtsjx.common.TitleBarBuilder;
import com.landario.swhtsjx.dao.BaseActivity;
import com.landario.swhtsjx.entitys.MyTopInfo;
import com.landario.swhtsjx.entitys.Top;
import com.landario.swhtsjx.network.MQuery;
import com.landario.swhtsjx.network.NetAccess.NetAccessListener;
import com.landario.swhtsjx.network.NetResult;
import com.landario.swhtsjx.util.AppUtils;
import com.landario.swhtsjx.widget.PullToRefreshView;
import com.landario.swhtsjx.widget.PullToRefreshView.OnFooterRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 排行榜界面
 * 
 * */
public class TopActivity extends BaseActivity implements OnClickListener,NetAccessListener,OnFooterRefreshListener {
	  private MQuery queryHelper;
	  /**
	   * Read from the subjectId extra. A value of 1 gives the subject-one title; any other value
	   * gives the subject-four title with a share button.
	   */
	  private int subjectType=1;
	  /**
	   * Number of the last ranking page requested. It starts at 1 for the first list request and
	   * is moved back after a failed append.
	   */
	  private int page=1;
	  private PullToRefreshView refreshView;
	  private MyTopInfo myTopInfo;
	  private List<Top> topList;
	  private TopAdapter adapter;
	  private Dialog shareDialog;
	  private View sharePopupView;
	@Override
	public void createActivity(Bundle savedInstanceState) {
		setContentView(R.layout.activity_top);
	}

	@Override
	public void initData() {
		subjectType=getIntent().getIntExtra("subjectId", 1);
		queryHelper=new MQuery(this);
		refreshView=(PullToRefreshView) queryHelper.id(R.id.refresh).getView();
		refreshView.setOnFooterRefreshListener(this);
		// Only the footer pull is active, so new rows arrive by appending pages rather than by
		// reloading from the top.
		refreshView.setEnablePullTorefresh(false);
		myTopInfo=new MyTopInfo();
		topList=new ArrayList<Top>();
		adapter=new TopAdapter(this);
		queryHelper.id(R.id.lv_top).adapter(adapter);
		Map<String, String>params=new HashMap<String,String>();
		params.put("subjectType", subjectType+"");
		// The request for the user's own ranking carries the access token; the national list
		// requests below do not.
		params.put("accessToken", SWTUApp.getAppdata(this).getAccesstoken());
		params.put("drivingType", SWTUApp.getAppdata(this).getDrivingType()+"");
		queryHelper.request().setFlag("info").setParams(params).byGet("http://203.0.113.10:8080/SWHTSApp/getMyRanking", this);
		Map<String, String>paramsTop=new HashMap<String,String>();
		paramsTop.put("subjectType", subjectType+"");
		paramsTop.put("drivingType", SWTUApp.getAppdata(this).getDrivingType()+"");
		paramsTop.put("page", page+"");
		// Both requests are in flight at once and their replies can arrive in either order; the
		// flags keep them apart.
		queryHelper.request().setFlag("get").setParams(paramsTop).byGet("http://203.0.113.10:8080/SWHTSApp/nationalRanking", this);
	}

	@Override
	public void initView() {
		if (subjectType==1) {
			new TitleBarBuilder(this).setTitle("科目一排行榜").setLeftClickListener(this);
		}else {
			new TitleBarBuilder(this).setTitle("科目四排行榜")
			.setLeftClickListener(this)
			.showRightImage()
			.setRightImageResource(R.drawable.selector_btn_share)
			.setRightImageClickListener(this);
		}
	}
	@Override
	public void onAccessComplete(boolean result, String jsonData,VolleyError error, String flag) {
		if (flag.equals("info")) {
			if (NetResult.isSuccess(TopActivity.this, result, jsonData, error)) {
				JSONObject obj=JSONObject.parseObject(jsonData);
				// The user's entry sits under "data". It is serialized again, bound to MyTopInfo,
				// and its four values fill the summary labels.
				myTopInfo=JSONObject.parseObject(obj.getJSONObject("data").toJSONString(), MyTopInfo.class);
				queryHelper.id(R.id.tv_name).text(myTopInfo.getUserName());
				queryHelper.id(R.id.tv_top).text(myTopInfo.getRanking());
				queryHelper.id(R.id.tv_score).text(myTopInfo.getScore());
				queryHelper.id(R.id.tv_time).text(myTopInfo.getTime());
			}
		}else if (flag.equals("get")) {
			// Marks the refresh done before the result is checked, so the view leaves its
			// refreshing state whether or not the load worked.
			refreshView.onHeaderRefreshComplete();
			if (NetResult.isSuccess(TopActivity.this, result, jsonData, error)) {
				JSONObject obj=JSONObject.parseObject(jsonData);
				// A successful first load replaces topList with a new list, and later "add"
				// replies append to that list.
				topList=JSONArray.parseArray(obj.getJSONArray("data").toJSONString(),Top.class);
				adapter.setTops(topList);
			}
		}else if (flag.equals("add")) {
			// A null body skips parsing and puts the view into its network-error state.
			if (jsonData!=null) {
				refreshView.onFooterRefreshComplete();
				if (NetResult.isSuccess(TopActivity.this, result, jsonData, error)) {
					JSONObject obj=JSONObject.parseObject(jsonData);
					JSONArray jsonArray=obj.getJSONArray("data");
					// Page rows are appended rather than replacing the list, so the adapter
					// receives every page loaded so far.
					topList.addAll(JSONArray.parseArray(jsonArray.toJSONString(),Top.class));
					adapter.setTops(topList);
				}else {
					// errorcode 1 moves page back, so the next footer pull asks for the same page
					// again. For example, a failed request for page 3 leaves page at 2, and the
					// next pull asks for 3 once more. Any other failure shows the network-error
					// state instead.
					if (JSONObject.parseObject(jsonData).getInteger("errorcode")==1) {
						page--;
					}else {
						refreshView.setNeterrorStat();
					}
				}
			}else {
				refreshView.setNeterrorStat();
			}
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
        case R.id.layout_left:
        	finish();
            break;
        case R.id.btn_popUp_delete:
        	shareDialog.dismiss();
            break;
        case R.id.layout_monents:
        	shareDialog.dismiss();
        	AppUtils.shareToMoments(this);
            break;
        case R.id.layout_sina_weibo:
        	shareDialog.dismiss();
        	AppUtils.shareToSinaWeibo(this,MainActivity.weiboApi);
            break;
        case R.id.layout_tencent_weibo:
        	shareDialog.dismiss();
        	AppUtils.shareToTencentWeibo(this);
            break;
        case R.id.layout_right_img:
        	sharePopupView=LayoutInflater.from(TopActivity.this).inflate(R.layout.appshare_popupwindow, null);
    	    MQuery queryHelper=new MQuery(sharePopupView);
    	    // A fresh dialog is built on every share tap and stored in shareDialog; the dismiss
    	    // cases above use it.
    	    shareDialog=new Dialog(this, R.style.transparentFrameWindowStyle);
    		shareDialog.setContentView(sharePopupView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    		Window shareWindow=shareDialog.getWindow();
    		shareWindow.setWindowAnimations(R.style.popupwin_anin_style);
    		WindowManager.LayoutParams params=shareWindow.getAttributes();
    		params.x=0;
    		// Setting y to the full display height, with x at 0, moves the window to the bottom of
    		// the screen at full width.
    		params.y=getWindowManager().getDefaultDisplay().getHeight();
    		params.width=LayoutParams.MATCH_PARENT;
    		params.height=LayoutParams.WRAP_CONTENT;
    		shareDialog.onWindowAttributesChanged(params);
    		shareDialog.setCanceledOnTouchOutside(true);
    		shareDialog.show();	
    		queryHelper.id(R.id.btn_popUp_delete).clicked(this);
    		queryHelper.id(R.id.layout_monents).clicked(this);
    		queryHelper.id(R.id.layout_sina_weibo).clicked(this);
    		queryHelper.id(R.id.layout_tencent_weibo).clicked(this);
            break;
        default:
        	break;
        }
	}
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// page is raised before the request is sent. onAccessComplete lowers it again if the
		// server answers with errorcode 1.
		page++;
		Map<String, String>params=new HashMap<String,String>();
		params.put("subjectType", subjectType+"");
		params.put("drivingType", SWTUApp.getAppdata(this).getDrivingType()+"");
		params.put("page", page+"");
		queryHelper.request().setFlag("add").setParams(params).byGet("http://203.0.113.10:8080/SWHTSApp/nationalRanking", this);
	}
}
