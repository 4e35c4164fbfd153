/*
 * Lists the discussion entries for one question and lets a logged-in user post a new one. Loading
 * is paged. loadDiscuss resets page to 1 and asks for the first page (flag "get"); the footer pull
 * asks for the next page (flag "add"); the submit button posts the typed text (flag "submit"). All
 * replies meet in onAccessComplete, which replaces or extends discussList and hands it to the
 * adapter. A successful post clears the input and reloads from page 1, and the page counter is the
 * state all these paths share.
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
import com.landario.swhtsjx.adapter.DiscussAdapter;
import com.landario.swhtsjx.common.Messenger;
import com.landario.swhtsjx.common.TitleBarBuilder;
import com.landario.swhtsjx.common.UiUtils;
import com.landario.swhtsjx.dao.BaseActivity;
import com.landario.swhtsjx.entitys.Discuss;
import com.landario.swhtsjx.network.MQuery;
import com.landario.swhtsjx.network.NetAccess.NetAccessListener;
import com.landario.swhtsjx.network.NetResult;
import com.landario.swhtsjx.util.AppUtils;
import com.landario.swhtsjx.widget.PullToRefreshView;
import com.landario.swhtsjx.widget.PullToRefreshView.OnFooterRefreshListener;
import com.landario.swhtsjx.widget.PullToRefreshView.OnHeaderRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 查看精彩评论界面
 * 
 * */
