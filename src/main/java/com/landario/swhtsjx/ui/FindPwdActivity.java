/*
 * Runs the two-step forgotten-password flow. It first requests an SMS code for a phone number,
 * then submits the phone and the code, and on success hands over to SetPwdActivity. Both requests
 * report to this activity and are told apart by flag, "verification" or "phone". createActivity
 * calls initData before initView itself, because the click bindings need the query that initData
 * creates. countdown, handler and countdownTask work together to hold back repeated code requests.
 */
package com.landario.swhtsjx.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.landario.swhtsjx.R;
import com.landario.swhtsjx.common.Messenger;
import com.landario.swhtsjx.common.TitleBarBuilder;
import com.landario.swhtsjx.dao.BaseActivity;
import com.landario.swhtsjx.network.MQuery;
import com.landario.swhtsjx.network.NetAccess.NetAccessListener;
import com.landario.swhtsjx.network.NetResult;

import java.util.HashMap;

import com.landario.swhtsjx.util.AppUtils;

/**
 * 忘记登录密码
 */
public class FindPwdActivity extends BaseActivity implements OnClickListener, NetAccessListener {

	MQuery query;
	private String phone;
	private String verificationCode;
	/**
	 * Starts at 60. btn_verification sends a request only while it still equals 60; any other
	 * value shows a wait toast instead.
	 */
	int countdown = 60;
	Handler handler = new Handler();
	
	/**
	 * Receives this activity, and is first posted from onAccessComplete one second after a code
	 * request succeeds.
	 */
	Runnable countdownTask = new FindPwdCountdown(this);

	@Override
	public void createActivity(Bundle savedInstanceState) {
		setContentView(R.layout.activity_find_pwd);
		initData();
		initView();
	}

	@Override
	public void initData() {
		query = new MQuery(this);
	}

	@Override
	public void initView() {
		new TitleBarBuilder(this).setTitle("找回密码")
				.setLeftClickListener(this);

		query.id(R.id.btn_next).clicked(this);
		query.id(R.id.btn_verification).clicked(this);
	}

	@Override
	public void onAccessComplete(boolean isSuccessful, String responseJson,
			VolleyError error, String flag) {
		// Each request in onClick sets a flag, which picks the branch here; answers with any other
		// flag are ignored.
		if (flag.equals("verification")) {
			if (NetResult.isSuccess(this, isSuccessful, responseJson, error)) {
				Messenger.showToast(this, "发送成功，请查看！");
				// The countdown task is posted only after the server confirms the send, so a
				// failed request leaves countdown at 60 and the user can retry at once.
				handler.postDelayed(countdownTask, 1000);
			}
		} else if (flag.equals("phone")) {
			if (NetResult.isSuccess(this, isSuccessful, responseJson, error)) {
				JSONObject obj = JSONObject.parseObject(responseJson);
				// changeflag is passed on unread to SetPwdActivity together with the phone read at
				// btn_next, and this screen then finishes so that back skips it.
				String changeFlag = obj.getString("changeflag");
				Intent intent = new Intent(this, SetPwdActivity.class);
				intent.putExtra("changeflag", changeFlag);
				intent.putExtra("phone", phone);
				startActivity(intent);
				finish();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_left:
			finish();
			break;
		case R.id.btn_verification:
			// The number is read again on every tap, so editing the field between taps changes
			// what is sent.
			phone = query.id(R.id.et_phone).getTirmText();
			if (AppUtils.isEmpty(phone)) {
				Messenger.showToast(this, "请输入手机号码！");
				break;
			}
			if(countdown == 60) {
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("phone", phone);
				params.put("type", 1 + "");
				query.request().setFlag("verification").showDialog(false)
						.setParams(params)
						.byPost("http://203.0.113.10:8080/SWHTSApp/getPhoneCaptcha", this);
			} else {
				Messenger.showToast(this, "短信发送中，请稍后！");
			}
			break;
		case R.id.btn_next:
			phone = query.id(R.id.et_phone).getTirmText();
			verificationCode = query.id(R.id.et_verification).getTirmText();
			// The phone is checked before the code, so with both fields empty only the phone
			// prompt shows.
			if (AppUtils.isEmpty(phone)) {
				Messenger.showToast(this, "请输入手机号码！");
				break;
			}
			if (AppUtils.isEmpty(verificationCode)) {
				Messenger.showToast(this, "请输入验证码！");
				break;
			}
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("userPhone", phone);
			params.put("verificationCode", verificationCode);
			query.request().showDialog(false).setFlag("phone")
					.setParams(params)
					.byPost("http://203.0.113.10:8080/SWHTSApp/forgetPasswordPhone", this);
			break;

		default:
			break;
		}
	}
}
