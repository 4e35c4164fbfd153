/*
 * Drives a practice screen that steps through topics numbered 1 to 100, each with four answer
 * options. Clicking an option marks it through selectOption. Next-topic jumps to a random other
 * number via pickRandomTopic and hides revealed panels with resetState, while previous-topic steps
 * down by one. A ChoiceTopic event sets the current number directly. When the intent's "type"
 * extra is 1, every third next-topic click opens a popup whose three buttons are routed back into
 * onClick.
 */
package com.landario.swhtsjx.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.landario.swhtsjx.R;
import com.landario.swhtsjx.common.Messenger;
import com.landario.swhtsjx.common.TitleBarBuilder;
import com.landario.swhtsjx.dao.BaseActivity;
import com.landario.swhtsjx.entitys.ChoiceTopic;
import com.landario.swhtsjx.network.MQuery;

import java.util.Random;

public class RandomAnswerActivity extends BaseActivity implements
		OnClickListener {

	/**
	 * Parallel to checkTextIds: indexes 0 to 3 map to options A to D, and selectedIndex indexes
	 * both arrays.
	 */
	private int[] checkImageIds = { R.id.img_check_a, R.id.img_check_b,
			R.id.img_check_c, R.id.img_check_d };
	private int[] checkTextIds = { R.id.tv_check_a, R.id.tv_check_b,
			R.id.tv_check_c, R.id.tv_check_d };
	private MQuery query;
	private int topicNo = 1;
	/**
	 * Read from the intent's "type" extra, default 0; only the value 1 advances answeredCount.
	 */
	private int topicType = 0;
	private int answeredCount = 0;// 回答过的题目数量
	private boolean collected; // 是否收藏
	/**
	 * Stays 0 (option A) until an option is clicked. resetState does not change it, so the
	 * previous choice carries over to the next topic.
	 */
	private int selectedIndex = 0; // 选择的答案
	PopupWindow popupWindow;

	@Override
	public void OnDataUpdate(Object event) {
		if (event instanceof ChoiceTopic) {

			ChoiceTopic choicetopic = (ChoiceTopic) event;
			topicNo = choicetopic.getId();
			query.id(R.id.tv_now_no).text(
					String.valueOf(choicetopic.getId()));

		}

	}

	@Override
	public void createActivity(Bundle savedInstanceState) {
		setContentView(R.layout.activity_answer);
	}

	@Override
	public void initData() {
		topicType = getIntent().getIntExtra("type", 0);
		query = new MQuery(this);
	}

	@Override
	public void initView() {
		new TitleBarBuilder(this)
				.setTitle("随机练习详情")
				.setLeftClickListener(this)
				.showRightImage()
				.setRightImageResource(R.drawable.selector_btn_share)
				.setRightImageClickListener(this);
		query.id(R.id.layout_checked_a).clicked(this);
		query.id(R.id.layout_checked_b).clicked(this);
		query.id(R.id.layout_checked_c).clicked(this);
		query.id(R.id.layout_checked_d).clicked(this);
		query.id(R.id.layout_last_topic).clicked(this);
		query.id(R.id.layout_next_topic).clicked(this);
		query.id(R.id.layout_choice_topic).clicked(this);
		query.id(R.id.layout_look_answer).clicked(this);
		query.id(R.id.layout_collect).clicked(this);
		query.id(R.id.btn_analyze).clicked(this);
		query.id(R.id.layout_more_discuss).clicked(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_left:
			finish();
			break;
		case R.id.layout_right_img:
			Messenger.showToast(this, "分享");
			break;
		// 选择答案A
		case R.id.layout_checked_a: {
			selectOption(0);
		}
			break;
		// 选择答案B
		case R.id.layout_checked_b: {
			selectOption(1);
		}
			break;
		// 选择答案C
		case R.id.layout_checked_c: {
			selectOption(2);
		}
			break;
		// 选择答案D
		case R.id.layout_checked_d: {
			selectOption(3);
		}
			break;
		// 上一题
		case R.id.layout_last_topic: {
			// Stops at 1, and the label is refreshed either way. resetState is not called on this
			// path, so any shown answer or analysis stays visible.
			if (topicNo == 1) {
				Messenger.showToast(this, "没有上一题！");
			} else {
				topicNo--;
			}

			query.id(R.id.tv_now_no).text(
					String.valueOf(topicNo));

		}
			break;
		// 下一题
		case R.id.layout_next_topic: {
			// Topic 100 blocks advancing even though the next number is random; any other current
			// value draws a fresh one.
			if (topicNo == 100) {
				Messenger.showToast(this, "没有下一题");
			} else {
				pickRandomTopic(topicNo);
				if (topicType == 1) {
					answeredCount++;
				}
				resetState();
			}

			query.id(R.id.tv_now_no).text(
					String.valueOf(topicNo));

			// Reached only after three counted advances in type 1 mode. The counter goes back to 0
			// afterwards, so the popup returns every third advance.
			if (answeredCount == 3) {
				// Any earlier popup is dismissed and nulled first, so the null check below always
				// builds a new window.
				if (popupWindow != null) {
					popupWindow.dismiss();
					popupWindow = null;
				}
				View myView = null;
				if (popupWindow == null) {

					View view = LayoutInflater.from(this).inflate(
							R.layout.dialog_push, null);
					view.setFocusableInTouchMode(true);
					myView = LayoutInflater.from(this).inflate(
							R.layout.activity_answer, null);
					popupWindow = new PopupWindow(view,
							LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT);
					view.setOnKeyListener(new RandomAnswerKeyListener(this));

				}
				popupWindow.getContentView().findViewById(R.id.btn_recommend)
						.setOnClickListener(this);
				popupWindow.getContentView().findViewById(R.id.btn_comment)
						.setOnClickListener(this);
				popupWindow.getContentView().findViewById(R.id.btn_return)
						.setOnClickListener(this);
				popupWindow.setFocusable(true);
				popupWindow.setOutsideTouchable(false);
				popupWindow.showAtLocation(myView, Gravity.CENTER, 17, 17);

				answeredCount = 0;

			}

		}
			break;

		// 选择题目
		case R.id.layout_choice_topic: {
			startActivity(new Intent(RandomAnswerActivity.this,
					ChoiceTopicActivity.class));
		}
			break;
		// 查看答案
		case R.id.layout_look_answer: {
			query.id(R.id.layout_answer).visibility(View.VISIBLE);
			// Compares the stored index with 1 (option B). For any other index, the selected
			// option's text is coloured red instead.
			if (selectedIndex == 1) {
				query.id(R.id.tv_answer).text("您答对了！标准答案是：");
			} else {
				query.id(checkTextIds[selectedIndex]).textColor(0xffda2f2f);
			}
		}
			break;
		// 收藏
		case R.id.layout_collect: {
			// Toggles only the local flag and icon; no request is made.
			if (collected) {
				collected = false;
				query.id(R.id.img_collect).image(
						R.drawable.ico_collect_topic_up);
			} else {
				collected = true;
				query.id(R.id.img_collect).image(
						R.drawable.ico_collect_topic_down);
			}
		}
			break;
		// 解析
		case R.id.btn_analyze: {
			query.id(R.id.layout_analysis).visibility(View.VISIBLE);
		}
			break;
		// 更多讨论
		case R.id.layout_more_discuss: {
			startActivity(new Intent(RandomAnswerActivity.this,
					TopicDiscussActivity.class));
		}
			break;
		case R.id.btn_recommend:
			startActivity(new Intent(RandomAnswerActivity.this,
					CoachRecommendActivity.class));
			break;
		case R.id.btn_return:
			// Reached from the popup's return button, which is wired only while popupWindow is
			// set.
			popupWindow.dismiss();
			popupWindow = null;
			break;
		case R.id.btn_comment:
			startActivity(new Intent(RandomAnswerActivity.this,
					CommentActivity.class));
			break;
		}
	}

	/**
	 * Marks one option as chosen and the other three as unchosen. For example, index 2 sets C's
	 * image to selected, sets A, B and D to unselected, and records 2 in selectedIndex.
	 */
	private void selectOption(int index) {
		for (int i = 0; i < checkImageIds.length; i++) {
			if (i == index) {
				selectedIndex = i;
				query.id(checkImageIds[i]).image(R.drawable.img_choice_in);
			} else {
				query.id(checkImageIds[i]).image(R.drawable.img_choice_unin);
			}
		}
	}

	// 恢复原状
	private void resetState() {
		// Hides the answer and analysis panels and restores all four option texts to the default
		// colour, undoing the red set by look-answer.
		query.id(R.id.layout_answer).visibility(View.GONE);
		query.id(R.id.layout_analysis).visibility(View.GONE);
		for (int i = 0; i < checkTextIds.length; i++) {
			query.id(checkTextIds[i]).textColor(0xff003333);
		}
	}

	// 随机选择题目
	private void pickRandomTopic(int current) {
		int newTopic;
		// nextInt(100) returns 0 to 99 and the modulo keeps that range, so adding 1 gives 1 to
		// 100. The loop redraws while the result equals current, e.g. with current 37, a draw of
		// 36 repeats.
		while ((newTopic = new Random().nextInt(100) % (100) + 1) == current)
			;
		topicNo = newTopic;
	}

	/**
	 * Only clears the field and does not dismiss the window; RandomAnswerKeyListener receives this
	 * activity when the popup is built.
	 */
	void closePopup() {
		popupWindow = null;
	}
}
