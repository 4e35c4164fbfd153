/*
 * Lets the user rate the app with one of three choices, submit it and then see a thank-you popup.
 * The three buttons in buttonIds act as a radio group: initView and radioclick check the chosen
 * one, uncheck the rest, and selectedIndex records the choice. Confirm needs a stored access
 * token, maps selectedIndex to a fixed rating text and POSTs it. On success onAccessComplete
 * builds the popup, and its return button or the Back key (through CommentKeyListener and
 * closePopup) clears popupWindow again.
 */
package com.landario.swhtsjx.ui;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.android.volley.VolleyError;
import com.landario.swhtsjx.R;
import com.landario.swhtsjx.SWTUApp;
import com.landario.swhtsjx.dao.BaseActivity;
import com.landario.swhtsjx.network.MQuery;
import com.landario.swhtsjx.network.NetAccess.NetAccessListener;
import com.landario.swhtsjx.network.NetResult;
import com.landario.swhtsjx.common.Messenger;
import com.landario.swhtsjx.common.TitleBarBuilder;

import com.landario.swhtsjx.util.AppUtils;

import java.util.HashMap;

public class CommentActivity extends BaseActivity implements OnClickListener,
		NetAccessListener {

	private MQuery query;
	/**
	 * Position in this array is the rating index: 0, 1 and 2 map to the three rating texts in
	 * onClick.
	 */
	private int[] buttonIds = { R.id.btn_good, R.id.btn_common, R.id.btn_bad };
	/**
	 * Starts at 0 to match the first button being checked in initView.
	 */
	private int selectedIndex = 0;
	PopupWindow popupWindow;

	@Override
	public void createActivity(Bundle savedInstanceState) {
		setContentView(R.layout.activity_comment);
	}

	@Override
	public void initData() {
		query = new MQuery(this);
	}

	@Override
	public void initView() {
		new TitleBarBuilder(this).setTitle("软件点评").setLeftClickListener(this);

		query.id(R.id.btn_confirm).clicked(this);

		for (int i = 0; i < buttonIds.length; i++) {
			if (i == 0) {
				query.id(buttonIds[i]).checked(true);
			} else {
				query.id(buttonIds[i]).checked(false);
			}
		}
	}

	@Override
	public void onAccessComplete(boolean isSuccess, String result, VolleyError error,
			String flag) {
		if (NetResult.isSuccess(this, isSuccess, result, error)) {
			// Any popup still showing from an earlier submit is closed before a new one is built.
			if (popupWindow != null) {
				popupWindow.dismiss();
				popupWindow = null;
			}
			View menuItemView = null;
			// After the reset above popupWindow is null here, so every successful submit builds a
			// fresh popup.
			if (popupWindow == null) {
				View convertView = LayoutInflater.from(this).inflate(
						R.layout.dialog_thanks, null);
				// Focus in touch mode lets the content view receive key events, so the key
				// listener set below can see Back.
				convertView.setFocusableInTouchMode(true);
				menuItemView = LayoutInflater.from(this).inflate(
						R.layout.activity_comment, null);
				popupWindow = new PopupWindow(convertView,
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				convertView.setOnKeyListener(new CommentKeyListener(this));
			}
			popupWindow.getContentView().findViewById(R.id.btn_return)
					.setOnClickListener(this);
			// A focusable popup takes input, and with outside touches off only its own button or
			// Back close it.
			popupWindow.setFocusable(true);
			popupWindow.setOutsideTouchable(false);
			popupWindow.showAtLocation(menuItemView, Gravity.CENTER,
					Gravity.CENTER, Gravity.CENTER);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_left:
			finish();
			break;
		case R.id.btn_confirm:
			// An empty token means nobody is logged in; the user is sent to login and nothing is
			// posted.
			if (SWTUApp.getAppdata(this).getAccesstoken().equals("")) {
				Messenger.showToast(this, "请登录后再提交");
				AppUtils.startLogin(CommentActivity.this, 0);
				return;
			}
			String type = "";
			// For example, selectedIndex 1 posts the middle rating text as the content.
			if (selectedIndex == 0) {
				type = "非常好";
			}
			if (selectedIndex == 1) {
				type = "一般";
			}
			if (selectedIndex == 2) {
				type = "很差";
			}

			HashMap<String, String> params = new HashMap<String, String>();
			params.put("accessToken", SWTUApp.getAppdata(this).getAccesstoken());
			params.put("content", type);
			query.request().showDialog(false).setParams(params)
			.byPost("http://203.0.113.10:8080/SWHTSApp/softComment", this);
			break;
		case R.id.btn_return:
			// Cleared so the next successful submit builds a new popup.
			popupWindow.dismiss();
			popupWindow = null;
		default:
			break;
		}
	}

	/**
	 * Checks the tapped button and unchecks the other two; a view whose id is not in buttonIds
	 * unchecks all three and leaves selectedIndex unchanged.
	 */
	public void radioclick(View v) {
		int id = v.getId();
		for (int i = 0; i < buttonIds.length; i++) {
			if (buttonIds[i] == id) {
				selectedIndex = i;
				query.id(buttonIds[i]).checked(true);
			} else {
				query.id(buttonIds[i]).checked(false);
			}
		}
	}

	// Back has dismissed the popup; nothing dims the window, so only the popup is dropped
	void closePopup() {
		popupWindow = null;
	}
}
