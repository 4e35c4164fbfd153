/*
 * Sets a new password for the phone number and change flag passed in by the launching Intent, both
 * forwarded unchanged to the server. The confirm button checks the two entries in order and shows
 * one toast for the first problem. When they pass, the password is combined with a fixed suffix,
 * run through AppUtils.encrypt and sent as a GET request. The screen closes only after the server
 * reports success.
 */
package com.landario.swhtsjx.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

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

public class SetPwdActivity extends BaseActivity implements OnClickListener,
		NetAccessListener {

	private MQuery query;

	private String newPassword = "";
	private String rePassword = "";
	private String phone = "";
	/**
	 * Null if the launching Intent had no "changeflag" extra. It is never inspected here, only
	 * sent back as a parameter, and the same holds for phone.
	 */
	private String changeFlag = "";

	@Override
	public void createActivity(Bundle savedInstanceState) {
		setContentView(R.layout.activity_set_pwd);
	}

	@Override
	public void initData() {
		Intent intent = getIntent();
		changeFlag = intent.getStringExtra("changeflag");
		phone = intent.getStringExtra("phone");
		query = new MQuery(this);
	}

	@Override
	public void initView() {
		new TitleBarBuilder(this).setTitle("设置密码").setLeftClickListener(this);
		query.id(R.id.btn_confirm).clicked(this);
	}

	@Override
	public void onAccessComplete(boolean isSuccess, String json,
			VolleyError error, String tag) {
		if (NetResult.isSuccess(this, isSuccess, json, error)) {
			Messenger.showToast(this, "修改成功！");
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_left:
			finish();
			break;
		case R.id.btn_confirm:
			newPassword = query.id(R.id.et_newpwd).getTirmText();
			rePassword = query.id(R.id.et_renewpwd).getTirmText();
			if (AppUtils.isEmpty(newPassword)) {
				Messenger.showToast(this, "请输入密码！");
			} else if (newPassword.length() < 6 || newPassword.length() > 16) {
				Messenger.showToast(this, "请输入6~16位密码!");
			} else if (AppUtils.isEmpty(rePassword)) {
				Messenger.showToast(this, "请再次输入密码！");
			} else if (!newPassword.equals(rePassword)) {
				Messenger.showToast(this, "两次输入的密码不一致！");
			} else {
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("changeflag", changeFlag);
				params.put("phone", phone);
				// The suffix is appended before encrypt, so the server receives the encrypted
				// value of newPassword plus the suffix, not of the password alone.
				params.put(
						"password",
						AppUtils.encrypt(newPassword
								+ "SWHTSJX"));
				query.request()
						.showDialog(false)
						.setParams(params)
						.byGet("http://203.0.113.10:8080/SWHTSApp/resetNewPassword",
								this);
			}
			break;
		}
	}

}
