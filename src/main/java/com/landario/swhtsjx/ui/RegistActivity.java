/*
 * Runs the sign-up screen, which has two requests told apart by their flag: "verification" sends a
 * GET for an SMS code for the entered phone number, and "register" POSTs the form after local
 * checks pass. onClick checks the inputs and builds each request. onAccessComplete handles the
 * replies: after a code is sent it posts countdownTask, and after a successful registration it
 * closes the screen. The agreement checkbox is a plain boolean, agreed, that switches the button
 * background each time it is tapped.
 */
package com.landario.swhtsjx.ui;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;

import com.android.volley.VolleyError;
import com.landario.swhtsjx.R;
import com.landario.swhtsjx.common.Messenger;
import com.landario.swhtsjx.common.TitleBarBuilder;
import com.landario.swhtsjx.dao.BaseActivity;
import com.landario.swhtsjx.network.MQuery;
import com.landario.swhtsjx.network.NetAccess.NetAccessListener;
import com.landario.swhtsjx.network.NetResult;

import com.landario.swhtsjx.util.AppUtils;

import java.util.HashMap;

/**
 * 注册界面
 */
public class RegistActivity extends BaseActivity implements OnClickListener,NetAccessListener {
	private String password; // 密码
	private String rePassword; // 二次确认密码
	private String phone; // 手机号
	private String verificationCode; // 验证码
	/**
	 * Starts false, so the user must tap btn_agreed at least once before registering is allowed.
	 */
	private boolean agreed = false; // 是否同意用户协议

	MQuery query;
	/**
	 * A code request is sent only while this equals 60; any other value is taken to mean a send is
	 * already in progress.
	 */
	int countdown = 60;
	Handler handler = new Handler();
	/**
	 * Built with this activity and posted on handler one second after a code is sent successfully.
	 */
	Runnable countdownTask = new RegistCountdown(this);
	
	@Override
	public void createActivity(Bundle savedInstanceState) {
		setContentView(R.layout.activity_register);
	}
	
	@Override
	public void initData() {
		query = new MQuery(this);
		query.id(R.id.btn_verification).clicked(this);
	}

	@Override
	public void initView() {
		new TitleBarBuilder(this).setTitle("注册");
		
		query.id(R.id.layout_left).clicked(this);
		query.id(R.id.btn_verification).clicked(this); // 验证码按钮
		query.id(R.id.btn_register).clicked(this); // 注册按钮
		query.id(R.id.btn_agreed).clicked(this); // 已读用户协议按钮
		query.id(R.id.tv_user_agree).clicked(this);
	}

