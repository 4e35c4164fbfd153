/*
 * Builds the first-subject menu screen. initData reads the subject id from the intent and loads
 * the random-exam question list, first from the app-wide cache and otherwise from the local
 * TopicDao, then writes what it found back to the cache. initView wires each menu row to onClick,
 * which opens the practice, exam, statistics, record, ranking, sign and regulation screens. Rows
 * tied to the user's account check the cached access token and start login with a type code.
 * OnDataUpdate later receives that code in an UpdateLogin, opens the matching screen and refreshes
 * the token.
 */
package com.landario.swhtsjx.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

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

import java.util.ArrayList;
import java.util.List;

import com.landario.swhtsjx.util.AppUtils;

public class SubjectOneActivity extends BaseActivity implements OnClickListener,
		NetAccessListener {

	private MQuery query;
	private int subjectId = 0;
	private int drivingType = 1;
	private String accessToken = "";
	/**
	 * randomSubjects decides whether the random and practice exams may start; subjects holds the
	 * list parsed in onAccessComplete.
	 */
	private List<Subject> subjects, randomSubjects;

	@Override
	public void createActivity(Bundle savedInstanceState) {
		setContentView(R.layout.activity_subject1);
	}

	@Override
	public void initData() {
		// Defaults to 0 when the caller passed no subjectId extra.
		subjectId = getIntent().getIntExtra("subjectId", 0);
		query = new MQuery(this);
		// Cached copy of the token; the login-gated rows test this field, so OnDataUpdate must
		// refresh it after a login.
		accessToken = SWTUApp.getAppdata(this).getAccesstoken();
		subjects = new ArrayList<Subject>();
		randomSubjects = new ArrayList<Subject>();
		drivingType = SWTUApp.getAppdata(this).getDrivingType();
		// The cache key joins driving type, subject id and chosen province with colons, so driving
		// type 1, subject 1 and province P give "1:1:P". The same key is rebuilt when storing
		// below, so both must stay in step.
		randomSubjects = SWTUApp
				.getAppdata(this)
				.getRamdonSubject(
						drivingType
								+ ":"
								+ subjectId
								+ ":"
								+ SWTUApp.getAppdata(this)
										.getChoiceProvince());
		// A null or empty cache hit falls back to the database, and the result is written back
		// under the same key even if it is empty.
		if (randomSubjects == null || randomSubjects.size() == 0) {
			TopicDao tDao = new TopicDao(this);
			randomSubjects = tDao.querySubjectsWithoutChapter(drivingType, subjectId,
					SWTUApp.getAppdata(this).getChoiceProvince());
			SWTUApp.getAppdata(this).setRamdonSubject(
					randomSubjects,
					drivingType
							+ ":"
							+ subjectId
							+ ":"
							+ SWTUApp.getAppdata(this).getChoiceProvince());
		}
	}

	// After a login, continue to the page that required it
	@Override
	public void OnDataUpdate(Object object) {
		if (object instanceof UpdateLogin) {
			UpdateLogin updateLogin = (UpdateLogin) object;
			// Type codes 2 to 5 match those passed to startLogin in onClick: 2 error topics, 3
			// counts, 4 test records, 5 ranking. Any other code only refreshes the token.
			if (updateLogin.getType() == 2) {
				AppUtils.openErrorTopic(this, subjectId);
			} else if (updateLogin.getType() == 3) {
				AppUtils.openCountData(this, subjectId);
			} else if (updateLogin.getType() == 4) {
				AppUtils.openTestRecord(this, subjectId);
			} else if (updateLogin.getType() == 5) {
				AppUtils.openTop(this, subjectId);
			}
			accessToken = SWTUApp.getAppdata(this).getAccesstoken();
		}
	}

	@Override
	public void initView() {
		new TitleBarBuilder(this).setLeftClickListener(this).setTitle("科目一");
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
	public void onAccessComplete(boolean result, String data, VolleyError error,
			String flag) {
		// Parses the "data" array into Subject objects and stores the list with the setter for
		// drivingType 1, 2 or 3; other driving types leave the cache untouched.
		if (NetResult.isSuccess(this, result, data, error)) {
			JSONObject jsonObject = JSONObject.parseObject(data);
			JSONArray array = jsonObject.getJSONArray("data");
			subjects = JSONArray.parseArray(array.toJSONString(), Subject.class);
			if (drivingType == 1) {
				SWTUApp.getAppdata(this).setSmallCarSubjectOneList(subjects);
			} else if (drivingType == 2) {
				SWTUApp.getAppdata(this).setTruckSubjectOneList(subjects);
			} else if (drivingType == 3) {
				SWTUApp.getAppdata(this).setCoachSubjectOneList(subjects);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_section:
			Intent section = new Intent(this, PracticeSectionActivity.class);
			section.putExtra("type", subjectId);
			startActivity(section);
			break;
		case R.id.layout_left:
			finish();
			break;
		case R.id.layout_test_random:
			// Both exam rows are blocked with a toast when initData found no questions.
			if (randomSubjects == null || randomSubjects.size() == 0) {
				Messenger.showToast(this, "暂无试题！");
			} else {
				AppUtils.startExam(this, 1, 0, 2);
			}
			break;
		case R.id.layout_practice_test:
			if (randomSubjects == null || randomSubjects.size() == 0) {
				Messenger.showToast(this, "暂无试题！");
			} else {
				// Reads the token from app data rather than the cached field, and passes login
				// type 0, which OnDataUpdate does not act on.
				if (SWTUApp.getAppdata(this).getAccesstoken().equals("")) {
					Messenger.showToast(this, "请登录后再操作！");
					AppUtils.startLogin(this, 0);
				} else {
					Intent intent = new Intent(this, PracticeTestActivity.class);
					intent.putExtra("subjectId", subjectId);
					startActivity(intent);
				}
			}
			break;
		case R.id.layout_error_topic:
			// Each account row sends its own type code to startLogin so that OnDataUpdate can
			// resume the same action once login finishes.
			if (accessToken.equals("")) {
				AppUtils.startLogin(this, 2);
			} else {
				AppUtils.openErrorTopic(this, subjectId);
			}
			break;
		case R.id.layout_count_data:
			if (accessToken.equals("")) {
				AppUtils.startLogin(this, 3);
			} else {
				AppUtils.openCountData(this, subjectId);
			}
			break;
		case R.id.layout_test_record:
			if (accessToken.equals("")) {
				AppUtils.startLogin(this, 4);
			} else {
				AppUtils.openTestRecord(this, subjectId);
			}
			break;
		case R.id.bbs_entrance:
			AppUtils.openSnsPage(this, 0);
			break;
		case R.id.layout_road_signs:
			startActivity(new Intent(this, RoadSignsActivity.class));
			break;
		case R.id.layout_through:
			Intent throughIntent = new Intent(this, SignsGVListActivity.class);
			// Passes the traffic id as the string "6", not an int.
			throughIntent.putExtra("trafficId", "6");
			throughIntent.putExtra("title", "交通事故图解");
			startActivity(throughIntent);
			break;
		case R.id.layout_regulation:
			AppUtils.openWebPage(this, "驾考法规", "file:///android_asset/ddt/falufagui.html");
			break;
		case R.id.layout_top:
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
