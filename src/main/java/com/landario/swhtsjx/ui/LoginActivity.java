/*
 * Signs a user in with either phone and password or a QQ or Weibo access token, then stores the
 * returned session and closes. Clicks start requests that all report to onAccessComplete, told
 * apart by flag: "login" for password sign-in and "bind" for the third-party tokens that
 * loginByOtherAccess sends. Both branches store LoginInfo, the access token and the user id in
 * SWTUApp's app data, then send an UpdateLogin carrying the type this screen was opened with. Only
 * "login" also saves or clears the remembered phone and password. Weibo sign-in needs
 * onActivityResult to pass results on to the stored SsoHandler.
 */
package com.landario.swhtsjx.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.landario.swhtsjx.R;
import com.landario.swhtsjx.SWTUApp;
import com.landario.swhtsjx.common.Messenger;
import com.landario.swhtsjx.dao.BaseActivity;
import com.landario.swhtsjx.entitys.LoginInfo;
import com.landario.swhtsjx.entitys.UpdateLogin;
import com.landario.swhtsjx.network.MQuery;
import com.landario.swhtsjx.network.NetAccess.NetAccessListener;
import com.landario.swhtsjx.network.NetResult;
import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.tencent.connect.auth.QQAuth;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import java.util.HashMap;

import com.landario.swhtsjx.util.AppUtils;

/**
 * 登录
 */
public class LoginActivity extends BaseActivity implements OnClickListener, NetAccessListener {

	private MQuery query;
	private boolean rememberPassword = true;// 记住密码
	private String phone = "";
	private String password = "";
	private SsoHandler ssoHandler;
	/**
	 * Read from the Intent extra type (default 0) and only echoed back in the UpdateLogin sent
	 * after success.
	 */
	private int loginType = 0;

	@Override
	public void createActivity(Bundle savedInstanceState) {
		// 进入时隐藏软键盘
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(R.layout.activity_login);
	}

	@Override
	public void initData() {
		Intent intent = getIntent();
		loginType = intent.getIntExtra("type", 0);
		query = new MQuery(this);
		// Prefills the fields from stored values; these are empty strings if the last password
		// login ran with remembering off.
		phone = SWTUApp.getAppdata(this).getPhone();
		password = SWTUApp.getAppdata(this).getPwd();
	}

	@Override
	public void initView() {
		query.id(R.id.btn_register).clicked(this);
		query.id(R.id.tv_forget_pwd).clicked(this);
		query.id(R.id.btn_login).clicked(this);
		query.id(R.id.btn_remeber).clicked(this);
		query.id(R.id.btn_qq).clicked(this);
		query.id(R.id.btn_weibo).clicked(this);
		query.id(R.id.et_phone).text(phone);
		query.id(R.id.et_pwd).text(password);
	}

