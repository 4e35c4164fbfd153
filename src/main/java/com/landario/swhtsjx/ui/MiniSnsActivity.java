/*
 * Shows one forum board: a header with image, title, follower count, description, up to two pinned
 * topics and a join button, above a paged topic list. The zero-based board index comes from the
 * intent's "type" extra, and every request sends it as bbsId = index + 1. initData issues the
 * detail and list requests together. onAccessComplete routes each response by flag: "getdetail"
 * and "join" for the header, and "getlist" and "addlist" for the list. The page field is shared:
 * loadList resets it to 1, a footer pull increments it, and a failed "addlist" steps it back.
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
import com.landario.swhtsjx.adapter.PostAdapter;
import com.landario.swhtsjx.common.Messenger;
import com.landario.swhtsjx.common.TitleBarBuilder;
import com.landario.swhtsjx.dao.BaseActivity;
import com.landario.swhtsjx.entitys.BbsDetail;
import com.landario.swhtsjx.entitys.Post;
import com.landario.swhtsjx.network.MQuery;
import com.landario.swhtsjx.network.NetAccess.NetAccessListener;
import com.landario.swhtsjx.network.NetResult;
import com.landario.swhtsjx.util.AppUtils;
import com.landario.swhtsjx.widget.NOScrollListView;
import com.landario.swhtsjx.widget.PullToRefreshView;
import com.landario.swhtsjx.widget.PullToRefreshView.OnFooterRefreshListener;
import com.landario.swhtsjx.widget.PullToRefreshView.OnHeaderRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MiniSnsActivity extends BaseActivity implements View.OnClickListener,
		NetAccessListener, PullToRefreshView.OnFooterRefreshListener,
		PullToRefreshView.OnHeaderRefreshListener {

	private MQuery query;
	private PostAdapter adapter;
	private List<Post> postList;
	private PullToRefreshView refreshView;
	private NOScrollListView postListView;
	/**
	 * Indexed by bbsIndex to caption the board before its details load, so bbsIndex must lie
	 * between 0 and 6.
	 */
	private String[] tabNames = {"科目一","科目二","科目三","科目四","驾校选择","教练","社区交友平台"};
	/**
	 * Zero-based; for example, index 3 selects the subject four caption and is sent as bbsId 4.
	 */
	private int bbsIndex = 0;
	/**
	 * Stays null until the first successful "getdetail"; the join and pinned-topic clicks check it
	 * and show a wait message while it is null.
	 */
	private BbsDetail bbsDetail = null;
	/**
	 * The last page requested; the server numbers pages from 1.
	 */
	private int page = 1;
	
	//加载贴吧详情
	private void loadDetail() {
		HashMap<String, String> values = new HashMap<String, String>();
		values.put("drivingType", SWTUApp.getAppdata(MiniSnsActivity.this).getDrivingType()+"");
		values.put("bbsId", (bbsIndex+1)+"");
		values.put("accessToken", SWTUApp.getAppdata(MiniSnsActivity.this).getAccesstoken());
		// The "getdetail" response fills the header and the join-button label.
		query.request().setFlag("getdetail")
				.setParams(values)
				.byGet("http://203.0.113.10:8080/SWHTSApp/getBBSdetails",
						this);
	}
	
	//加载列表
	private void loadList() {
		// Resetting to 1 makes the next footer pull ask for page 2.
		page = 1;
		HashMap<String, String> values = new HashMap<String, String>();
		values.put("bbsId", (bbsIndex+1)+"");
		values.put("page", page+"");
		query.request().setFlag("getlist")
				.setParams(values)
				.byGet("http://203.0.113.10:8080/SWHTSApp/getTopicList",
						this);
	}

	@Override
	public void OnDataUpdate(Object dataobj) {
		// Only the post-updated and reply-succeeded messages reload the list, which restarts from
		// page 1.
		if(dataobj instanceof String) {
			String msg = (String) dataobj;
			if(msg.equals("帖子更新")) {
				loadList();
			} else if(msg.equals("回复成功")) {
				loadList();
			}
		}
	}

	@Override
	public void createActivity(Bundle savedInstanceState) {
		setContentView(R.layout.activity_mini_sns);
	}

	@Override
	public void initData() {
		bbsIndex = getIntent().getIntExtra("type", 0);
		query = new MQuery(this);
		postList = new ArrayList<Post>();
		adapter = new PostAdapter(this);
		refreshView = (PullToRefreshView) query.id(R.id.refresh).getView();
		refreshView.setOnFooterRefreshListener(this);
		refreshView.setOnHeaderRefreshListener(this);
		refreshView.setEnablePullTorefresh(false);
		
		postListView = (NOScrollListView) query.id(R.id.lv_post).getView();
		postListView.setFocusable(false);
		postListView.setAdapter(adapter);
		
		// The two requests run independently and may complete in either order; the flag keeps
		// their handling apart.
		loadDetail();
		loadList();
	}

	@Override
	public void initView() {
		TitleBarBuilder builder = new TitleBarBuilder(this);
		builder.setTitle("微社区").setLeftClickListener(this).showRightImage()
				.setRightImageResource(R.drawable.selector_btn_publish_post)
				.setRightImageClickListener(this);
		
		// The local tab name stays as the caption until "getdetail" replaces it with the server's
		// board title.
		query.id(R.id.tv_caption).text(tabNames[bbsIndex]);
		query.id(R.id.btn_join).clicked(this);
		query.id(R.id.layout_top_one).clicked(this);
		query.id(R.id.layout_top_two).clicked(this);
	}

	@Override
	public void onAccessComplete(boolean isSuccess, String result,
			VolleyError error, String flag) {
		if(flag.equals("getdetail")) {
			if(NetResult.isSuccess(this, isSuccess, result, error)) {
				result = JSONObject.parseObject(result).getJSONObject("data").toJSONString();
				bbsDetail = JSONObject.parseObject(result, BbsDetail.class);
				query.id(R.id.img_bbs).image(bbsDetail.getImage());
				query.id(R.id.tv_caption).text(bbsDetail.getTitle());
				query.id(R.id.tv_focus).text(bbsDetail.getFocus()+"");
				query.id(R.id.tv_content).text(bbsDetail.getContent());
				// Zero pinned topics hide both rows; exactly one fills the first row and hides the
				// second.
				if(bbsDetail.getListTopicTop() == null || bbsDetail.getListTopicTop().size() == 0) {
					query.id(R.id.layout_top_one).visibility(View.GONE);
					query.id(R.id.layout_top_two).visibility(View.GONE);
				} else {
					if(bbsDetail.getListTopicTop().size() == 1) {
						query.id(R.id.tv_notice).text(bbsDetail.getListTopicTop().get(0).getTitle());
						query.id(R.id.layout_top_two).visibility(View.GONE);
					} 
				} 
				// Two or more pinned topics fill both rows with the first two titles; any beyond
				// that are not shown.
				if(bbsDetail.getListTopicTop() != null && bbsDetail.getListTopicTop().size() >= 2) {
					query.id(R.id.tv_notice).text(bbsDetail.getListTopicTop().get(0).getTitle());
					query.id(R.id.tv_share).text(bbsDetail.getListTopicTop().get(1).getTitle());
				} 			
				
				// isParticipate 1 means the user has joined, so the button offers to cancel.
				if(bbsDetail.getIsParticipate() == 1) {
					query.id(R.id.btn_join).text("取消参与");
				} else {
					query.id(R.id.btn_join).text("参与");
				}
			}
		} else if(flag.equals("getlist")) {
			// The header refresh is completed before the result is checked, so it ends even when
			// the request fails.
			refreshView.onHeaderRefreshComplete(); 
			if(NetResult.isSuccess(this, isSuccess, result, error)) {
				result = JSONObject.parseObject(result).getJSONArray("data").toJSONString();
				// A first-page load replaces the whole list instead of appending.
				this.postList = JSONArray.parseArray(result, Post.class);
				adapter.setPosts(postList);
			} else {
				// The error state is shown when there is no response body or the errorcode is
				// anything other than 1.
				if (result == null || JSONObject.parseObject(result).getInteger("errorcode") != 1) {
					refreshView.setNeterrorStat();
				}
			}
		} else if(flag.equals("addlist")) {
			refreshView.onFooterRefreshComplete();
			if(NetResult.isSuccess(this, isSuccess, result, error)) {
				JSONObject object = JSONObject.parseObject(result);
				JSONArray array = object.getJSONArray("data");
				// Each later page is appended to the posts already loaded.
				postList.addAll(JSONArray.parseArray(array.toJSONString(), Post.class));
				adapter.setPosts(postList);
			} else {
				// Undoes the increment from onFooterRefresh, so the next pull retries the same
				// page: if page 3 fails, page returns to 2 and the next pull asks for 3 again.
				page--;
				if (result == null || JSONObject.parseObject(result).getInteger("errorcode") != 1) {
					refreshView.setNeterrorStat();
				}
			}
		} else if(flag.equals("join")) {
			if(NetResult.isSuccess(this, isSuccess, result, error)) {
				Messenger.showToast(this, NetResult.getMsg(result));
				// Reloads the details so the join button shows the new participation state.
				loadDetail();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_left:
			finish();
			break;
		case R.id.layout_right_img:
			// An empty token means not logged in, so publishing first sends the user to log in.
			if(SWTUApp.getAppdata(MiniSnsActivity.this).getAccesstoken().equals("")) {
				Messenger.showToast(this, "请登录后再操作！");
				AppUtils.startLogin(MiniSnsActivity.this, 0);
			} else {
				Intent intent = new Intent(this, PublishPostActivity.class);
				intent.putExtra("bbsId", (bbsIndex+1));
				startActivity(intent);	
			}
			break;
		case R.id.btn_join:
			if(SWTUApp.getAppdata(MiniSnsActivity.this).getAccesstoken().equals("")) {
				Messenger.showToast(this, "请登录后再操作!");
				AppUtils.startLogin(MiniSnsActivity.this, 0);
			} else {
				// Joining needs the loaded details, so a click before "getdetail" succeeds only
				// shows a wait message.
				if(bbsDetail != null) {
					HashMap<String, String> values = new HashMap<String, String>();
					values.put("bbsId", (bbsIndex+1)+"");
					values.put("accessToken", SWTUApp.getAppdata(MiniSnsActivity.this).getAccesstoken());
					query.request().showDialog(false).setFlag("join")
							.setParams(values)
							.byGet("http://203.0.113.10:8080/SWHTSApp/participateBBS",
									this);						
				} else {
					Messenger.showToast(this, "获取数据中，请稍后！");
				}
			}
			break;
		case R.id.layout_top_one:
			if(bbsDetail != null) {
				if(bbsDetail.getListTopicTop().get(0).getClass() != null) {
					Intent intent = new Intent(this, PostDetailActivity.class);
					// Opens the first pinned topic by its topic id.
					intent.putExtra("postID", bbsDetail.getListTopicTop().get(0).getTopicId());
					startActivity(intent);
				}
			} else {
				Messenger.showToast(this, "获取数据中，请稍后！");
			}
			break;
		case R.id.layout_top_two:
			if(bbsDetail != null) {
				if(bbsDetail.getListTopicTop().get(0).getClass() != null) {
					Intent intent = new Intent(this, PostDetailActivity.class);
					// The second row opens the pinned topic at index 1.
					intent.putExtra("postID", bbsDetail.getListTopicTop().get(1).getTopicId());
					startActivity(intent);
				}
			} else {
				Messenger.showToast(this, "获取数据中，请稍后！");
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Advances the page before the request; a failed "addlist" rolls the increment back.
		page ++;
		HashMap<String, String> values = new HashMap<String, String>();
		values.put("bbsId", (bbsIndex+1)+"");
		values.put("page", page+"");
		query.request().setFlag("addlist")
				.setParams(values)
				.byGet("http://203.0.113.10:8080/SWHTSApp/getTopicList",
						this);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Pulling down reloads from page 1 and replaces the current list.
		loadList();
	}

	
}
