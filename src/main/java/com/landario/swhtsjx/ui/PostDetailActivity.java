/*
 * Shows one forum topic with its paged comments, and lets a signed-in user like the topic or reply
 * to it. Every request reports to the single onAccessComplete, and the flag picks the branch:
 * "detail" fills the header, "get" replaces the comments with page 1, "add" appends the next page,
 * "agree" raises the like count, and "send" closes the reply box and reloads both detail and
 * comments. The page counter is shared: loadComments resets it, onFooterRefresh raises it, and the
 * "add" branch steps it back on errorcode 1. The replying flag ties the reply box to the comment
 * button and to the touch handler that hides the keyboard.
 */
package com.landario.swhtsjx.ui;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.EditText;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.landario.swhtsjx.R;
import com.landario.swhtsjx.SWTUApp;
import com.landario.swhtsjx.adapter.CommentAdapter;
import com.landario.swhtsjx.adapter.PostImageAdapter;
import com.landario.swhtsjx.common.Messenger;
import com.landario.swhtsjx.common.TitleBarBuilder;
import com.landario.swhtsjx.common.UiUtils;
import com.landario.swhtsjx.dao.BaseActivity;
import com.landario.swhtsjx.entitys.Comment;
import com.landario.swhtsjx.entitys.PostDetail;
import com.landario.swhtsjx.network.MQuery;
import com.landario.swhtsjx.network.NetAccess.NetAccessListener;
import com.landario.swhtsjx.network.NetResult;
import com.landario.swhtsjx.widget.NOScrollGridView;
import com.landario.swhtsjx.widget.NOScrollListView;
import com.landario.swhtsjx.widget.PullToRefreshView;
import com.landario.swhtsjx.widget.PullToRefreshView.OnFooterRefreshListener;
import com.landario.swhtsjx.widget.PullToRefreshView.OnHeaderRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.landario.swhtsjx.util.AppUtils;

public class PostDetailActivity extends BaseActivity implements OnClickListener,NetAccessListener,OnFooterRefreshListener,OnHeaderRefreshListener{
	MQuery query;
	private int topicId=0;
	private PostDetail postDetail;
	private List<Comment> comments;
	private PullToRefreshView refreshView;
	private PostImageAdapter imageAdapter;
	private CommentAdapter commentAdapter;
	private int page=1;
	private String replyText="";
	/**
	 * True while the reply box is open. It is set by the comment button and cleared by a
	 * successful send, by a touch outside the box while it is empty, or by cancelReply.
	 */
	boolean replying=false;
	@Override
	public void createActivity(Bundle savedInstanceState) {
		setContentView(R.layout.activity_post_detail);
		// Bound once the layout is inflated, so every view under main that is not an EditText gets
		// the dismiss listener.
		bindKeyboardDismiss(findViewById(R.id.main));
	}
	@Override
	public void initData() {
		topicId=getIntent().getIntExtra("postID", 0);
		query=new MQuery(this);
		imageAdapter=new PostImageAdapter(this);
		query.id(R.id.gv_img).adapter(imageAdapter);
		comments=new ArrayList<Comment>();
		commentAdapter=new CommentAdapter(this);
		query.id(R.id.lv_reply).adapter(commentAdapter);
		((NOScrollListView)query.id(R.id.lv_reply).getView()).setFocusable(false);
		((NOScrollGridView)query.id(R.id.gv_img).getView()).setFocusable(false);
		refreshView=(PullToRefreshView)query.id(R.id.refresh).getView();
		refreshView.setOnFooterRefreshListener(this);
		refreshView.setOnHeaderRefreshListener(this);
		refreshView.setEnablePullTorefresh(false);
		HashMap<String, String> params=new HashMap<String, String>();
		params.put("topicId", topicId+"");
		// The detail request and the first comment page are sent together; their responses may
		// arrive in either order, since the flags keep them apart.
		query.request().setFlag("detail").setParams(params).byGet("http://203.0.113.10:8080/SWHTSApp/getTopicDetails", this);
		loadComments();
	}
	
