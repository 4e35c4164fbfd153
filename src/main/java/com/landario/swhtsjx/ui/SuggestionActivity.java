/*
 * Collects a feedback text and a phone number, checks them in onClick and posts them to the
 * feedback endpoint along with the user's access token and the system name "android".
 * onAccessComplete shows a success toast and empties both fields.
 */
package com.landario.swhtsjx.ui;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.android.volley.VolleyError;
import com.landario.swhtsjx.R;
import com.landario.swhtsjx.SWTUApp;
import com.landario.swhtsjx.common.Messenger;
import com.landario.swhtsjx.common.TitleBarBuilder;
import com.landario.swhtsjx.dao.BaseActivity;
import com.landario.swhtsjx.network.MQuery;
import com.landario.swhtsjx.network.NetAccess.NetAccessListener;
import com.landario.swhtsjx.network.NetResult;

import java.util.HashMap;

import com.landario.swhtsjx.util.AppUtils;

public class SuggestionActivity extends BaseActivity implements
		OnClickListener, NetAccessListener {

	private MQuery query;
	private String opinion = "";
	private String phone = "";

	@Override
	public void createActivity(Bundle savedInstanceState) {
		setContentView(R.layout.activity_suggestion);
	}

	@Override
	public void initData() {
		query = new MQuery(this);
	}

	@Override
	public void initView() {
		new TitleBarBuilder(this).setTitle("意见反馈").setLeftClickListener(this);
		query.id(R.id.btn_comfirm).clicked(this);
	}

	@Override
	public void onAccessComplete(boolean result, String data, VolleyError error,
			String flag) {
		if (NetResult.isSuccess(this, result, data, error)) {
			Messenger.showToast(this, "提交成功！");
			query.id(R.id.et_opinion).text("");
			query.id(R.id.et_phone).text("");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_comfirm:
			// Values are trimmed before the checks, so input made only of whitespace counts as
			// empty.
			opinion = query.id(R.id.et_opinion).getTirmText();
			phone = query.id(R.id.et_phone).getTirmText();
			// The checks run in order, and each returns early with its own toast: empty opinion,
			// empty phone, then phone format.
			if (AppUtils.isEmpty(opinion)) {
				Messenger.showToast(this, "请输入反馈意见！");
				return;
			}
			if (AppUtils.isEmpty(phone)) {
				Messenger.showToast(this, "请输入联系方式！");
				return;
			}
			if (!AppUtils.isPhoneNumber(phone)) {
				Messenger.showToast(this, "请输入正确的联系方式！");
				return;
			}
			HashMap<String, String> params = new HashMap<String, String>();
			// The token is read from app data at send time.
			params.put("accessToken", SWTUApp.getAppdata(this)
					.getAccesstoken());
			params.put("content", opinion);
			params.put("tel", phone);
			params.put("system", "android");
			// The POST is sent with showDialog(false). Fields are cleared only in the success
			// callback, so a failed send keeps the user's text.
			query.request()
					.showDialog(false)
					.setParams(params)
					.byPost("http://203.0.113.10:8080/SWHTSApp/feedback", this);
			break;
		case R.id.layout_left:
			finish();
			break;
		default:
			break;
		}
	}

}
