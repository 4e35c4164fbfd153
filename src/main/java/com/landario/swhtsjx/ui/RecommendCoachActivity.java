/*
 * Collects three scores for a coach (responsibility, attitude and technology) and submits them by
 * GET with the access token and coach id. Each score row opens a popup of five values, and
 * dimension records which row opened it so the chosen value lands in the matching field and label.
 * A score of 0 means not chosen, and confirm refuses to send until all three are non-zero. A
 * successful reply shows a thanks popup and sets all three scores and labels back to unchosen.
 */
package com.landario.swhtsjx.ui;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.landario.swhtsjx.R;
import com.landario.swhtsjx.SWTUApp;
import com.landario.swhtsjx.common.Messenger;
import com.landario.swhtsjx.common.TitleBarBuilder;
import com.landario.swhtsjx.dao.BaseActivity;
import com.landario.swhtsjx.entitys.CoachDetail;
import com.landario.swhtsjx.network.MQuery;
import com.landario.swhtsjx.network.NetAccess.NetAccessListener;
import com.landario.swhtsjx.network.NetResult;

import java.util.HashMap;
import java.util.Map;

public class RecommendCoachActivity extends BaseActivity implements
		OnClickListener, NetAccessListener {
	private MQuery query;
	/**
	 * Each score holds 0 or one of 100, 80, 60, 40 and 20; 0 means the user has not picked yet.
	 */
	private int responsibilityScore = 0;// 责任评价
	private int attitudeScore = 0; // 态度评价
	private int technologyScore = 0; // 技术评价
	/**
	 * 1 is responsibility, 2 attitude and 3 technology. It is set by the row click just before the
	 * popup opens and read by the score buttons.
	 */
	private int dimension = 1;// 选择的评价维度
	/**
	 * Read once in initData from the app data, not at send time.
	 */
	private String accessToken = "";// 用户令牌accesstoken
	private String coachId = "";// 教练的Id
	private PopupWindow scorePopup;
	private CoachDetail coach;
	PopupWindow thanksPopup;

	// 评分弹窗
	private void showScorePopup(View view) {
		// Callers null scorePopup first, so a new content view is inflated on each open and the
		// five buttons are wired to onClick every time.
		if (scorePopup == null) {
			View contentView = LayoutInflater.from(this).inflate(
					R.layout.dialog_choice_coach_detail, null);
			contentView.setFocusableInTouchMode(true);
			scorePopup = new PopupWindow(contentView, LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
		}
		scorePopup.getContentView().findViewById(R.id.tv_hundred)
				.setOnClickListener(this);
		scorePopup.getContentView().findViewById(R.id.tv_eighty)
				.setOnClickListener(this);
		scorePopup.getContentView().findViewById(R.id.tv_sixty)
				.setOnClickListener(this);
		scorePopup.getContentView().findViewById(R.id.tv_forty)
				.setOnClickListener(this);
		scorePopup.getContentView().findViewById(R.id.tv_twenty)
				.setOnClickListener(this);

		scorePopup.setFocusable(true);
		// 点击外部消失
		scorePopup.setOutsideTouchable(true);
		// 设置允许在外点击消失
		scorePopup.setBackgroundDrawable(new BitmapDrawable());
		// Drops the popup below the clicked row, shifted 95 px to the right.
		scorePopup.showAsDropDown(view, 95, 0);
	}

	@Override
	public void createActivity(Bundle savedInstanceState) {
		setContentView(R.layout.activity_recommend_detail);
	}

	@Override
	public void initData() {
		Intent intent = getIntent();
		// initView reads the coach's fields without a null check, so the intent must carry a
		// CoachDetail under "coach". coachId comes separately from the "id" extra.
		coach = (CoachDetail) intent.getSerializableExtra("coach");

		coachId = intent.getStringExtra("id");
		query = new MQuery(this);
		accessToken = SWTUApp.getAppdata(this).getAccesstoken();
	}

	@Override
	public void initView() {
		new TitleBarBuilder(this).setTitle("推荐教练").setLeftClickListener(this);
		query.id(R.id.btn_confirm).clicked(this);
		query.id(R.id.img_head).image(coach.getImage());
		query.id(R.id.tv_name).text(coach.getName());
		query.id(R.id.tv_exp).text(coach.getExperience());
		query.id(R.id.tv_recommend_sum).text(coach.getRecommend());
		query.id(R.id.layout_choice_responsibility).clicked(this);
		query.id(R.id.layout_choice_attitude).clicked(this);
		query.id(R.id.layout_choice_technology).clicked(this);
	}

	@Override
	public void onAccessComplete(boolean isSuccess, String result,
			VolleyError error, String flag) {
		if (NetResult.isSuccess(this, isSuccess, result, error)) {
			Messenger.showToast(this, "推荐成功！");
			// The old thanks popup is dismissed and cleared first, so the window below is always
			// rebuilt with its title text set.
			if (thanksPopup != null) {
				thanksPopup.dismiss();
				thanksPopup = null;
			}
			View myView = null;
			if (thanksPopup == null) {

				View view = LayoutInflater.from(this).inflate(
						R.layout.dialog_thanks, null);
				view.setFocusableInTouchMode(true);
				myView = LayoutInflater.from(this).inflate(
						R.layout.activity_recommend_detail, null);
				thanksPopup = new PopupWindow(view, LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT);
				((TextView) view.findViewById(R.id.tv_title))
						.setText("感谢你的推荐信息！");
				view.setOnKeyListener(new RecommendCoachKeyListener(this));

			}
			thanksPopup.getContentView().findViewById(R.id.btn_return)
					.setOnClickListener(this);
			thanksPopup.setFocusable(true);
			thanksPopup.setOutsideTouchable(false);
			thanksPopup.showAtLocation(myView, Gravity.CENTER, 17, 17);
			// Labels and scores return to unchosen, so the next recommendation must pick all three
			// again.
			query.id(R.id.tv_choice_responsibility).text("请选择");
			query.id(R.id.tv_choice_attitude).text("请选择");
			query.id(R.id.tv_choice_technology).text("请选择");
			responsibilityScore = 0;// 责任评价
			attitudeScore = 0; // 态度评价
			technologyScore = 0; // 技术评价
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_left:
			finish();
			break;

		case R.id.layout_choice_responsibility:
			// Closing any open popup first lets showScorePopup build a new one anchored to this
			// row.
			if (scorePopup != null) {
				scorePopup.dismiss();
				scorePopup = null;
			}
			dimension = 1;
			showScorePopup(v);
			break;
		case R.id.layout_choice_attitude:
			if (scorePopup != null) {
				scorePopup.dismiss();
				scorePopup = null;
			}
			dimension = 2;
			showScorePopup(v);
			break;
		case R.id.layout_choice_technology:
			if (scorePopup != null) {
				scorePopup.dismiss();
				scorePopup = null;
			}
			dimension = 3;
			showScorePopup(v);
			break;
		// Every score button follows the same pattern: it writes the value and label for the
		// current dimension, then closes and clears the popup. For example, dimension 2 with the
		// 80 button sets attitudeScore to 80 and the attitude label to "80分".
		case R.id.tv_hundred:
			if (dimension == 1) {
				query.id(R.id.tv_choice_responsibility).text("100分");
				responsibilityScore = 100;
			} else if (dimension == 2) {
				query.id(R.id.tv_choice_attitude).text("100分");
				attitudeScore = 100;
			} else if (dimension == 3) {
				query.id(R.id.tv_choice_technology).text("100分");
				technologyScore = 100;
			}
			scorePopup.dismiss();
			scorePopup = null;
			break;
		case R.id.tv_eighty:
			if (dimension == 1) {
				query.id(R.id.tv_choice_responsibility).text("80分");
				responsibilityScore = 80;
			} else if (dimension == 2) {
				query.id(R.id.tv_choice_attitude).text("80分");
				attitudeScore = 80;
			} else if (dimension == 3) {
				query.id(R.id.tv_choice_technology).text("80分");
				technologyScore = 80;
			}
			scorePopup.dismiss();
			scorePopup = null;
			break;
		case R.id.tv_sixty:
			if (dimension == 1) {
				query.id(R.id.tv_choice_responsibility).text("60分");
				responsibilityScore = 60;
			} else if (dimension == 2) {
				query.id(R.id.tv_choice_attitude).text("60分");
				attitudeScore = 60;
			} else if (dimension == 3) {
				query.id(R.id.tv_choice_technology).text("60分");
				technologyScore = 60;
			}
			scorePopup.dismiss();
			scorePopup = null;
			break;
		case R.id.tv_forty:
			if (dimension == 1) {
				query.id(R.id.tv_choice_responsibility).text("40分");
				responsibilityScore = 40;
			} else if (dimension == 2) {
				query.id(R.id.tv_choice_attitude).text("40分");
				attitudeScore = 40;
			} else if (dimension == 3) {
				query.id(R.id.tv_choice_technology).text("40分");
				technologyScore = 40;
			}
			scorePopup.dismiss();
			scorePopup = null;
			break;
		case R.id.tv_twenty:
			if (dimension == 1) {
				query.id(R.id.tv_choice_responsibility).text("20分");
				responsibilityScore = 20;
			} else if (dimension == 2) {
				query.id(R.id.tv_choice_attitude).text("20分");
				attitudeScore = 20;
			} else if (dimension == 3) {
				query.id(R.id.tv_choice_technology).text("20分");
				technologyScore = 20;
			}
			scorePopup.dismiss();
			scorePopup = null;
			break;
		case R.id.btn_confirm:
			// Checks run in the order responsibility, attitude, technology, and only the first
			// missing one is reported. For example, scores of 80, 0 and 0 show only the attitude
			// message.
			if (responsibilityScore == 0) {
				Messenger.showToast(this, "请选择责任评价！");
			} else if (attitudeScore == 0) {
				Messenger.showToast(this, "请选择态度评价！");
			} else if (technologyScore == 0) {
				Messenger.showToast(this, "请选技术评价！");
			} else {
				Map<String, String> params = new HashMap<String, String>();
				params.put("accessToken", accessToken);
				params.put("coachId", coachId);
				params.put("responsibility", "" + responsibilityScore);
				params.put("attitude", "" + attitudeScore);
				params.put("technology", "" + technologyScore);
				// No flag is set here, and onAccessComplete does not check one.
				query.request().showDialog(false).setParams(params)
						.byGet("http://203.0.113.10:8080/SWHTSApp/recommendCoach", this);
			}
			break;
		case R.id.btn_return:
			// Handles the thanks popup's return button, wired in onAccessComplete.
			thanksPopup.dismiss();
			thanksPopup = null;
			break;
		}
	}

	/**
	 * Only clears the reference without dismissing the window; RecommendCoachKeyListener is
	 * constructed with this activity.
	 */
	void closeWindow() {
		thanksPopup = null;
	}
}
