/*
 * Shows one traffic sign at a time from a list that another screen stored in AppData under the key
 * title:trafficId, and lets the user step back and forth with buttons or horizontal swipes.
 * currentIndex is the state shared by the buttons, the swipe handler and OnDataUpdate; each of
 * them moves it and then calls showCurrentTopic to redraw the image, text and counter.
 * slideDirection is set just before each move so showCurrentTopic can pick the matching slide-in
 * animation, while firstShow suppresses the animation on the initial or jumped-to display. The
 * choice button passes one ChoiceResult per sign to ChoiceSignsActivity.
 */
package com.landario.swhtsjx.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.landario.swhtsjx.R;
import com.landario.swhtsjx.SWTUApp;
import com.landario.swhtsjx.common.Messenger;
import com.landario.swhtsjx.common.TitleBarBuilder;
import com.landario.swhtsjx.dao.BaseActivity;
import com.landario.swhtsjx.entitys.AppData;
import com.landario.swhtsjx.entitys.ChoiceResult;
import com.landario.swhtsjx.entitys.ChoiceTopic;
import com.landario.swhtsjx.entitys.Signs;
import com.landario.swhtsjx.network.MQuery;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName com.landario.swhtsjx.ui.SignsDetailActivity.java
 * @Description 交通标志详情界面
 */