	private void loadComments() {
		// Resetting to 1 makes the next footer pull ask for page 2.
		page=1;
		HashMap<String, String> params=new HashMap<String, String>();
		params.put("topicId", topicId+"");
		params.put("page", page+"");
		query.request().setFlag("get").setParams(params).byGet("http://203.0.113.10:8080/SWHTSApp/getCommentList", this);
	}
	@Override
	public void initView() {
	    new TitleBarBuilder(this).setTitle("帖子详情").setLeftClickListener(this);
	    query.id(R.id.layout_praise).clicked(this);
	    query.id(R.id.layout_comment).clicked(this);
	    query.id(R.id.btn_send_reply).clicked(this);
	}
	@Override
	public void onAccessComplete(boolean success, String result,
			VolleyError error, String tag) {
		// Every branch runs only for a non-null result; the tag given to setFlag chooses which
		// one.
		if(result!=null){
			if(tag.equals("detail")){
				if (NetResult.isSuccess(this,success,result,error)) {
					JSONObject jsonObject = JSONObject.parseObject(result);
					postDetail=JSONObject.parseObject(jsonObject.getJSONObject("data").toJSONString(), PostDetail.class);
					query.id(R.id.img_head).image(postDetail.getUserImage());
					query.id(R.id.tv_name).text(postDetail.getUserName());
					query.id(R.id.tv_time).text(postDetail.getSendTime());
					query.id(R.id.tv_title).text(postDetail.getTitle());
					query.id(R.id.tv_content).text(postDetail.getContent());
					query.id(R.id.tv_address).text(postDetail.getAddress());
					query.id(R.id.tv_agree).text(postDetail.getAgreeNum()+"");
					query.id(R.id.tv_comment).text(postDetail.getCommentNum()+"");
					imageAdapter.setPostImages(postDetail.getImagelist());
					// The adapter is set again after the images change, so the grid rebinds to the
					// new list.
					query.id(R.id.gv_img).adapter(imageAdapter);
					((EditText)query.id(R.id.et_send).getView()).setHint("回复："+postDetail.getUserName());
				}
			}else if(tag.equals("get")){
				// The header spinner is stopped before the success check, so it stops on failure
				// too.
				refreshView.onHeaderRefreshComplete();
				if (NetResult.isSuccess(this,success,result,error)) {
					   JSONObject jsonObject = JSONObject.parseObject(result);
					   JSONArray array=jsonObject.getJSONArray("data");
					   // Page 1 replaces the whole list, dropping any pages appended earlier.
					   comments=JSONArray.parseArray(array.toJSONString(), Comment.class);
					   commentAdapter.setComments(comments);
				}else{
					// A failed load with errorcode 1 leaves the view as it is; any other code
					// marks a network error.
					if (JSONObject.parseObject(result).getInteger("errorcode")!=1) {
						refreshView.setNeterrorStat();
					}
				}
			}else if(tag.equals("add")){
				refreshView.onFooterRefreshComplete();
				if (NetResult.isSuccess(this,success,result,error)) {
					   JSONObject jsonObject = JSONObject.parseObject(result);
					   JSONArray array=jsonObject.getJSONArray("data");
					   comments.addAll(JSONArray.parseArray(array.toJSONString(), Comment.class));
					   commentAdapter.setComments(comments);
					}else if(JSONObject.parseObject(result).getInteger("errorcode")==1){
						// Steps back the increment from onFooterRefresh, so the next pull asks for
						// the same page again; for example, page 2 failing with code 1 resets page
						// to 1, and the next pull asks for 2.
						page--;
					} else {
						refreshView.setNeterrorStat();
					}
			}else if(tag.equals("agree")){
				if (NetResult.isSuccess(this,success,result,error)) {
					Messenger.showToast(this, "点赞成功！");
					// Shows the agreeNum from the last detail load plus one; postDetail itself is
					// not changed.
					query.id(R.id.tv_agree).text((postDetail.getAgreeNum()+1)+"");
				}
			}else if(tag.equals("send")){
				if (NetResult.isSuccess(this,success,result,error)) {
					query.id(R.id.et_send).text("");
					UiUtils.hideSoftInput(this);
					query.id(R.id.layout_reply).visibility(View.GONE);
					replying=false;
					//重新加载评论
					HashMap<String, String> params=new HashMap<String, String>();
					params.put("topicId", topicId+"");
					// Reloads the detail so the comment count updates; loadComments then resets
					// paging and fetches page 1 with the new reply.
					query.request().setFlag("detail").setParams(params).byGet("http://203.0.113.10:8080/SWHTSApp/getTopicDetails", this);
					loadComments();
					notifyData("回复成功");
				}
			}
		}
		
	}
	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
		case R.id.layout_left:
			finish();
			break;
		case R.id.layout_praise:
			// An empty access token counts as signed out: a toast is shown and the login page
			// opens instead of sending the like.
			if (SWTUApp.getAppdata(this).getAccesstoken().equals("")) {
				Messenger.showToast(this, "请登录后再操作！");
				AppUtils.startLogin(this, 0);
			}else{
				HashMap<String, String> params=new HashMap<String, String>();
				params.put("id", topicId+"");
				params.put("accessToken", SWTUApp.getAppdata(this).getAccesstoken());
				params.put("type", "1");
				query.request().showDialog(false).setFlag("agree").setParams(params).byGet("http://203.0.113.10:8080/SWHTSApp/agressPostOrComment", this);
			}
			break;
		case R.id.layout_comment:
			if (SWTUApp.getAppdata(this).getAccesstoken().equals("")) {
				Messenger.showToast(this, "请登录后再操作！");
				AppUtils.startLogin(this, 0);
			}else{
				query.id(R.id.layout_reply).visibility(View.VISIBLE);
				UiUtils.focusInput((EditText)query.id(R.id.et_send).getView());
				replying=true;
			}
			break;
		case R.id.btn_send_reply:
			replyText=query.id(R.id.et_send).getTirmText();
			if (AppUtils.isEmpty(replyText)) {
				Messenger.showToast(this, "请输入回复内容！");
				break;
			}
			HashMap<String, String> params=new HashMap<String, String>();
			params.put("topicId", topicId+"");
			params.put("accessToken", SWTUApp.getAppdata(this).getAccesstoken());
			params.put("content", replyText);
			query.request().showDialog(false).setFlag("send").setParams(params).byPost("http://203.0.113.10:8080/SWHTSApp/replyTopic", this);
			break;
		}
	}
	// Touching anywhere outside an input closes an empty reply box and hides the keyboard
	private void bindKeyboardDismiss(final View view) {
		// Sets the listener on each non-EditText view, then recurses into the children of each
		// ViewGroup, so taps on inputs don't dismiss anything.
		if (!(view instanceof EditText)) {
			view.setOnTouchListener(new OnTouchListener() {
				@Override
				public boolean onTouch(View v, final MotionEvent event) {
					// The box closes only when it is empty, so text the user has typed is kept
					// while the keyboard is hidden.
					if (replying&& AppUtils.isEmpty(query.id(R.id.et_send).getTirmText())) {
						query.id(R.id.layout_reply).visibility(View.GONE);
						 replying=false;
					}
					UiUtils.hideSoftInput(PostDetailActivity.this);
					// Returning false lets the touch pass on to the view's own handling, so
					// buttons under the listener still get their clicks.
					return false;
				}
			});
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View innerView = ((ViewGroup) view).getChildAt(i);
				bindKeyboardDismiss(innerView);
			}
		}
	}
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Raised before the request is sent; the "add" branch steps it back when the server
		// answers with errorcode 1.
		page += 1;
		HashMap<String, String> params=new HashMap<String, String>();
		params.put("topicId", topicId+"");
		params.put("page", page+"");
		query.request().setFlag("add").setParams(params).byGet("http://203.0.113.10:8080/SWHTSApp/getCommentList", this);
	}
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		loadComments();
	}
	/**
	 * Only clears the flag; the reply box's visibility and text are left as they are.
	 */
	void cancelReply() {
		replying=false;
	}
}
