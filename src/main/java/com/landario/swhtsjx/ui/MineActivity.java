/*
 * Shows the signed-in user's profile: avatar, nickname, sex, driving school, and the latest
 * subject one and subject four test results. It first renders the UserInfo handed over in the
 * launching intent, then re-renders after a server reload that any UserInfo arriving through
 * OnDataUpdate triggers. The "info" response replaces userInfo, copies the avatar and nickname
 * into the stored LoginInfo, and repaints the same views. initView reads query and userInfo, so it
 * depends on initData having set both. Clicks lead to the test-record, group-buy, post, carpool
 * and road-trip screens, the profile editor, logout, or the home screen.
 */
package com.landario.swhtsjx.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.landario.swhtsjx.MainActivity;
import com.landario.swhtsjx.R;
import com.landario.swhtsjx.SWTUApp;
import com.landario.swhtsjx.common.TitleBarBuilder;
import com.landario.swhtsjx.dao.BaseActivity;
import com.landario.swhtsjx.entitys.LoginInfo;
import com.landario.swhtsjx.entitys.UserInfo;
import com.landario.swhtsjx.network.MQuery;
import com.landario.swhtsjx.network.NetAccess.NetAccessListener;
import com.landario.swhtsjx.network.NetResult;
import com.landario.swhtsjx.util.AppUtils;

import java.util.HashMap;

/**
 * 个人资料 【名称，头像,驾校,科目一时间 科目四时间】
 */
