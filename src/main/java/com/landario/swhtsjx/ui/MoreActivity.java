/*
 * Shows the signed-in user's profile summary on the driving-life screen and routes taps to info
 * pages, feedback, the profile screen and a version check. initData creates the shared MQuery and
 * sends the user-details request. initView then wires clicks through that same query, so it relies
 * on initData having run first. Responses come back through onAccessComplete, split by the flag
 * given to each request: "info" fills the header, and "update" either offers a download or shows a
 * popup. OnDataUpdate repeats the details request when a UserInfo or UpdateLogin object is pushed
 * to it.
 */
package com.landario.swhtsjx.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.landario.swhtsjx.R;
import com.landario.swhtsjx.SWTUApp;
import com.landario.swhtsjx.common.Messenger;
import com.landario.swhtsjx.common.TitleBarBuilder;
import com.landario.swhtsjx.common.UiUtils;
import com.landario.swhtsjx.dao.BaseActivity;
import com.landario.swhtsjx.entitys.UpdateLogin;
import com.landario.swhtsjx.entitys.UserInfo;
import com.landario.swhtsjx.network.MQuery;
import com.landario.swhtsjx.network.NetAccess.NetAccessListener;
import com.landario.swhtsjx.network.NetResult;
import com.landario.swhtsjx.util.AppUtils;

import java.util.HashMap;

public class MoreActivity extends BaseActivity implements OnClickListener,NetAccessListener {
	private MQuery query;
	/**
	 * Null until the first "info" response succeeds; the profile button checks it so MineActivity
	 * is not started without data.
	 */
	private UserInfo userInfo = null;
	/**
	 * Both fields are filled only from a successful "update" response and otherwise stay empty.
	 */
	String downloadUrl = "";
	String versionNum = "";

