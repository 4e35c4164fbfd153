/*
 * Runs a timed mock exam. initData loads the question list for the saved driving type, subject and
 * province, builds one blank ChoiceResult per question, starts the countdown task and requests an
 * ad; initView wires the clicks and shows the first question. Option taps, swipes and the previous
 * and next buttons all work on the shared currentIndex and choiceResults, and showTopic redraws
 * the screen from that state. submitExam grades every question against its stored answer and posts
 * the whole paper; onAccessComplete opens the result page when the post succeeds. OnDataUpdate
 * lets a question be jumped to directly.
 */
package com.landario.swhtsjx.ui;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.VideoView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.landario.swhtsjx.AppPaths;
import com.landario.swhtsjx.MainActivity;
import com.landario.swhtsjx.R;
import com.landario.swhtsjx.SWTUApp;
import com.landario.swhtsjx.common.Messenger;
import com.landario.swhtsjx.dao.BaseActivity;
import com.landario.swhtsjx.entitys.Advertise;
import com.landario.swhtsjx.entitys.Answer;
import com.landario.swhtsjx.entitys.ChoiceResult;
import com.landario.swhtsjx.entitys.ChoiceTopic;
import com.landario.swhtsjx.entitys.Subject;
import com.landario.swhtsjx.entitys.SubmitAnswer;
import com.landario.swhtsjx.entitys.SubmitSubject;
import com.landario.swhtsjx.network.MQuery;
import com.landario.swhtsjx.network.NetAccess.NetAccessListener;
import com.landario.swhtsjx.network.NetResult;
import com.landario.swhtsjx.util.AppUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Handles clicks from the main layout and from the share dialog's buttons, and network replies,
 * which are told apart by their request flag.
 */
public class SimulateTestFourActivity extends BaseActivity implements OnClickListener, NetAccessListener {

	MQuery query;
	// 用户选择 数组
	private int[] checkImageIds = new int[] { R.id.img_check_a, R.id.img_check_b, R.id.img_check_c, R.id.img_check_d };
	private int[] checkTextIds = new int[] { R.id.tv_check_a, R.id.tv_check_b, R.id.tv_check_c, R.id.tv_check_d };
	// 当前选择题
	private Subject currentSubject;
	// 当前题目下标
	private int currentIndex = 0;
	/**
	 * One entry per question; its index is shared with choiceResults, so both lists must keep the
	 * same length and order.
	 */
	private List<Subject> subjects;
	private VideoView videoView;
	private int subjectId = 1;// 试题种类
	/**
	 * Reset to zero and recounted in submitExam, then sent with the paper and passed to the result
	 * page.
	 */
	private int score = 0;// 得分情况
	long examDuration = 45 * 60 * 1000;
	/**
	 * Sent as the exam time; no method here changes it, so its value depends on what the timer
	 * task writes.
	 */
	long timeSpent = 0;
	/**
	 * Indexed like subjects. choice holds 1–4 for A–D (0 is none) on single and true/false
	 * questions, choiceCheck holds four option slots ("" is unchecked) for multi-select, and a
	 * non-zero result marks the question as answered.
	 */
	private List<ChoiceResult> choiceResults;// 用户选择情况
	private List<Advertise> advertises;

	// 分享界面
	private Dialog shareDialog;
	private View sharePopupView;

	private String[] optionLetters = new String[] { "A", "B", "C", "D" };// 试题选项
	/**
	 * Working copy of the current question's four option slots, reloaded in showTopic and written
	 * back by selectOption.
	 */
	private String[] selectedOptions = new String[] { "", "", "", "" };
	/**
	 * Holds the last loaded picture; it is only set for picture questions, the only kind where the
	 * image view is visible to be tapped.
	 */
	private Bitmap topicBitmap = null;// 题目图片位图

	/**
	 * X positions of the last touch down and up, compared in dispatchTouchEvent to detect a
	 * horizontal swipe.
	 */
	private float touchDownX;
	private float touchUpX;

	// 判断题目是第一是第二次加载
	private boolean firstLoad = true;
	private View topicView;
	// 0：向右边滑动看前一题，1：右侧向左侧滑动看下一题
	private int slideDirection = 0;

	// 题目倒计时
	Handler handler = new Handler();