public class MineActivity extends BaseActivity implements View.OnClickListener,
		NetAccessListener {

	/**
	 * Does both view lookup and binding and network requests; it is built in initData, so no
	 * method may use it before that.
	 */
	private MQuery query;
	/**
	 * Starts as the intent's "info" extra; the "info" response replaces it, and the edit screen
	 * receives whichever copy is current.
	 */
	private UserInfo userInfo;

	@Override
	public void OnDataUpdate(Object dataobj) {
		// The UserInfo payload only signals that the profile changed; its contents are ignored and
		// fresh data is fetched with the stored access token.
		if (dataobj instanceof UserInfo) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("accessToken", SWTUApp.getAppdata(MineActivity.this)
					.getAccesstoken());
			// Appending "" turns the stored driving type into a string, because the parameter map
			// holds only strings.
			map.put("drivingType", SWTUApp.getAppdata(MineActivity.this)
					.getDrivingType()
					+ "");
			// The "info" flag routes the response to the matching branch of onAccessComplete.
			query.request().setFlag("info").setParams(map)
					.byGet("http://203.0.113.10:8080/SWHTSApp/getUserDetails", this);

		}
	}

	@Override
	public void createActivity(Bundle savedInstanceState) {
		setContentView(R.layout.activity_mine);
	}

	@Override
	public void initData() {
		// The launching intent must carry a UserInfo under "info"; otherwise userInfo stays null
		// and initView fails on its first getter.
		userInfo = (UserInfo) getIntent().getSerializableExtra("info");
		query = new MQuery(this);
	}

	@Override
	public void initView() {
		TitleBarBuilder builder = new TitleBarBuilder(this);
		builder.setTitle("个人中心").setLeftClickListener(this).showRightImage()
				.setRightImageResource(R.drawable.selector_btn_home_return)
				.setRightImageClickListener(this);
		query.id(R.id.layout_subjectone_record).clicked(this);
		query.id(R.id.layout_subjectfour_record).clicked(this);
		query.id(R.id.layout_mygroupon).clicked(this);
		query.id(R.id.layout_my_post).clicked(this);
		query.id(R.id.layout_my_carpool).clicked(this);
		query.id(R.id.layout_my_roadtrip).clicked(this);
		query.id(R.id.btn_mine).clicked(this);
		query.id(R.id.btn_logout).clicked(this);
		query.id(R.id.img_head).image(userInfo.getUserImage());
		query.id(R.id.tv_name).text(userInfo.getNickName());
		// Sex code 0 shows the male label and 1 the female label; any other code leaves tv_sex as
		// the layout set it.
		if (userInfo.getSex() == 0) {
			query.id(R.id.tv_sex).text("男");
		} else if (userInfo.getSex() == 1) {
			query.id(R.id.tv_sex).text("女");
		}
		query.id(R.id.tv_school).text(userInfo.getDrivingSchool());
		// Type 1 fills the subject one row and type 4 the subject four row, and other types are
		// skipped. If two entries share a type, the later one overwrites the earlier: for [type 1
		// score 80, type 1 score 92], tv_score_one ends as "92分".
		for (int i = 0; i < userInfo.getTestList().size(); i++) {
			if (userInfo.getTestList().get(i).getType() == 1) {
				query.id(R.id.tv_score_one).text(
						userInfo.getTestList().get(i).getScore() + "分");
				query.id(R.id.tv_time_one).text(
						userInfo.getTestList().get(i).getTime());
				query.id(R.id.tv_sent_time_one).text(
						userInfo.getTestList().get(i).getSendTime());
			} else if (userInfo.getTestList().get(i).getType() == 4) {
				query.id(R.id.tv_score_four).text(
						userInfo.getTestList().get(i).getScore() + "分");
				query.id(R.id.tv_time_four).text(
						userInfo.getTestList().get(i).getTime());
				query.id(R.id.tv_send_time_four).text(
						userInfo.getTestList().get(i).getSendTime());
			}

		}

	}

	@Override
	public void onAccessComplete(boolean isSuccess, String result,
			VolleyError error, String flag) {
		// Only the "info" request is issued here, so no other flag is handled.
		if (flag.equals("info")) {
			if (NetResult.isSuccess(this, isSuccess, result, error)) {
				// NetResult.isSuccess has already accepted the response; the "data" object is
				// re-serialised and bound to UserInfo.
				JSONObject object = JSONObject.parseObject(result);
				String data = object.getJSONObject("data").toJSONString();
				userInfo = JSONObject.parseObject(data, UserInfo.class);
				// The cached login record gets the new avatar and nickname and is written back, so
				// later reads of the stored login see the edits.
				LoginInfo loginInfo = SWTUApp.getAppdata(this).getLoginInfo();
				loginInfo.setUserImage(userInfo.getUserImage());
				loginInfo.setUserName(userInfo.getNickName());
				SWTUApp.getAppdata(this).setLoginInfo(loginInfo);
				// Repeats the initView rendering with the refreshed userInfo.
				query.id(R.id.img_head).image(userInfo.getUserImage());
				query.id(R.id.tv_name).text(userInfo.getNickName());
				if (userInfo.getSex() == 0) {
					query.id(R.id.tv_sex).text("男");
				} else if (userInfo.getSex() == 1) {
					query.id(R.id.tv_sex).text("女");
				}
				query.id(R.id.tv_school).text(userInfo.getDrivingSchool());
				for (int i = 0; i < userInfo.getTestList().size(); i++) {
					if (userInfo.getTestList().get(i).getType() == 1) {
						query.id(R.id.tv_score_one).text(
								userInfo.getTestList().get(i).getScore() + "分");
						query.id(R.id.tv_time_one).text(
								userInfo.getTestList().get(i).getTime());
						query.id(R.id.tv_sent_time_one).text(
								userInfo.getTestList().get(i).getSendTime());
					} else if (userInfo.getTestList().get(i).getType() == 4) {
						query.id(R.id.tv_score_four).text(
								userInfo.getTestList().get(i).getScore() + "分");
						query.id(R.id.tv_time_four).text(
								userInfo.getTestList().get(i).getTime());
						query.id(R.id.tv_send_time_four).text(
								userInfo.getTestList().get(i).getSendTime());
					}

				}

			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.layout_left :
				finish();
				break;
			case R.id.btn_mine :
				Intent intent = new Intent(this,EditProfileActivity.class);
				// Passes the current userInfo, so the editor starts from the refreshed copy once a
				// reload has finished.
				intent.putExtra("info", userInfo);
				startActivity(intent);
				break;
			case R.id.layout_subjectone_record :
				// Record types 1 and 4 match the test types shown on this screen.
				AppUtils.openTestRecord(this, 1);
				break;
			case R.id.layout_subjectfour_record :
				AppUtils.openTestRecord(this, 4);
				break;
			case R.id.layout_mygroupon :
				startActivity(new Intent(this, MyGrouponActivity.class));
				break;
			case R.id.layout_my_post :
				startActivity(new Intent(this, MyPostActivity.class));
				break;
			case R.id.layout_my_carpool :
				Intent driverIntent = new Intent(this, MyCarPoolActivity.class);
				driverIntent.putExtra("type", 1);
				startActivity(driverIntent);
				break;
			case R.id.layout_my_roadtrip :
				startActivity(new Intent(this, MyRoadTripActivity.class));
				break;
			// Clearing the token to "" puts the app in the not-logged-in state that
			// MiniSnsActivity checks with an empty-token comparison.
			case R.id.btn_logout :
				SWTUApp.getAppdata(this).setAccesstoken("");
				SWTUApp.getAppdata(this).setUserId("");
				// Asks BaseActivity to close the MoreActivity screen before this screen finishes.
				closeActivity(MoreActivity.class);
				finish();
				break;
			// The right title image is the home-return button set in initView.
			case R.id.layout_right_img :
				startActivity(new Intent(this, MainActivity.class));
				closeActivity(MoreActivity.class);
				finish();
				break;
		}
	}

}
