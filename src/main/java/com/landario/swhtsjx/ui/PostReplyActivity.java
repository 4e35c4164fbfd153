/*
 * Shows one forum comment with its paged replies, and lets the user reply to it or praise it. The
 * comment id comes from the launching intent. initData fires two GET requests: one for the
 * comment's details and one for page 1 of its replies. Every request carries a flag ("detail",
 * "get", "add", "send", "agree"), and onAccessComplete branches on that flag to update the views.
 * The page field is shared between the initial load, the footer pull that appends, and the failure
 * path that rolls it back. A successful reply reloads the list from page 1.
 */
package com.landario.swhtsjx.ui;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager.LayoutParams;
import android.widget.EditText;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.landario.swhtsjx.R;
import com.landario.swhtsjx.SWTUApp;
import com.landario.swhtsjx.adapter.ReplyAdapter;
import com.landario.swhtsjx.common.Messenger;
import com.landario.swhtsjx.common.TitleBarBuilder;
import com.landario.swhtsjx.common.UiUtils;
import com.landario.swhtsjx.dao.BaseActivity;
import com.landario.swhtsjx.entitys.CommentDetail;
import com.landario.swhtsjx.entitys.Reply;
import com.landario.swhtsjx.network.MQuery;
import com.landario.swhtsjx.network.NetAccess.NetAccessListener;
import com.landario.swhtsjx.network.NetResult;
import com.landario.swhtsjx.widget.NOScrollListView;
import com.landario.swhtsjx.widget.PullToRefreshView;
import com.landario.swhtsjx.widget.PullToRefreshView.OnFooterRefreshListener;
import com.landario.swhtsjx.widget.PullToRefreshView.OnHeaderRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.landario.swhtsjx.util.AppUtils;

/**
 * 帖子回复
 */
public class PostReplyActivity extends BaseActivity implements OnClickListener,NetAccessListener, OnFooterRefreshListener, OnHeaderRefreshListener{