	/**
	 * Posted in initData and removed in onDestroy, so it stops running once the screen is gone.
	 */
	Runnable timerTask = new SimulateTestFourCountdown(this);

	@Override
	public void createActivity(Bundle savedInstanceState) {
		setContentView(R.layout.activity_simulate_test);
	}

	@Override
	public void initData() {

		// Defaults to 1 when the launching intent carries no subjectId.
		subjectId = getIntent().getIntExtra("subjectId", 1);
		// 获取模拟考试 题目
		subjects = SWTUApp.getAppdata(this)
				.getPracticeSubject(SWTUApp.getAppdata(this).getDrivingType() + ":" + subjectId + ":" + SWTUApp.getAppdata(this).getChoiceProvince());
		// 初始化试题选择情况
		choiceResults = new ArrayList<ChoiceResult>();
		// Each question gets four empty Answer slots up front, so getChoiceCheck().get(0) to
		// get(3) is always valid in showTopic, selectOption and submitExam.
		for (int i = 0; i < subjects.size(); i++) {
			ChoiceResult choiceResult = new ChoiceResult();
			for (int j = 0; j < 4; j++) {
				Answer answer = new Answer();
				answer.setOption("");
				choiceResult.getChoiceCheck().add(answer);
			}
			choiceResults.add(choiceResult);
		}

		query = new MQuery(this);
		topicView = query.id(R.id.topic).getView();
		videoView = (VideoView) query.id(R.id.web_topic).getView();

		// 考试倒计时
		handler.post(timerTask);

		advertises = new ArrayList<Advertise>();
		// 获取广告数据
		Map<String, String> params = new HashMap<String, String>();
		params.put("type", "0");
		// The reply comes back through onAccessComplete with flag "ad".
		query.request().setFlag("ad").setParams(params).byGet("http://203.0.113.10:8080/SWHTSApp/getAd", this);

	}

	@Override
	public void initView() {

		query.id(R.id.layout_left).clicked(this);// 返回
		query.id(R.id.layout_checked_a).clicked(this);// A
		query.id(R.id.layout_checked_b).clicked(this);// B
		query.id(R.id.layout_checked_c).clicked(this);// C
		query.id(R.id.layout_checked_d).clicked(this);// D
		query.id(R.id.layout_last_topic).clicked(this);// 上一题
		query.id(R.id.layout_next_topic).clicked(this);// 下一题
		query.id(R.id.layout_choice_topic).clicked(this);// 选择题
		query.id(R.id.layout_look_answer).clicked(this);// 交卷
		query.id(R.id.layout_share).clicked(this);// 题目分享
		query.id(R.id.img_topic).clicked(this);// 题目图片查看
		// 题目总数
		query.id(R.id.tv_total_no).text(subjects.size() + "");

		// Relies on query and subjects having been set by initData before this runs.
		showTopic();
	}

	// 单选：高亮选中项
	private void highlightChoice(int choice) {
		// Only the chosen row gets the selected background and the others are cleared; the index
		// is always 0–3 from onClick, so the current question is always marked answered here.
		for (int i = 0; i < checkImageIds.length; i++) {
			if (i == choice) {
				query.id(checkImageIds[i]).background(R.drawable.img_choice_in);

				choiceResults.get(currentIndex).setResult(1);
			} else {
				query.id(checkImageIds[i]).background(R.drawable.img_choice_unin);
			}
		}

	}

