/*
 * Changes the signed-in user's password. The button reads three trimmed fields and validates them
 * in order. Only when all checks pass does it POST the current and new passwords, each passed
 * through AppUtils.encrypt, along with the access token. A successful reply shows a toast and
 * closes the screen; a failed one leaves the form as typed.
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
import com.landario.swhtsjx.util.AppUtils;

import java.util.HashMap;

/**
 * @Description: 修改密码
 */
public class ChangePasswordActivity extends BaseActivity implements
	OnClickListener, NetAccessListener {
    private String nowPassword = "";
    private String newPassword = "";
    private String rePassword = "";
    private MQuery query;

    @Override
    public void createActivity(Bundle savedInstanceState) {
	this.setContentView(R.layout.activity_change_pwd);
    }

    @Override
    public void initData() {
	query = new MQuery(this);
    }

    @Override
    public void initView() {
	new TitleBarBuilder(this).setTitle("密码修改").setLeftClickListener(this);
	query.id(R.id.btn_change).clicked(this);
    }

    @Override
    public void onAccessComplete(boolean success, String result,
	    VolleyError error, String flag) {
	if (NetResult.isSuccess(this, success, result, error)) {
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
	case R.id.btn_change:
	    this.nowPassword = query.id(R.id.et_nowpwd).getTirmText();
	    this.newPassword = query.id(R.id.et_newpwd).getTirmText();
	    this.rePassword = query.id(R.id.et_renewpwd).getTirmText();
	    if (AppUtils.isEmpty(this.nowPassword)) {
		Messenger.showToast(this, "请输入当前密码！");
	    } else if (AppUtils.isEmpty(this.newPassword)) {
		Messenger.showToast(this, "请输入新密码！");
	    } else if (this.newPassword.length() < 6
		    || this.newPassword.length() > 16) {
		Messenger.showToast(this, "请输入6~16位密码！");
	    } else if (AppUtils.isEmpty(this.rePassword)) {
		Messenger.showToast(this, "请再次输入新密码！");
	    } else if (!this.newPassword.equals(this.rePassword)) {
		Messenger.showToast(this, "两次输入的密码不一致！");
	    } else {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("accessToken", SWTUApp.getAppdata(this)
			.getAccesstoken());
		// Both passwords get the same fixed suffix appended before AppUtils.encrypt, so both
		// values sent are built the same way from what was typed.
		params.put("password", AppUtils.encrypt(this.nowPassword
			+ "SWHTSJX"));
		params.put("newPassword", AppUtils.encrypt(this.newPassword
			+ "SWHTSJX"));
		query.request().showDialog(false).setParams(params)
			.byPost("http://203.0.113.10:8080/SWHTSApp/changePassword", this);
	    }
	    break;

	default:
	    break;
	}
    }

}