	/**
	 * Built in initData. initView uses it, so initView depends on initData having run first.
	 */
	private MQuery query;
	/**
	 * Defaults to 0 when the intent has no "commentId" extra. That 0 is then sent as-is in every
	 * request.
	 */
	private int commentId=0;
	private CommentDetail comment;
	/**
	 * Replaced wholesale by a "get" response and appended to by an "add" response.
	 */
	private List<Reply> replies;
	private ReplyAdapter replyAdapter;
	private PullToRefreshView refreshView;
	/**
	 * The last reply page requested. loadReplies resets it to 1, each footer pull increments it,
	 * and an "add" failure with errorcode 1 decrements it again.
	 */
	private int page=1;
	private String replyContent="";
	/**
	 * Set to true by taps on img_reply or et_send, and cleared after a successful send or by
	 * clearReplyFocus.
	 */
	boolean editFocused=false;
	@Override
	public void createActivity(Bundle savedInstanceState) {
		setContentView(R.layout.activity_post_reply);
		this.getWindow().setSoftInputMode(LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		// Walks the whole view tree under R.id.main and attaches a touch listener to every view
		// that is not an EditText.
		this.setHideKeyboardListeners(findViewById(R.id.main));
	}

	@Override
	public void initData() {
		commentId=getIntent().getIntExtra("commentId", 0);
		query=new MQuery(this);
		refreshView=(PullToRefreshView) query.id(R.id.refresh).getView();
		refreshView.setOnFooterRefreshListener(this);
		refreshView.setOnHeaderRefreshListener(this);
		refreshView.setEnablePullTorefresh(false);
		replies=new ArrayList<Reply>();
		replyAdapter=new ReplyAdapter(this);
		((NOScrollListView) query.id(R.id.lv_message_reply).getView()).setFocusable(false);
		query.id(R.id.lv_message_reply).adapter(replyAdapter);
		HashMap<String,String> params=new HashMap<String, String>();
        params.put("commentId", commentId+"");
        // The detail and reply requests are both in flight at once, so either response may arrive
        // first. Each one is routed by its flag rather than by arrival order.
        query.request().setFlag("detail").setParams(params).byGet("http://203.0.113.10:8080/SWHTSApp/getCommentDetails", this);
		loadReplies();
	}
	
	@Override
	public void initView() {
		new TitleBarBuilder(this).setTitle("帖子回复").setLeftClickListener(this);
		query.id(R.id.img_reply).clicked(this);
		query.id(R.id.btn_send_reply).clicked(this);
		query.id(R.id.layout_praise).clicked(this);
		query.id(R.id.et_send).clicked(this);
	}

	/**
	 * 获取帖子评论
	 */
	private void loadReplies(){
		// Resetting to 1 means a later footer pull asks for page 2, even after earlier paging had
		// advanced further.
		page=1;
		HashMap<String, String> params=new HashMap<String, String>();
		params.put("commentId", commentId+"");
		params.put("page", page+"");
		query.request().setFlag("get").setParams(params).byGet("http://203.0.113.10:8080/SWHTSApp/getCommentByOtherList", this);
	}
	
	@Override
	public void onAccessComplete(boolean success, String response, VolleyError error, String flag) {
		// A null response returns here before any flag branch runs, so no refresh indicator is
		// completed on this path.
		if(response==null)return;
		if(flag.equals("detail")){
			if(NetResult.isSuccess(this, success, response, error)){
				JSONObject jobject=JSONObject.parseObject(response);
				comment=JSONObject.parseObject(jobject.getJSONObject("data").toJSONString(), CommentDetail.class);
				query.id(R.id.tv_name).text(comment.getUserName());
				query.id(R.id.img_head).image(comment.getUserImage());
				query.id(R.id.tv_time).text(comment.getSendTime());
				query.id(R.id.tv_reply).text(comment.getContent());
				query.id(R.id.tv_praise_num).text(comment.getAgreeNum()+"");
				((EditText) query.id(R.id.et_send).getView()).setHint("回复："+comment.getUserName());
			}
		}else if(flag.equals("get")){
			// The header indicator is completed before the success check, so it stops in both the
			// success and the failure case.
			refreshView.onHeaderRefreshComplete();
			if(NetResult.isSuccess(this, success, response, error)){
				// A page-1 load replaces the list instead of appending, which drops any pages
				// added by earlier footer pulls.
				replies=JSONArray.parseArray(JSONObject.parseObject(response).getJSONArray("data").toJSONString(),Reply.class);
				replyAdapter.setReplies(replies);
			}else{
				// On failure, only an errorcode other than 1 switches the view into its
				// network-error state.
				if(JSONObject.parseObject(response).getInteger("errorcode")!=1){
					refreshView.setNeterrorStat();
				}
			}
		}else if(flag.equals("add")){
			refreshView.onFooterRefreshComplete();
			if(NetResult.isSuccess(this, success, response, error)){
				JSONArray array=JSONObject.parseObject(response).getJSONArray("data");
				// Appends onto the current list, so page 2 follows whatever page 1 last produced.
				// Example: 10 replies plus 10 more gives 20 shown.
				replies.addAll(JSONArray.parseArray(array.toJSONString(), Reply.class));
				replyAdapter.setReplies(replies);
			}else{
				if(JSONObject.parseObject(response).getInteger("errorcode")==1){
					// Rolls the counter back so the next footer pull asks for the same page number
					// again. Example: page goes from 3 to 2, and the next pull requests 3.
					page--;
				}else{
					refreshView.setNeterrorStat();
				}
			}	
		}else if(flag.equals("send")){
			if(NetResult.isSuccess(this, success, response, error)){
				query.id(R.id.et_send).text("");
				UiUtils.hideSoftInput(PostReplyActivity.this);
				editFocused=false;
				// After a successful send, the box is cleared, the keyboard is hidden, and the
				// list is reloaded from page 1 so the new reply appears.
				loadReplies();
			}
		}else if(flag.equals("agree")){
			if(NetResult.isSuccess(this, success, response, error)){
				Messenger.showToast(this, "点赞成功！");
				// Displays the loaded count plus one. Example: agreeNum 5 shows 6. The same value
				// is shown however many times this succeeds, because comment is not updated.
				query.id(R.id.tv_praise_num).text((comment.getAgreeNum()+1)+"");
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_left:
			finish();
			break;
		case R.id.img_reply:
			UiUtils.focusInput((EditText) query.id(R.id.et_send).getView());
			editFocused=true;
			break;
		case R.id.btn_send_reply:
			// The text is read through getTirmText and kept in replyContent before the emptiness
			// check, so an empty entry is rejected with a toast before any login check or request.
			replyContent=query.id(R.id.et_send).getTirmText();
			if(AppUtils.isEmpty(replyContent)){
				Messenger.showToast(this, "请输入回复内容！");
				return;
			}
			// An empty access token is treated as logged out. The user sees a toast and is sent to
			// login with 0, and no request is made.
			if(SWTUApp.getAppdata(this).getAccesstoken().equals("")){
				Messenger.showToast(this, "请登录后再操作！");
				AppUtils.startLogin(this, 0);
				return;
			}
			HashMap<String, String> params=new HashMap<String, String>();
			params.put("commentId", commentId+"");
			params.put("accessToken", SWTUApp.getAppdata(this).getAccesstoken());
			params.put("content", replyContent);
			// Sent as a POST with the comment id, the token and the content. The result comes back
			// under flag "send".
			query.request().showDialog(false).setFlag("send").setParams(params).byPost("http://203.0.113.10:8080/SWHTSApp/replyComment", this);
			break;
		case R.id.layout_praise:
			if(SWTUApp.getAppdata(this).getAccesstoken().equals("")){
				Messenger.showToast(this, "请登录后再操作！");
				AppUtils.startLogin(this, 0);
				return;
			}
			HashMap<String, String> praiseParams=new HashMap<String, String>();
			// Praise identifies the target as "id" rather than "commentId", along with a fixed
			// "type" of "2".
			praiseParams.put("id", commentId+"");
			praiseParams.put("accessToken", SWTUApp.getAppdata(this).getAccesstoken());
			praiseParams.put("type", "2");
			query.request().showDialog(false).setFlag("agree").setParams(praiseParams).byGet("http://203.0.113.10:8080/SWHTSApp/agressPostOrComment", this);
			break;
		case R.id.et_send:
			editFocused=true;
			break;
		default:
			break;
		}
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Incremented before the request is sent. If that request fails with errorcode 1, the
		// "add" branch undoes it.
		page++;
		HashMap<String, String> params=new HashMap<String, String>();
		params.put("commentId", commentId+"");
		params.put("page", page+"");
		query.request().setFlag("add").setParams(params).byGet("http://203.0.113.10:8080/SWHTSApp/getCommentByOtherList", this);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		loadReplies();
	}
	
	private void setHideKeyboardListeners(View view) {
		// EditText views are skipped so the input field does not get this listener itself. Child
		// views are still visited recursively through ViewGroup.
		if (!(view instanceof EditText)) {
			view.setOnTouchListener(new PostReplyTouchListener(this));
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View innerView = ((ViewGroup) view).getChildAt(i);
				setHideKeyboardListeners(innerView);
			}
		}
	}

	/**
	 * Package-visible, so code outside this class in the same package, such as the touch listener,
	 * can reset the flag.
	 */
	void clearReplyFocus() {
		editFocused=false;
	}
}
