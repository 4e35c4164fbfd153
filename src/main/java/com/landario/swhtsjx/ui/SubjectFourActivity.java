/*
 * Menu screen for subject-four practice. onClick either opens the matching screen directly or, for
 * entries that need an account, starts login with a number from 2 to 5. After login, OnDataUpdate
 * receives an UpdateLogin carrying that number, opens the screen the user tapped, and refreshes
 * the cached accessToken. initData loads a random-question list from app data and falls back to
 * the local database when that list is empty. Both exam entries refuse to start while the list is
 * empty. onAccessComplete stores a downloaded question list into the per-vehicle list in app data.
 */
package com.landario.swhtsjx.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.landario.swhtsjx.R;
import com.landario.swhtsjx.SWTUApp;
import com.landario.swhtsjx.common.Messenger;
import com.landario.swhtsjx.common.TitleBarBuilder;
import com.landario.swhtsjx.dao.BaseActivity;
import com.landario.swhtsjx.database.TopicDao;
import com.landario.swhtsjx.entitys.Subject;
import com.landario.swhtsjx.entitys.UpdateLogin;
import com.landario.swhtsjx.network.MQuery;
import com.landario.swhtsjx.network.NetAccess.NetAccessListener;
import com.landario.swhtsjx.network.NetResult;
import com.landario.swhtsjx.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 科目四界面
 */