	@Override
	public void onAccessComplete(boolean success, String result, VolleyError error, String flag) {
		// The flag set on each request picks the branch; replies with any other flag are ignored.
		if (flag.equals("verification")) {
			if(NetResult.isSuccess(this, success, result, error)){
				Messenger.showToast(this, "发送成功，请查看！");
				// The first tick is delayed by 1000 ms, so countdown still reads 60 for the first
				// second after the code is sent.
				handler.postDelayed(countdownTask, 1000);
			}
		} else if (flag.equals("register")) {
			if(NetResult.isSuccess(this, success, result, error)){
				Messenger.showToast(this, "注册成功！");
				finish();
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		/*
		 * 注册界面相关内容
		 */
		case R.id.btn_verification: // 发送验证码按钮
			phone = query.id(R.id.et_phone).getTirmText();
			if (AppUtils.isEmpty(phone)) {
				Messenger.showToast(this, "请输入手机号码！");
				break;
			}
			// If countdown is not 60, only a toast is shown and no request is sent.
			if(countdown == 60){
				HashMap<String,String> params = new HashMap<String,String>();
				params.put("phone", phone);
				// Type "0" is sent with the phone number for every code request from this screen.
				params.put("type", "0");
				query.request().setFlag("verification")
					.showDialog(false)
					.setParams(params)
					.byGet("http://203.0.113.10:8080/SWHTSApp/getPhoneCaptcha", this);
			}else{
				Messenger.showToast(this, "短信发送中，请稍后！");
			}
			break;

		case R.id.btn_register:
			password = query.id(R.id.et_pwd).getTirmText();
			rePassword = query.id(R.id.et_repwd).getTirmText();
			phone = query.id(R.id.et_phone).getTirmText();
			verificationCode = query.id(R.id.et_verification).getTirmText();
			// The checks run in a fixed order and stop at the first failure, so only one toast is
			// shown; the password is checked before the phone number.
			if (AppUtils.isEmpty(password)) {
				Messenger.showToast(this, "请输入密码");
				break;
			}
			// Only the lower bound is checked here: "12345" (5 chars) is rejected and "123456"
			// passes.
			if(password.length()<6){
				Messenger.showToast(this, "请输入6~16位的密码！");
				break;
			}
			if (AppUtils.isEmpty(rePassword)) {
				Messenger.showToast(this, "请再次输入密码");
				break;
			}
			if (!password.equals(rePassword)) {
				Messenger.showToast(this, "两次输入的密码不一致！");
				break;
			}
			if (AppUtils.isEmpty(verificationCode)) {
				Messenger.showToast(this, "请输入验证码！");
				break;
			}
			if (AppUtils.isEmpty(phone)) {
				Messenger.showToast(this, "请输入手机号码！");
				break;
			}
			if (!AppUtils.isMobileNumber(phone)) {
				Messenger.showToast(this, "请输入正确的手机号码！");
				break;
			}
			if (!agreed) {
				Messenger.showToast(this, "请勾选用户协议");
				break;
			}
			// 向服务器发送注册请求
			HashMap<String,String> params = new HashMap<String,String>();
			params.put("phone", phone);
			// A fixed suffix is added to the password and the result goes through
			// AppUtils.encrypt; the plain password itself is never put into params.
			params.put("password", AppUtils.encrypt(password + "SWHTSJX"));
			params.put("verificationCode", verificationCode);
			params.put("SIM", ((TelephonyManager)getSystemService(TELEPHONY_SERVICE)).getSimOperatorName());
			((TelephonyManager)getSystemService(TELEPHONY_SERVICE)).getDeviceId();
			params.put("IMEI", ((TelephonyManager)getSystemService(TELEPHONY_SERVICE)).getDeviceId());
			params.put("phoneBrand", Build.BRAND);
			DisplayMetrics metric = new DisplayMetrics();  
	        ((WindowManager)getSystemService(WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metric);
	        int width = metric.widthPixels;     // 屏幕宽度（像素）  
	        int height = metric.heightPixels;
	        // If either dimension reads 0, an empty string is sent; otherwise a 1080 x 1920 screen
	        // gives "1080*1920".
	        params.put("phoneResolution", (width == 0 || height == 0) ? "" : width + "*" + height);
	        
	        params.put("phoneROM", AppUtils.getRom(this));
	        params.put("registerSys", "android");
	        // The dialog text is shown while the POST runs, and the reply comes back to
	        // onAccessComplete with flag "register".
	        query.request().setFlag("register").showDialog("注册中...",false)
			.setParams(params)
			.byPost("http://203.0.113.10:8080/SWHTSApp/register", this);
			
			break;

		case R.id.btn_agreed:
			// Each tap flips agreed and swaps the background to match, so the picture always shows
			// the current state.
			if (agreed == true) {
				agreed = false;
				query.id(R.id.btn_agreed).background(R.drawable.btn_read_unin);
			} else {
				agreed = true;
				query.id(R.id.btn_agreed).background(R.drawable.btn_read_in);
			}

			break;

		case R.id.tv_user_agree:
			AppUtils.openWebPage(this, "用户协议", "file:///android_asset/synopsis/xieyi.html");
			break;

		/*
		 * 标题栏相关内容
		 */
		case R.id.layout_left:
			finish();
			break;
		}
	}
}