	// 设置试题
	private void showTopic() {
		// Saved slots are loaded first so selectOption toggles against this question's state
		// rather than the previous one's.
		currentSubject = subjects.get(currentIndex);
		for (int i = 0; i < 4; i++) {
			selectedOptions[i] = choiceResults.get(currentIndex).getChoiceCheck().get(i).getOption();
		}

		if (currentSubject.getType() == 2) {
			// 第几题
			query.id(R.id.tv_content).text((currentIndex + 1) + "." + currentSubject.getTitle() + "(多选题)");
		} else {
			query.id(R.id.tv_content).text((currentIndex + 1) + "." + currentSubject.getTitle());
		}

		// 现在第几题 显示
		query.id(R.id.tv_now_no).text((currentIndex + 1) + "");
		// 初始化
		query.id(checkImageIds[0]).background(R.drawable.img_choice_unin);
		query.id(checkImageIds[1]).background(R.drawable.img_choice_unin);
		query.id(checkImageIds[2]).background(R.drawable.img_choice_unin);
		query.id(checkImageIds[3]).background(R.drawable.img_choice_unin);
		// 单选题  1：单选，2：多选，3：判断
		if (currentSubject.getType() == 1) {
			query.id(R.id.layout_checked_c).visibility(View.VISIBLE);
			query.id(R.id.layout_checked_d).visibility(View.VISIBLE);
			query.id(R.id.tv_check_a).text(currentSubject.getListoptions().get(0).getContent()).textColor(Color.rgb(0, 51, 51));
			query.id(R.id.tv_check_b).text(currentSubject.getListoptions().get(1).getContent()).textColor(Color.rgb(0, 51, 51));
			query.id(R.id.tv_check_c).text(currentSubject.getListoptions().get(2).getContent()).textColor(Color.rgb(0, 51, 51));
			query.id(R.id.tv_check_d).text(currentSubject.getListoptions().get(3).getContent()).textColor(Color.rgb(0, 51, 51));
			// 多选题
		} else if (currentSubject.getType() == 2) {
			query.id(R.id.layout_checked_c).visibility(View.VISIBLE);
			query.id(R.id.layout_checked_d).visibility(View.VISIBLE);
			query.id(R.id.tv_check_a).text(currentSubject.getListoptions().get(0).getContent()).textColor(Color.rgb(0, 51, 51));
			query.id(R.id.tv_check_b).text(currentSubject.getListoptions().get(1).getContent()).textColor(Color.rgb(0, 51, 51));
			query.id(R.id.tv_check_c).text(currentSubject.getListoptions().get(2).getContent()).textColor(Color.rgb(0, 51, 51));
			query.id(R.id.tv_check_d).text(currentSubject.getListoptions().get(3).getContent()).textColor(Color.rgb(0, 51, 51));
			// 判断题
		} else if (currentSubject.getType() == 3) {
			// True/false questions use only rows A and B, so C and D are hidden and their texts
			// are not updated.
			query.id(R.id.layout_checked_c).visibility(View.GONE);
			query.id(R.id.layout_checked_d).visibility(View.GONE);
			query.id(R.id.tv_check_a).text(currentSubject.getListoptions().get(0).getContent()).textColor(Color.rgb(0, 51, 51));
			query.id(R.id.tv_check_b).text(currentSubject.getListoptions().get(1).getContent()).textColor(Color.rgb(0, 51, 51));
		}

		// 统计题；
		int answeredCount = 0;
		// Counted over the whole exam each time a question is shown, so the label changes only on
		// navigation, not on each tap.
		for (int i = 0; i < choiceResults.size(); i++) {
			if (choiceResults.get(i).getResult() != 0) {
				answeredCount++;
			}
		}
		// 已经答题的题目数
		query.id(R.id.tv_answer_num).text("(已答" + answeredCount + "题)");// 已答的题目数目显示

		// 题目的类型 1：文字，2：配图解析，3：动画解析
		if (currentSubject.getQuestionType() == 1) {
			query.id(R.id.img_topic).visibility(View.GONE);
			query.id(R.id.web_topic).visibility(View.GONE);

			if (videoView.isPlaying()) {
				videoView.stopPlayback();
			}
		} else if (currentSubject.getQuestionType() == 2) {
			query.id(R.id.img_topic).visibility(View.VISIBLE);
			query.id(R.id.web_topic).visibility(View.GONE);

			// The bitmap is kept so a tap on the image can open it full screen.
			topicBitmap = AppUtils.loadBitmap(this, currentSubject.getImage());
			query.id(R.id.img_topic).image(topicBitmap);

			if (videoView.isPlaying()) {
				videoView.stopPlayback();
			}
		} else if (currentSubject.getQuestionType() == 3) {
			query.id(R.id.img_topic).visibility(View.GONE);
			query.id(R.id.web_topic).visibility(View.VISIBLE);
			// 停止播放
			if (videoView.isPlaying()) {
				videoView.stopPlayback();
			}
			// Every animated question is copied to the same file, which is why playback is stopped
			// before the copy overwrites it; a failed copy is only logged and playback is still
			// attempted.
			try {
				// 写出动画文件
				AppUtils.copyVideo(AppPaths.baseDir + "/donghua.3gp", currentSubject.getVideo(), getApplicationContext());
			} catch (IOException e) {
				e.printStackTrace();
			}
			// 自动播放解析
			MediaController mediaController = new MediaController(this);

			videoView.setVideoPath(AppPaths.baseDir + "/donghua.3gp");

			videoView.start();
			// 添加播放完成处理
			videoView.setOnCompletionListener(new VideoCompletionListener());
			videoView.requestFocus();

		}
		// 单选题的设置
		if (currentSubject.getType() == 1 || currentSubject.getType() == 3) {
			// choice 1–4 maps to rows A–D; 0 leaves every row cleared.
			if (choiceResults.get(currentIndex).getChoice() == 1) {
				query.id(checkImageIds[0]).background(R.drawable.img_choice_in);
			} else if (choiceResults.get(currentIndex).getChoice() == 2) {
				query.id(checkImageIds[1]).background(R.drawable.img_choice_in);
			} else if (choiceResults.get(currentIndex).getChoice() == 3) {
				query.id(checkImageIds[2]).background(R.drawable.img_choice_in);
			} else if (choiceResults.get(currentIndex).getChoice() == 4) {
				query.id(checkImageIds[3]).background(R.drawable.img_choice_in);
			}

		} else {
			// 多选题的设置
			for (int i = 0; i < 4; i++) {
				// Any non-empty slot is drawn as selected.
				if (!choiceResults.get(currentIndex).getChoiceCheck().get(i).getOption().equals(""))
					query.id(checkImageIds[i]).background(R.drawable.img_choice_in);
			}

		}

		// No slide animation on the first display or after a jump from OnDataUpdate; otherwise
		// slideDirection 0 (previous) enters from the left and 1 (next) from the right.
		if (firstLoad) {
			firstLoad = false;
		} else {
			if (slideDirection == 0) {
				// 从左侧伸入
				topicView.setAnimation(AnimationUtils.loadAnimation(this, R.anim.push_view_left_in));
			} else {
				// 从右侧伸入
				topicView.setAnimation(AnimationUtils.loadAnimation(this, R.anim.push_view_right_in));
			}
		}

	}