public class TopicDiscussActivity extends BaseActivity 
implements OnClickListener,NetAccessListener ,OnFooterRefreshListener,OnHeaderRefreshListener{
      /**
       * Taken from the testId extra, or 0 when it is absent, and sent with every list request and
       * every post.
       */
      private int testId=0;//题目Id
      private MQuery queryHelper;
      /**
       * Page last requested. loadDiscuss resets it to 1, the footer pull raises it, and an
       * errorcode-1 reply lowers it again.
       */
      private int page=1;
      private List<Discuss> discussList;
      private DiscussAdapter adapter;
      private PullToRefreshView refreshView;
      /**
       * Holds the text last read from the input box by the submit click.
       */
      private String answerText="";
      private Dialog shareDialog;
      private View sharePopupView;
	@Override
	public void createActivity(Bundle savedInstanceState) {
		setContentView(R.layout.activity_topic_discuss);
	}

	@Override
	public void initData() {
		testId=getIntent().getIntExtra("testId",0);
		queryHelper=new MQuery(this);
		refreshView=(PullToRefreshView) queryHelper.id(R.id.refresh).getView();
		// Both pulls are active here: the header pull restarts at page 1 and the footer pull
		// appends the next page.
		refreshView.setOnHeaderRefreshListener(this);
		refreshView.setOnFooterRefreshListener(this);
		discussList=new ArrayList<Discuss>();
		adapter=new DiscussAdapter(this);
		queryHelper.id(R.id.lv_discuss).adapter(adapter);
		// The first page is requested only after the list view has its adapter, so the reply has a
		// list to fill.
		loadDiscuss();
	}

	@Override
	public void initView() {
		new TitleBarBuilder(this).setTitle("试题讨论")
		.setLeftClickListener(this)
		.showRightImage()
		.setRightImageResource(R.drawable.selector_btn_share)
		.setRightImageClickListener(this);
		queryHelper.id(R.id.btn_submit).clicked(this);
	}
	/**
	 * 获取试题精彩讨论
	 * 
	 * */
	private void loadDiscuss(){
		// Resetting page here means that after a header pull or a reload following a post, the
		// footer paging starts again from page 2.
		page=1;
		Map<String, String>params=new HashMap<String,String>();
		params.put("testId", testId+"");
		params.put("page", page+"");
		queryHelper.request().setFlag("get").setParams(params).byGet("http://203.0.113.10:8080/SWHTSApp/getTestAnalyse", this);
	}
	@Override
	public void onAccessComplete(boolean result, String jsonData,VolleyError error, String flag) {
		// A null body from any request puts the view into the network-error state without checking
		// the flag.
		if (jsonData!=null) {
			if (flag.equals("get")) {
				refreshView.onHeaderRefreshComplete();
				if (NetResult.isSuccess(TopicDiscussActivity.this, result, jsonData, error)) {
					JSONObject obj=JSONObject.parseObject(jsonData);
					// A first-page reply replaces discussList, so rows from earlier pages are
					// dropped on each reload.
					discussList=JSONArray.parseArray(obj.getJSONArray("data").toJSONString(),Discuss.class);
					adapter.setDiscuss(discussList);
				}else {
					// On the first page, errorcode 1 shows the empty-list state; any other failure
					// shows the network-error state.
					if (JSONObject.parseObject(jsonData).getInteger("errorcode")==1) {
						refreshView.setNodataStat();
					}else {
						refreshView.setNeterrorStat();
					}
				}
			}else if (flag.equals("add")) {
				refreshView.onFooterRefreshComplete();
				if (NetResult.isSuccess(TopicDiscussActivity.this, result, jsonData, error)) {
					JSONObject obj=JSONObject.parseObject(jsonData);
					JSONArray jsonArray=obj.getJSONArray("data");
					discussList.addAll(JSONArray.parseArray(jsonArray.toJSONString(),Discuss.class));
					adapter.setDiscuss(discussList);
				}else {
					// On a later page, errorcode 1 only moves page back, so the next footer pull
					// requests the same page again. For example, a failed page 3 leaves page at 2
					// and the list unchanged.
					if (JSONObject.parseObject(jsonData).getInteger("errorcode")==1) {
						page--;
					}else {
						refreshView.setNeterrorStat();
					}
				}
			}else if (flag.equals("submit")) {
				if (NetResult.isSuccess(TopicDiscussActivity.this, result, jsonData, error)) {
					Messenger.showToast(TopicDiscussActivity.this,"提交成功！");
					// After a successful post, the input is emptied and the keyboard is hidden.
					// loadDiscuss then fetches page 1 again so the new entry can show up.
					queryHelper.id(R.id.et_analyse).text("");
					UiUtils.hideSoftInput(TopicDiscussActivity.this);
					loadDiscuss();
				}
			}
		}else {
			refreshView.setNeterrorStat();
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
        	sharePopupView=LayoutInflater.from(TopicDiscussActivity.this).inflate(R.layout.appshare_popupwindow, null);
    	    // Named shareQuery so it does not hide the queryHelper field, which the submit case
    	    // below still uses.
    	    MQuery shareQuery=new MQuery(sharePopupView);
    	    shareDialog=new Dialog(this, R.style.transparentFrameWindowStyle);
    		shareDialog.setContentView(sharePopupView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    		Window shareWindow=shareDialog.getWindow();
    		shareWindow.setWindowAnimations(R.style.popupwin_anin_style);
    		WindowManager.LayoutParams params=shareWindow.getAttributes();
    		params.x=0;
    		// Setting y to the full display height, with x at 0, places the dialog on the bottom
    		// edge at full width.
    		params.y=getWindowManager().getDefaultDisplay().getHeight();
    		params.width=LayoutParams.MATCH_PARENT;
    		params.height=LayoutParams.WRAP_CONTENT;
    		shareDialog.onWindowAttributesChanged(params);
    		shareDialog.setCanceledOnTouchOutside(true);
    		shareDialog.show();	
    		shareQuery.id(R.id.btn_popUp_delete).clicked(this);
    		shareQuery.id(R.id.layout_monents).clicked(this);
    		shareQuery.id(R.id.layout_sina_weibo).clicked(this);
    		shareQuery.id(R.id.layout_tencent_weibo).clicked(this);
            break;
        case R.id.btn_submit:
        	// An empty access token is treated as not logged in. The user sees a toast, is sent to
        	// the login screen with argument 0, and nothing is posted.
        	if (SWTUApp.getAppdata(TopicDiscussActivity.this).getAccesstoken().equals("")) {
				Messenger.showToast(TopicDiscussActivity.this, "请登录后再操作！");
				AppUtils.startLogin(TopicDiscussActivity.this,0);
           } else {
				answerText=queryHelper.id(R.id.et_analyse).getTirmText();
				// The text read by getTirmText is checked with AppUtils.isEmpty; an empty analysis
				// is refused with a toast and no request.
				if (AppUtils.isEmpty(answerText)) {
					Messenger.showToast(TopicDiscussActivity.this, "请输入分析！");
				} else {
					Map<String, String> param = new HashMap<String,String>();
					param.put("testid", testId+"");
					param.put("accessToken", SWTUApp.getAppdata(TopicDiscussActivity.this).getAccesstoken());
					param.put("content", answerText);
					// Posted without the request dialog. The reply arrives in onAccessComplete
					// under the "submit" flag.
					queryHelper.request().showDialog(false).setFlag("submit").setParams(param).byPost("http://203.0.113.10:8080/SWHTSApp/submitTestAnalyse",this);
				}
			}
            break;
        }
	}
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// page is raised before the request is sent. If the reply carries errorcode 1,
		// onAccessComplete lowers it again.
		page++;
		Map<String, String>params=new HashMap<String,String>();
		params.put("testId", testId+"");
		params.put("page", page+"");
		queryHelper.request().setFlag("add").setParams(params).byGet("http://203.0.113.10:8080/SWHTSApp/getTestAnalyse", this);
	}
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		loadDiscuss();
	}
}