	@Override
	public void onAccessComplete(boolean isSuccessful, String responseJson,
			VolleyError error, String flag) {
		if (flag.equals("login")) {
			if (NetResult.isSuccess(this, isSuccessful, responseJson, error)) {
				JSONObject obj = JSONObject.parseObject(responseJson);
				JSONObject dataObj = obj.getJSONObject("data");
				LoginInfo info = new LoginInfo();
				// The data object is read twice: once as LoginInfo, and again for accessToken and
				// userId, which are stored separately.
				info = JSONObject.parseObject(dataObj.toJSONString(), LoginInfo.class);
				SWTUApp.getAppdata(this).setLoginInfo(info);
				String accessToken = dataObj.getString("accessToken");
				String usreId = dataObj.getString("userId");
				SWTUApp.getAppdata(this).setAccesstoken(accessToken);
				SWTUApp.getAppdata(this).setUserId(usreId);
				// rememberPassword is read when the answer arrives, so a toggle made during the
				// request still counts. phone and password are the trimmed values read at
				// btn_login.
				if (rememberPassword) {
					SWTUApp.getAppdata(this).setIsRemeber(true);
					SWTUApp.getAppdata(this).setPhone(phone);
					SWTUApp.getAppdata(this).setPwd(password);
				}else {
					SWTUApp.getAppdata(this).setIsRemeber(false);
					SWTUApp.getAppdata(this).setPhone("");
					SWTUApp.getAppdata(this).setPwd("");
				}
				UpdateLogin update = new UpdateLogin();
				update.setType(loginType);
				// The UpdateLogin goes out before the screen closes.
				notifyData(update);
				finish();
			}
		} else if (flag.equals("bind")) {
			// Stores the same session data as the login branch, but leaves the remembered
			// credentials untouched.
			if (NetResult.isSuccess(this, isSuccessful, responseJson, error)) {
				JSONObject obj = JSONObject.parseObject(responseJson);
				JSONObject dataObj = obj.getJSONObject("data");
				LoginInfo info = new LoginInfo();
				info = JSONObject.parseObject(dataObj.toJSONString(), LoginInfo.class);
				SWTUApp.getAppdata(this).setLoginInfo(info);
				String accessToken = dataObj.getString("accessToken");
				String usreId = dataObj.getString("userId");
				SWTUApp.getAppdata(this).setAccesstoken(accessToken);
				SWTUApp.getAppdata(this).setUserId(usreId);
				UpdateLogin update = new UpdateLogin();
				update.setType(loginType);
				notifyData(update);
				finish();
			}
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.btn_remeber:
			// Flips the flag and swaps the button background to match; the flag starts true, so
			// the first tap turns remembering off.
			if (rememberPassword) {
				rememberPassword = false;
				query.id(R.id.btn_remeber).background(
						R.drawable.bg_remeber_pwd_unin);
			}else {
				rememberPassword = true;
				query.id(R.id.btn_remeber).background(
						R.drawable.bg_remeber_pwd_in);
			}
			break;
		case R.id.tv_forget_pwd:
			intent = new Intent(this, FindPwdActivity.class);
			startActivity(intent);
			break;
		case R.id.btn_register:
			intent = new Intent(this, RegistActivity.class);
			startActivity(intent);
			break;
		case R.id.btn_login:
			phone = query.id(R.id.et_phone).getTirmText();
			password = query.id(R.id.et_pwd).getTirmText();
			if (AppUtils.isEmpty(phone)) {
				Messenger.showToast(this, "请输入手机号码！");
				break;
			}
			if (AppUtils.isEmpty(password)) {
				Messenger.showToast(this, "请输入密码！");
				break;
			}
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("phone", phone);
			params.put("password",
					AppUtils.encrypt(password + "SWHTSJX"));
			params.put("system", "android");
			query.request().setFlag("login").showDialog("登录中...", false)
					.setParams(params).byGet("http://203.0.113.10:8080/SWHTSApp/login", this);
			break;
		case R.id.btn_qq:
			QQAuth qqAuth = QQAuth.createInstance("YOUR_QQ_APP_ID",
					this);
			// A tap while the QQ session is valid logs out instead of logging in, so the next tap
			// starts a login again.
			if (!qqAuth.isSessionValid()) {
				qqAuth.login(this, "all", new LoginQqListener());
			} else {
				qqAuth.logout(this);
			}
			break;
		case R.id.btn_weibo:
			WeiboAuth weiboAuth = new WeiboAuth(this, "YOUR_WEIBO_APP_KEY",
					"http://sns.whalecloud.com/sina2/callback", "");
			// Kept in a field because onActivityResult must pass the authorization result back to
			// it.
			ssoHandler = new SsoHandler(this, weiboAuth);
			ssoHandler.authorize(new LoginWeiboListener());
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// ssoHandler stays null until the Weibo button is tapped, so until then results go
		// straight to super.
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private class LoginQqListener implements IUiListener {

		@Override
		public void onCancel() {

		}

		@Override
		public void onComplete(Object response) {
			// The QQ response is read as JSON text, and only its access_token is used.
			JSONObject jsonObject = JSONObject.parseObject(response.toString());
			String access_token = jsonObject.getString("access_token");
			loginByOtherAccess(access_token);
		}

		@Override
		public void onError(UiError err) {

		}
	}

	private class LoginWeiboListener implements WeiboAuthListener {

		@Override
		public void onCancel() {

		}

		@Override
		public void onComplete(Bundle bundle) {
			// Weibo returns the token in the Bundle under the key access_token.
			String access_token = bundle.getString("access_token");
			loginByOtherAccess(access_token);
		}

		@Override
		public void onWeiboException(WeiboException exception) {

		}
	}

	/**
	 * Sends a third-party token as otheraccessToken with flag bind. QQ and Weibo both use this
	 * call, and nothing in the request says which provider issued the token.
	 */
	public final void loginByOtherAccess(String access_token) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("registerSys", "android");
		params.put("otheraccessToken", access_token);
		query.request().setFlag("bind").showDialog("登录中...", false)
				.setParams(params).byGet("http://203.0.113.10:8080/SWHTSApp/otherLogin", this);
	}
}