	@Override
	public void OnDataUpdate(Object object) {
		// Both accepted types trigger the same details request; any other object is ignored.
		if (object instanceof UserInfo) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("accessToken", SWTUApp.getAppdata(this).getAccesstoken());
			map.put("drivingType",
					SWTUApp.getAppdata(this).getDrivingType() + "");
			query.request()
					.setFlag("info")
					.setParams(map)
					.byGet("http://203.0.113.1:8080/SWHTSApp/getUserDetails",
							this);
		} else if (object instanceof UpdateLogin) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("accessToken", SWTUApp.getAppdata(this).getAccesstoken());
			map.put("drivingType",
					SWTUApp.getAppdata(this).getDrivingType() + "");
			query.request()
					.setFlag("info")
					.setParams(map)
					.byGet("http://203.0.113.1:8080/SWHTSApp/getUserDetails",
							this);
		}
	}

	@Override
	public void createActivity(Bundle bundle) {
		setContentView(R.layout.activity_more);
	}

	@Override
	public void initData() {
		query = new MQuery(this);
		// 是否登录
		if (SWTUApp.getAppdata(this).getAccesstoken().equals("")) {
			Messenger.showToast(this, "请登录后再操作!");
			AppUtils.startLogin(this, 0);
		}
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("accessToken", SWTUApp.getAppdata(this).getAccesstoken());
		map.put("drivingType", SWTUApp.getAppdata(this).getDrivingType() + "");
		query.request()
				.setFlag("info")
				.setParams(map)
				.byGet("http://203.0.113.1:8080/SWHTSApp/getUserDetails",
						this);
	}

	@Override
	public void initView() {
		new TitleBarBuilder(this).setTitle("驾考生活").setLeftClickListener(this);
		query.id(R.id.layout_company_profile).clicked(this);
		query.id(R.id.layout_app_use).clicked(this);
		query.id(R.id.layout_sac).clicked(this);
		query.id(R.id.layout_suggestion).clicked(this);
		query.id(R.id.layout_updata_version).clicked(this);
		query.id(R.id.btn_mine).clicked(this);
		query.id(R.id.layout_updata_version).clicked(this);
	}

	@Override
	public void onAccessComplete(boolean success, String result,
			VolleyError error, String flag) {
		// The flag set on each request picks the branch; a response with any other flag does
		// nothing.
		if (flag.equals("info")) {
			if (NetResult.isSuccess(this, success, result, error)) {
				JSONObject obj = JSONObject.parseObject(result);
				JSONObject user = obj.getJSONObject("data");
				userInfo = JSONObject.parseObject(user.toJSONString(), UserInfo.class);
				query.id(R.id.img_head).image(userInfo.getUserImage());
				query.id(R.id.tv_name).text(userInfo.getNickName());
				// Sex 0 shows male and 1 shows female; any other value leaves the text as laid
				// out.
				if (userInfo.getSex() == 0) {
					query.id(R.id.tv_sex).text("男");
				} else if (userInfo.getSex() == 1) {
					query.id(R.id.tv_sex).text("女");
				}
			}
		} else if (flag.equals("update")) {
			// On success, the download address and version are kept before the confirm dialog is
			// shown, and its listener is handed this activity.
			if (NetResult.isSuccessShowingMsg(this, success, result, error)) {
				JSONObject obj = JSONObject.parseObject(result);
				JSONObject over = obj.getJSONObject("data");
				downloadUrl = over.getString("downloadUrl");
				versionNum = over.getString("versionNum");
				UiUtils.showConfirmDialog(this, "更新版本", "是否下载更新？",
						new MoreUpdateClickListener(this));
			} else {
				View v = getWindow().getDecorView();
				// The popup is inflated once and reused until popupWindow is cleared; its content
				// view is made focusable so the key listener receives key events.
				if (popupWindow == null) {
					View view = LayoutInflater.from(this).inflate(
							R.layout.dialog_version, null);
					view.setFocusableInTouchMode(true);
					popupWindow = new PopupWindow(view,
							LinearLayout.LayoutParams.WRAP_CONTENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					view.setOnKeyListener(new MoreKeyListener(this));
				}
				// The return button's listener is set before every show, so a reused popup is
				// covered too.
				popupWindow.getContentView().findViewById(R.id.btn_return)
						.setOnClickListener(this);
				popupWindow.setFocusable(true);
				popupWindow.setOutsideTouchable(false);
				// Centred over the decor view, offset by 17 in x and y.
				popupWindow.showAtLocation(v, Gravity.CENTER, 17, 17);
			}
		}
	}

	/**
	 * Shared by the failure popup, the return button and closePopup; null means the next failed
	 * check inflates a new popup.
	 */
	PopupWindow popupWindow;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_left:
			finish();
			break;
		case R.id.layout_company_profile:
			AppUtils.openWebPage(this, "公司简介",
					"file:///android_asset/synopsis/jianjie.html");
			break;
		case R.id.layout_app_use:
			startActivity(new Intent(this, AppUserActivity.class));
			break;
		case R.id.layout_sac:
			startActivity(new Intent(this, SacActivity.class));
			break;
		case R.id.layout_suggestion:
			if (SWTUApp.getAppdata(this).getAccesstoken().equals("")) {
				Messenger.showToast(this, "请登录后再操作！");
			} else {
				startActivity(new Intent(this, SuggestionActivity.class));
			}
			break;
		case R.id.btn_mine:
			if (SWTUApp.getAppdata(this).getAccesstoken().equals("")) {
				Messenger.showToast(this, "请登录后再操作！");
			} else if (userInfo != null) {
				Intent intent = new Intent(this, MineActivity.class);
				intent.putExtra("info", userInfo);
				startActivity(intent);
			} else {
				Messenger.showToast(this, "获取数据中，请稍后！");
			}
			break;
		case R.id.layout_updata_version:
			// Dropping the old popup means a failed check inflates a new one.
			if (popupWindow != null) {
				popupWindow = null;
			}
			HashMap<String, String> params = new HashMap<String, String>();
			// The installed version code is sent as text, so 12 becomes "12". The system is fixed
			// to android, and the reply arrives under flag "update".
			params.put("versionNum", AppUtils.getVersionCode(this, getPackageName()) + "");
			params.put("system", "android");
			query.request()
					.setFlag("update")
					.setParams(params)
					.byPost("http://203.0.113.1:8080/SWHTSApp/updateVersion",
							this);
			break;
		case R.id.btn_return:
			// This id belongs to the popup's return button, which is wired just before the popup
			// shows, so popupWindow is set when this runs.
			popupWindow.dismiss();
			popupWindow = null;
			break;
		default:
			break;
		}
	}
	// Back has dismissed the popup; nothing dims the window, so only the popup is dropped
	void closePopup() {
		popupWindow = null;
	}
}