public class SignsDetailActivity extends BaseActivity implements
		View.OnClickListener {
	private String title = "";// 标题
	private String trafficId = "0";// 分类id
	Signs currentSigns;
	private MQuery query;
	private List<Signs> signsList;
	private List<ChoiceResult> choiceResults;// 答题结果
	private int currentIndex = 0;// 当前题目索引
	private boolean firstShow = true;// 是否是第一次进题目
	private View animationView;// 显示动画的view
	private int slideDirection = 0;// 切换方向 0：上一题；1：下一题
	private float touchDownX;// 按下时的横坐标
	private float touchUpX;// 拖动后的的横坐标

	@Override
	public void createActivity(Bundle savedInstanceState) {
		setContentView(R.layout.activity_signs_detail);
	}

	@Override
	public void initData() {
		Intent intent = getIntent();
		trafficId = intent.getStringExtra("trafficId");
		title = intent.getStringExtra("title");
		// The start position comes from the caller and defaults to the first sign; it is not
		// range-checked here, so it must be below the list size when showCurrentTopic runs.
		currentIndex = intent.getIntExtra("current", 0);
		query = new MQuery(this);
		animationView = query.id(R.id.layout_animation).getView();
		currentSigns = new Signs();
		signsList = new ArrayList<Signs>();
		AppData app = SWTUApp.getAppdata(this);
		// Replaces the empty list just created; the key must match the one SignsGVListActivity
		// saves under, so title A with id 5 gives A:5.
		signsList = app.getSignsList(title + ":" + trafficId);

		// One blank ChoiceResult per sign keeps the results index-aligned with signsList.
		choiceResults = new ArrayList<ChoiceResult>();
		for (int i = 0; i < signsList.size(); i++) {
			choiceResults.add(new ChoiceResult());
		}

	}

	@Override
	public void initView() {
		new TitleBarBuilder(this).setTitle(title).setLeftClickListener(this);

		// With no signs the counters show 0 and the three navigation buttons are given a null
		// click listener.
		if (signsList != null && signsList.size() != 0) {
			showCurrentTopic();
		} else {
			query.id(R.id.tv_totail).text("0");
			query.id(R.id.tv_content).text("暂无交通标志");
			query.id(R.id.tv_topic_now).text("0");
			query.id(R.id.layout_return_topic).clicked(null);
			query.id(R.id.layout_next_topic).clicked(null);
			query.id(R.id.layout_choice_topic).clicked(null);
		}

	}

	@Override
	public void OnDataUpdate(Object object) {
		// The ChoiceTopic id is used directly as the new index, and firstShow is reset so the jump
		// is drawn without a slide animation.
		if (object instanceof ChoiceTopic) {
			currentIndex = ((ChoiceTopic) object).getId();
			firstShow = true;
			showCurrentTopic();
		}
	}

	private void showCurrentTopic() {
		currentSigns = signsList.get(currentIndex);
		query.id(R.id.tv_totail).text(signsList.size() + "");
		query.id(R.id.img_signs).image(currentSigns.getImage());
		query.id(R.id.tv_content).text(currentSigns.getContent());
		// Numeric addition runs before the string concatenation, so index 4 is shown as 5.
		query.id(R.id.tv_topic_now).text(currentIndex + 1 + "");
		query.id(R.id.layout_return_topic).clicked(this);
		query.id(R.id.layout_next_topic).clicked(this);
		query.id(R.id.layout_choice_topic).clicked(this);
		query.id(R.id.img_signs).clicked(this);
		// The first draw consumes the flag and skips animation; later draws animate by direction,
		// 0 (previous) with push_view_left_in and 1 (next) with push_view_right_in.
		if (firstShow) {
			firstShow = false;
		} else {
			if (slideDirection == 0) {
				animationView.setAnimation(AnimationUtils.loadAnimation(this,
						R.anim.push_view_left_in));
			} else {
				animationView.setAnimation(AnimationUtils.loadAnimation(this,
						R.anim.push_view_right_in));
			}
		}
	}

	Handler handler = new SignsDetailPicHandler(this);

	Bitmap currentBitmap;

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.layout_left:
			finish();
			break;
		case R.id.layout_return_topic:
			// At the first sign, or the last sign in the next case, the index stays unchanged and
			// a toast is shown instead.
			if (currentIndex == 0) {
				Messenger.showToast(SignsDetailActivity.this, "没有上一题了！");
				break;
			}
			slideDirection = 0;
			currentIndex--;
			showCurrentTopic();
			break;
		case R.id.layout_next_topic:
			if (currentIndex == signsList.size() - 1) {
				Messenger.showToast(SignsDetailActivity.this, "没有下一题了！");
				break;
			}
			slideDirection = 1;
			currentIndex++;
			showCurrentTopic();
			break;
		case R.id.img_signs:
			if (signsList != null && signsList.size() != 0) {
				// The list check stops the worker thread from starting when there is no sign to
				// use.
				new SignsDetailBitmapThread(this).start();
			} else {
				Messenger.showToast(this, "获取数据中，请稍后！");
			}
			break;
		case R.id.layout_choice_topic:
			Intent intent = new Intent(SignsDetailActivity.this,
					ChoiceSignsActivity.class);
			// ArrayList is Serializable, so the cast lets the whole result list travel as one
			// extra.
			intent.putExtra("result", (Serializable) choiceResults);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Swipes are only detected when there are signs; otherwise events go straight to normal
		// dispatch.
		boolean dispatch = false;
		if (signsList == null || signsList.size() == 0) {
			dispatch = super.dispatchTouchEvent(ev);
			return dispatch;
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			touchDownX = ev.getX();
			break;
		case MotionEvent.ACTION_UP:
			touchUpX = ev.getX();
			float x = touchUpX - touchDownX;
			// More than 70 pixels of travel to the right means the previous sign: down at 100 and
			// up at 200 gives 100, which steps back. Travel between -70 and 70 falls through to
			// normal dispatch.
			if (x > 70) {
				if (currentIndex == 0) {
					Messenger.showToast(SignsDetailActivity.this, "没有上一题了！");
					// At a boundary the method returns false without calling the superclass
					// dispatch for this up event.
					return dispatch;
				}
				slideDirection = 0;
				currentIndex--;
				showCurrentTopic();
				// Returning true without the superclass dispatch keeps the up event from reaching
				// child views, so a swipe does not also act as a click.
				return true;
			} else if (x < -70) {
				if (currentIndex == signsList.size() - 1) {
					Messenger.showToast(SignsDetailActivity.this, "没有下一题了！");
					return dispatch;
				}
				slideDirection = 1;
				currentIndex++;
				showCurrentTopic();
				return true;
			}
			break;
		default:
			break;
		}

		dispatch = super.dispatchTouchEvent(ev);
		return dispatch;
	}
}