	// A B C D点击选择
	private void selectOption(int index) {
		// The toggle reads the stored slot, which matches selectedOptions after showTopic. For
		// example, tapping C on an unchecked slot sets selectedOptions[2] to "C", and tapping it
		// again clears it.
		for (int i = 0; i < checkImageIds.length; i++) {
			if (index == i) {
				if (choiceResults.get(currentIndex).getChoiceCheck().get(i).getOption().equals("")) {
					query.id(checkImageIds[i]).background(R.drawable.img_choice_in);
					selectedOptions[i] = optionLetters[i];
				} else {
					// 如果此时状态为 已经选择！变为未被选中状态
					query.id(checkImageIds[i]).background(R.drawable.img_choice_unin);
					selectedOptions[i] = "";
				}

			}
		}

		// All four slots are copied back so the stored state matches the screen; result is raised
		// to 1 when any slot is filled and is never lowered here, so a question stays counted as
		// answered even if every option is unchecked again.
		for (int i = 0; i < 4; i++) {
			if (!selectedOptions[i].equals("")) {
				choiceResults.get(currentIndex).setResult(1);
				choiceResults.get(currentIndex).getChoiceCheck().get(i).setOption(selectedOptions[i]);
			} else {
				choiceResults.get(currentIndex).getChoiceCheck().get(i).setOption("");
			}
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_left:
			finish();
			break;
		case R.id.img_topic:
			Intent picIntent = new Intent(SimulateTestFourActivity.this, SubjectPicActivity.class);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			// The picture travels as PNG bytes in the intent; PNG is lossless, so the quality
			// value 100 has no effect.
			topicBitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
			picIntent.putExtra("bitmap", baos.toByteArray());
			startActivity(picIntent);
			break;
		case R.id.layout_checked_a:
			// Single-choice and true/false questions store 1–4 and keep one highlight, while
			// multi-select questions toggle a slot instead; B, C and D below follow the same
			// pattern.
			if (currentSubject.getType() == 1 || currentSubject.getType() == 3) {
				choiceResults.get(currentIndex).setChoice(1);
				highlightChoice(0);
			} else {
				selectOption(0);
			}
			break;
		case R.id.layout_checked_b:
			if (currentSubject.getType() == 1 || currentSubject.getType() == 3) {
				choiceResults.get(currentIndex).setChoice(2);
				highlightChoice(1);
			} else {
				selectOption(1);
			}
			break;
		case R.id.layout_checked_c:
			if (currentSubject.getType() == 1 || currentSubject.getType() == 3) {
				choiceResults.get(currentIndex).setChoice(3);
				highlightChoice(2);
			} else {
				selectOption(2);
			}
			break;
		case R.id.layout_checked_d:
			if (currentSubject.getType() == 1 || currentSubject.getType() == 3) {
				choiceResults.get(currentIndex).setChoice(4);
				highlightChoice(3);
			} else {
				selectOption(3);
			}
			break;
		case R.id.layout_last_topic:
			// Bounds are checked before moving, so currentIndex stays within subjects.
			if (currentIndex == 0) {
				Messenger.showToast(this, "没有上一题！");

			} else {
				slideDirection = 0;
				currentIndex--;
				showTopic();
			}
			break;
		case R.id.layout_next_topic:
			if (currentIndex == subjects.size() - 1) {
				Messenger.showToast(this, "没有下一题");
			} else {
				slideDirection = 1;
				currentIndex++;
				showTopic();
			}
			break;
		case R.id.layout_choice_topic:
			Intent intent = new Intent(this, ChoiceTopicBySimulateActivity.class);
			// The list is an ArrayList, which is Serializable, so the cast works for the intent
			// extra.
			intent.putExtra("result", (Serializable) choiceResults);
			startActivity(intent);
			break;
		case R.id.layout_look_answer:
			submitExam();
			break;
		case R.id.layout_share:
			// A fresh dialog is built on each tap; its buttons are wired to this same onClick, so
			// the cases below handle them.
			sharePopupView = LayoutInflater.from(this).inflate(R.layout.appshare_popupwindow, null);
			MQuery query = new MQuery(sharePopupView);
			shareDialog = new Dialog(this, R.style.transparentFrameWindowStyle);
			shareDialog.setContentView(sharePopupView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

			Window window = shareDialog.getWindow();
			window.setWindowAnimations(R.style.popupwin_anin_style);
			WindowManager.LayoutParams wl = window.getAttributes();
			wl.x = 0;
			// Full-width dialog, offset downward by the display height.
			wl.y = getWindowManager().getDefaultDisplay().getHeight();
			wl.width = LayoutParams.MATCH_PARENT;
			wl.height = LayoutParams.WRAP_CONTENT;
			shareDialog.onWindowAttributesChanged(wl);
			// 设置点击外围解散
			shareDialog.setCanceledOnTouchOutside(true);
			shareDialog.show();
			query.id(R.id.btn_popUp_delete).clicked(this);
			query.id(R.id.layout_monents).clicked(this);
			query.id(R.id.layout_sina_weibo).clicked(this);
			query.id(R.id.layout_tencent_weibo).clicked(this);
			break;
		case R.id.layout_monents:
			// Each share target closes the dialog before sharing.
			shareDialog.dismiss();
			AppUtils.shareToMoments(this);
			break;
		case R.id.layout_sina_weibo:
			shareDialog.dismiss();
			AppUtils.shareToSinaWeibo(this, MainActivity.weiboApi);
			break;
		case R.id.layout_tencent_weibo:
			shareDialog.dismiss();
			AppUtils.shareToTencentWeibo(this);
			break;
		case R.id.btn_popUp_delete:
			shareDialog.dismiss();
			break;
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			touchDownX = ev.getX();
			break;
		case MotionEvent.ACTION_UP:
			touchUpX = ev.getX();
			// A horizontal move of more than 90 pixels counts as a swipe. For example, down at 100
			// and up at 220 gives 120, so the previous question is shown; up at 0 gives -100 and
			// shows the next one.
			if (touchUpX - touchDownX > 90) {
				// 当第一题时
				if (currentIndex == 0) {
					Messenger.showToast(this, "没有上一题！");
					// Returning here, whether true or false, skips super, so child views never
					// receive this up event and no click fires under the finger.
					return false;
				}
				// 显示
				slideDirection = 0;
				currentIndex--;
				showTopic();
				return true;
			} else if (touchUpX - touchDownX < -90) {
				// 当最后一题时
				if (currentIndex == subjects.size() - 1) {
					Messenger.showToast(this, "没有下一题！");
					return false;
				}
				slideDirection = 1;
				currentIndex++;
				showTopic();
				return true;
			}
			break;
		}
		// Short moves and all other actions pass through normally.
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onDestroy() {
		handler.removeCallbacks(timerTask);
		super.onDestroy();
	}

	// 统计得分并提交考卷
	public final void submitExam() {
		// Reset so a repeated submit does not add to the earlier count.
		score = 0;
		List<SubmitSubject> submitSubjects = new ArrayList<SubmitSubject>();
		List<SubmitAnswer> submitAnswers = null;
		SubmitSubject submitSubject = null;
		for (int i = 0; i < subjects.size(); i++) {
			submitAnswers = new ArrayList<SubmitAnswer>();
			submitSubject = new SubmitSubject();
			// Submit type is 1 for correct, 2 for wrong and 0 for unanswered. For single and
			// true/false questions only the first stored answer option is compared with the
			// choice: answer "C" with choice 3 gives type 1 and a point, while choice 2 sends "B"
			// with type 2.
			submitSubject.setTestId(subjects.get(i).getId());
			// 判断题和单选题
			if ((subjects.get(i).getType() == 1 || subjects.get(i).getType() == 3)) {
				// 答案为正确的
				if (subjects.get(i).getAnswer().get(0).getOption().equals("A") && choiceResults.get(i).getChoice() == 1) {
					SubmitAnswer submitAnswer = new SubmitAnswer();
					submitAnswer.setAnswer("A");
					submitAnswers.add(submitAnswer);
					submitSubject.setType(1);
					submitSubject.setAnswerList(submitAnswers);
					score++;
				} else if (subjects.get(i).getAnswer().get(0).getOption().equals("B") && choiceResults.get(i).getChoice() == 2) {
					SubmitAnswer submitAnswer = new SubmitAnswer();
					submitAnswer.setAnswer("B");
					submitAnswers.add(submitAnswer);
					submitSubject.setType(1);
					submitSubject.setAnswerList(submitAnswers);
					score++;
				} else if (subjects.get(i).getAnswer().get(0).getOption().equals("C") && choiceResults.get(i).getChoice() == 3) {
					SubmitAnswer submitAnswer = new SubmitAnswer();
					submitAnswer.setAnswer("C");
					submitAnswers.add(submitAnswer);
					submitSubject.setType(1);
					submitSubject.setAnswerList(submitAnswers);
					score++;
				} else if (subjects.get(i).getAnswer().get(0).getOption().equals("D") && choiceResults.get(i).getChoice() == 4) {
					SubmitAnswer submitAnswer = new SubmitAnswer();
					submitAnswer.setAnswer("D");
					submitAnswers.add(submitAnswer);
					submitSubject.setType(1);
					submitSubject.setAnswerList(submitAnswers);
					score++;
				} else {
					// Wrong or empty answers are still sent: the chosen letter, or "" with type 0
					// when choice is 0.
					SubmitAnswer submitAnswer = new SubmitAnswer();
					if (choiceResults.get(i).getChoice() == 0) {
						submitAnswer.setAnswer("");
						submitAnswers.add(submitAnswer);
						submitSubject.setType(0);
						submitSubject.setAnswerList(submitAnswers);
					} else if (choiceResults.get(i).getChoice() == 1) {
						submitAnswer.setAnswer("A");
						submitAnswers.add(submitAnswer);
						submitSubject.setType(2);
						submitSubject.setAnswerList(submitAnswers);

					} else if (choiceResults.get(i).getChoice() == 2) {
						submitAnswer.setAnswer("B");
						submitAnswers.add(submitAnswer);
						submitSubject.setType(2);
						submitSubject.setAnswerList(submitAnswers);

					} else if (choiceResults.get(i).getChoice() == 3) {
						submitAnswer.setAnswer("C");
						submitAnswers.add(submitAnswer);
						submitSubject.setType(2);
						submitSubject.setAnswerList(submitAnswers);

					} else if (choiceResults.get(i).getChoice() == 4) {
						submitAnswer.setAnswer("D");
						submitAnswers.add(submitAnswer);
						submitSubject.setType(2);
						submitSubject.setAnswerList(submitAnswers);
					}

				}
			} else if (subjects.get(i).getType() == 2) {
				// 多选题
				SubmitAnswer submitAnswer = new SubmitAnswer();
				// The four slots are collected in A–D order and the empty ones dropped; j only
				// advances when nothing was removed, because a removal shifts the next item into
				// position j.
				for (int j = 0; j < 4; j++) {
					submitAnswer = new SubmitAnswer();
					submitAnswer.setAnswer(choiceResults.get(i).getChoiceCheck().get(j).getOption());
					submitAnswers.add(submitAnswer);
				}
				for (int j = 0; j < submitAnswers.size();) {
					if (submitAnswers.get(j).getAnswer().equals("")) {
						submitAnswers.remove(j);
					} else {
						j++;
					}
				}
				// 多选未作答
				if (submitAnswers.size() == 0) {
					// When nothing was selected, the last SubmitAnswer built above (from the D
					// slot, empty here) is added, so the list is never empty and the check further
					// down finds an empty first entry.
					submitAnswers.add(submitAnswer);
					submitSubject.setType(0);
				} else if (submitAnswers.size() == subjects.get(i).getAnswer().size()) {// 所选个数与答案个数相同
					// Compares position by position, so it depends on the stored answer options
					// being in the same order as the A–D slots: selecting A and C against answers
					// A, C gives type 1 and a point, but against C, A it gives type 2.
					for (int j = 0; j < submitAnswers.size(); j++) {
						if (submitAnswers.get(j).getAnswer().equals(subjects.get(i).getAnswer().get(j).getOption())) {
							if (j == submitAnswers.size() - 1) {
								submitSubject.setType(1);
								score++;
							}
						} else {
							submitSubject.setType(2);
							break;
						}
					}
				} else {
					// 多选错误
					submitSubject.setType(2);
				}

				// Keeps the unanswered case at type 0; get(0) always exists because an empty list
				// was given one entry above.
				if (submitAnswers.get(0).getAnswer().equals("")) {
					submitSubject.setType(0);
				}
				submitSubject.setAnswerList(submitAnswers);
			}
			// A question of any other type is still added, with only its test id set.
			submitSubjects.add(submitSubject);
		}
		JSONArray postDatas = new JSONArray();
		postDatas.addAll(submitSubjects);
		Map<String, String> params = new HashMap<String, String>();
		params.put("accessToken", SWTUApp.getAppdata(this).getAccesstoken());
		params.put("drivingType", SWTUApp.getAppdata(this).getDrivingType() + "");
		params.put("subjectType", subjectId + "");
		params.put("time", AppUtils.formatTime(timeSpent));
		params.put("score", score + "");
		// The whole submission list goes as one JSON array string in the list parameter.
		params.put("list", postDatas + "");
		// The reply arrives in onAccessComplete with flag "post", where score and timeSpent are
		// read again.
		query.request().setFlag("post").showDialog("提交考卷中...", false).setParams(params).byPost("http://203.0.113.10:8080/SWHTSApp/submitTestPaper", this);

	}

	@Override
	public void onAccessComplete(boolean result, String data, VolleyError error, String flag) {
		if (flag.equals("post")) {// 提交考试题目返回结果
			// On success this opens the result page with the score and the formatted time, then
			// closes the screen; on failure nothing more happens in this class.
			if (NetResult.isSuccess(this, result, data, error)) {
				Messenger.showToast(this, "提交成功！");
				AppUtils.openExamResult(this, subjectId, score, AppUtils.formatTime(timeSpent));
				finish();
			}
		} else if (flag.equals("ad") && NetResult.isSuccess(this, result, data, error)) {
			// The ad reply's data array is parsed into Advertise objects and only the first one is
			// shown; an empty array leaves the ad text unchanged.
			JSONObject jsonObject = JSONObject.parseObject(data);
			JSONArray jsonarray = jsonObject.getJSONArray("data");
			advertises = JSONArray.parseArray(jsonarray.toJSONString(), Advertise.class);
			if (!advertises.isEmpty())
				query.id(R.id.tv_ad).text(advertises.get(0).getContent());
		}

	}

	@Override
	public void OnDataUpdate(Object data) {

		if (data instanceof ChoiceTopic) {
			// The id carried by ChoiceTopic is used directly as the index into subjects, and
			// firstLoad suppresses the slide animation for the jump.
			currentIndex = ((ChoiceTopic) data).getId();
			firstLoad = true;
			showTopic();
		}

	}

}