public class SubjectFourActivity extends BaseActivity implements
		View.OnClickListener, NetAccessListener {
	/**
	 * Replaced in initData by the intent's subjectId extra, which also falls back to 4.
	 */
	private int subjectId = 4;
	private MQuery query;
	private List<Subject> subjects;
	private int drivingType = 1;
	/**
	 * Read in initData and again after each login event. The menu checks compare it with the empty
	 * string.
	 */
	private String accessToken = "";
	/**
	 * A non-empty list is required by both the random test and the mock exam entries.
	 */
	private List<Subject> randomSubjects = new ArrayList<Subject>();

	@Override
	public void OnDataUpdate(Object obj) {
		if (obj instanceof UpdateLogin) {
			UpdateLogin updateLogin = (UpdateLogin) obj;
			// The numbers 2 to 5 match those passed to startLogin in onClick, so after logging in
			// the user lands on the screen they tapped.
			if (updateLogin.getType() == 2) { // 错题笔记
				AppUtils.openErrorTopic(this, subjectId);
			} else if (updateLogin.getType() == 3) { // 统计数据
				AppUtils.openCountData(this, subjectId);
			} else if (updateLogin.getType() == 4) { // 考试记录
				AppUtils.openTestRecord(this, subjectId);
			} else if (updateLogin.getType() == 5) { // 最新看点
				AppUtils.openTop(this, subjectId);
			}
			// The token is read again so later taps no longer go through login.
			accessToken = SWTUApp.getAppdata(this).getAccesstoken();
		}
	}

	@Override
	public void createActivity(Bundle savedInstanceState) {
		setContentView(R.layout.activity_subject1);
	}

	@Override
	public void initData() {
		subjectId = getIntent().getIntExtra("subjectId", 4);
		query = new MQuery(this);
		accessToken = SWTUApp.getAppdata(this).getAccesstoken();
		drivingType = SWTUApp.getAppdata(this).getDrivingType();
		// The cache key is drivingType:subjectId:province. For example, licence type 1 and subject
		// 4 give "1:4:" followed by the chosen province.
		randomSubjects = SWTUApp
				.getAppdata(this)
				.getRamdonSubject(
						drivingType + ":" + subjectId + ":"
								+ SWTUApp.getAppdata(this).getChoiceProvince());
		if (randomSubjects == null || randomSubjects.size() == 0) {
			// On an empty cache the questions come from the database and are stored under the same
			// key for next time.
			randomSubjects = new TopicDao(this).querySubjectsWithoutChapter(
					drivingType, subjectId, SWTUApp.getAppdata(this)
							.getChoiceProvince());
			SWTUApp.getAppdata(this)
					.setRamdonSubject(
							randomSubjects,
							drivingType + ":" + subjectId + ":"
									+ SWTUApp.getAppdata(this)
											.getChoiceProvince());
		}
	}

	@Override
	public void initView() {
		new TitleBarBuilder(this).setLeftClickListener(this).setTitle("科目四");
		query.id(R.id.layout_road_signs).clicked(this);
		query.id(R.id.layout_through).clicked(this);
		query.id(R.id.layout_regulation).clicked(this);
		query.id(R.id.layout_top).clicked(this);
		query.id(R.id.layout_section).clicked(this);
		query.id(R.id.layout_practice_test).clicked(this);
		query.id(R.id.layout_test_record).clicked(this);
		query.id(R.id.layout_count_data).clicked(this);
		query.id(R.id.layout_error_topic).clicked(this);
		query.id(R.id.bbs_entrance).clicked(this);
		query.id(R.id.layout_test_random).clicked(this);
	}

	@Override
	public void onAccessComplete(boolean ok, String result, VolleyError error,
			String requestId) {
		// requestId is not checked, so any successful response is parsed as a subject list.
		if (NetResult.isSuccess(this, ok, result, error)) {
			JSONObject object = JSONObject.parseObject(result);
			subjects = JSONArray.parseArray(object.getJSONArray("data")
					.toJSONString(), Subject.class);
			// Licence types 1, 2 and 3 each have their own list, and any other type is parsed but
			// not stored.
			if (drivingType == 1) { // 小车
				SWTUApp.getAppdata(this).setSmallCarSubjectFourList(subjects);
			} else if (drivingType == 2) { // 货车
				SWTUApp.getAppdata(this).setTruckSubjectFourList(subjects);
			} else if (drivingType == 3) { // 客车
				SWTUApp.getAppdata(this).setCoachSubjectFourList(subjects);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_section: // 章节练习
			Intent intent = new Intent(this, PracticeSectionFourActivity.class);
			intent.putExtra("type", subjectId);
			this.startActivity(intent);
			break;
		case R.id.layout_left: // 返回
			this.finish();
			break;
		case R.id.layout_test_random: // 随机测试
			if (randomSubjects == null || randomSubjects.size() == 0) {
				Messenger.showToast(this, "暂无试题！");
				return;
			}
			// Unlike the mock exam, the random test does not require login.
			AppUtils.startExam(this, 4, 0, 2);
			break;
		case R.id.layout_practice_test: // 模拟考试
			if (randomSubjects == null || randomSubjects.size() == 0) {
				Messenger.showToast(this, "暂无试题！");
				return;
			}
			// Reads the token fresh from app data rather than the accessToken field. Login here
			// uses 0, which matches none of the branches in OnDataUpdate.
			if (SWTUApp.getAppdata(this).getAccesstoken().equals("")) { // 登录
				Messenger.showToast(this, "请登录后再操作！");
				AppUtils.startLogin(this, 0);
				return;
			}
			Intent practiceIntent = new Intent(this, PracticeTestActivity.class);
			practiceIntent.putExtra("subjectId", subjectId);
			this.startActivity(practiceIntent);
			break;
		case R.id.layout_error_topic: // 错题笔记
			// Without a token, login starts with 2 so that OnDataUpdate opens the error notes
			// afterwards.
			if (accessToken.equals("")) {
				AppUtils.startLogin(this, 2);
			} else {
				AppUtils.openErrorTopic(this, subjectId);
			}
			break;
		case R.id.layout_count_data: // 统计数据
			if (accessToken.equals("")) {
				AppUtils.startLogin(this, 3);
			} else {
				AppUtils.openCountData(this, subjectId);
			}
			break;
		case R.id.layout_test_record: // 考试记录
			if (accessToken.equals("")) {
				AppUtils.startLogin(this, 4);
			} else {
				AppUtils.openTestRecord(this, subjectId);
			}
			break;
		case R.id.bbs_entrance: // 论坛入口
			AppUtils.openSnsPage(this, 3);
			break;
		case R.id.layout_road_signs: // 道路标识
			this.startActivity(new Intent(this, RoadSignsActivity.class));
			break;
		case R.id.layout_through: // 交通事故图解
			Intent throughIntent = new Intent(this, SignsGVListActivity.class);
			throughIntent.putExtra("trafficId", "6");
			throughIntent.putExtra("title", "交通事故图解");
			this.startActivity(throughIntent);
			break;
		case R.id.layout_regulation: // 驾考法规
			AppUtils.openWebPage(this, "驾考法规",
					"file:///android_asset/ddt/falufagui.html");
			break;
		case R.id.layout_top: // 最新看点
			// Login with 5 brings the user to the latest-highlights screen after signing in.
			if (accessToken.equals("")) {
				AppUtils.startLogin(this, 5);
			} else {
				AppUtils.openTop(this, subjectId);
			}
			break;
		default:
			break;
		}
	}

}
