/*
 * Runs a driving-test practice screen that shows one question at a time, either chapter practice
 * or a shuffled random set, taken from the app's stored data. The list of questions and a parallel
 * list of ChoiceResult entries share the same index, and currentIndex points into both.
 * showSubject rebuilds every shared widget from those two lists, so answering, swiping, the
 * previous/next buttons and jumps from the topic chooser all just change state and then call it.
 * An advert is fetched once on start, and collecting a question updates the local database and the
 * server together. initView reads query and subjects, so initData must already have run.
 */
package com.landario.swhtsjx.ui;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.landario.swhtsjx.MainActivity;
import com.landario.swhtsjx.R;
import com.landario.swhtsjx.SWTUApp;
import com.landario.swhtsjx.common.Messenger;
import com.landario.swhtsjx.common.TitleBarBuilder;
import com.landario.swhtsjx.dao.BaseActivity;
import com.landario.swhtsjx.database.TopicDao;
import com.landario.swhtsjx.entitys.Advertise;
import com.landario.swhtsjx.entitys.ChoiceResult;
import com.landario.swhtsjx.entitys.ChoiceTopic;
import com.landario.swhtsjx.entitys.Subject;
import com.landario.swhtsjx.network.MQuery;
import com.landario.swhtsjx.network.NetAccess.NetAccessListener;
import com.landario.swhtsjx.network.NetResult;

import java.io.ByteArrayOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.landario.swhtsjx.util.AppUtils;

public class SectionAnswerOneActivity extends BaseActivity implements
		View.OnClickListener, NetAccessListener {
	private MQuery query;
	/**
	 * Overwritten from app data in initData, so the default 1 only holds before that runs.
	 */
	private int drivingType = 1; // 驾驶型号
	private int subjectId;// 科目
	private int chapterId; // 章节号、
	/**
	 * Also picks the title as titles[practiceType - 1], so only 1 and 2 are valid values.
	 */
	private int practiceType;// 练习类型 1：章节练习 2：随机练习
	private String[] titles = { "章节练习详情","随机练习详情"};

	/**
	 * Replaced by the parsed server list when the ad request succeeds; only its first entry is
	 * shown.
	 */
	private List<Advertise> advertises;

	private List<Subject> subjects;
	private Subject currentSubject;
	/**
	 * Zero-based position in subjects and choiceResults; the page number shown is currentIndex +
	 * 1.
	 */
	private int currentIndex;

	/**
	 * downX and upX hold the x position of the last touch-down and touch-up, compared in
	 * dispatchTouchEvent.
	 */
	private float downX; // 滑动开始的x坐标
	private float upX; // 滑动结束的x坐标
	private View topicView; // 整体视图
	/**
	 * Read only by showSubject to choose the entry animation after a move.
	 */
	private int slideDirection; // 滑动方向，0—向右滑动，1—向左滑动
	/**
	 * Starts true so the first question appears without animation; OnDataUpdate sets it again for
	 * jumps, and showSubject clears it after one use.
	 */
	private boolean skipAnimation = true;

	private Dialog shareDialog;
	private View popupView;
	/**
	 * One entry per question at the same index. choice 0 means no option picked and 1 to 4 mean A
	 * to D. result 1 means correct, and result 2 means wrong or answer viewed without choosing.
	 */
	private List<ChoiceResult> choiceResults;
	/**
	 * Set only when a question with image type 2 is shown, so it keeps the last loaded image until
	 * another one replaces it.
	 */
	private Bitmap topicBitmap = null;

	private String selectedOption = "";
	/**
	 * Ordered A to D, so a stored choice n maps to index n - 1 in both arrays.
	 */
	private int[] checkImageIds = { R.id.img_check_a, R.id.img_check_b,
			R.id.img_check_c, R.id.img_check_d };
	private int[] checkTextIds = { R.id.tv_check_a, R.id.tv_check_b,
			R.id.tv_check_c, R.id.tv_check_d };

	@Override
	public void createActivity(Bundle savedInstanceState) {
		setContentView(R.layout.activity_answer);
	}

	@Override
	public void initData() {
		// 获取数据
		Intent intent = getIntent();
		// Defaults when the extras are absent: subject 1, chapter 0, chapter practice.
		subjectId = intent.getIntExtra("subjectId", 1);
		chapterId = intent.getIntExtra("chapterId", 0);
		practiceType = intent.getIntExtra("type", 1);
		drivingType = SWTUApp.getAppdata(this).getDrivingType();
		// The storage key joins the values with colons, e.g. drivingType 1, subjectId 1, chapterId
		// 3 gives "1:1:3:" followed by the chosen province. Random practice leaves out the chapter
		// part.
		if (practiceType == 1) {
			// 取出数据：章节练习。
			subjects = SWTUApp.getAppdata(this).getChapterSubject(
					drivingType + ":" + subjectId + ":" + chapterId + ":"
							+ SWTUApp.getAppdata(this).getChoiceProvince());
		} else {
			// 取出数据：随机练习。
			subjects = SWTUApp.getAppdata(this).getRamdonSubject(
					drivingType + ":" + subjectId + ":"
							+ SWTUApp.getAppdata(this).getChoiceProvince());
			// Random practice reorders the list once here, so the order stays fixed while the
			// activity lives.
			subjects = AppUtils.shuffle(subjects);
		}
		query = new MQuery(this);
		topicView = query.id(R.id.topic).getView();
		choiceResults = new ArrayList<ChoiceResult>();
		// Fills one blank result per question, so choiceResults.get(index) is valid for every
		// index of subjects.
		for (int i = 0; i < subjects.size(); i++) {
			choiceResults.add(new ChoiceResult());
		}
		advertises = new ArrayList<Advertise>();

		// The "ad" flag routes the reply to the advert branch of onAccessComplete.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("type", "0");
		query.request().setFlag("ad").setParams(params)
				.byGet("http://203.0.113.10:8080/SWHTSApp/getAd", this);
	}

	/**
	 * Removing the listeners locks an answered question against a second answer. showSubject
	 * re-attaches them for questions that are still unanswered.
	 */
	private void clearOptionClicks() {
		query.id(R.id.layout_checked_a).clicked(null);
		query.id(R.id.layout_checked_b).clicked(null);
		query.id(R.id.layout_checked_c).clicked(null);
		query.id(R.id.layout_checked_d).clicked(null);
	}

	/**
	 * Only the single-answer types 1 and 3 are checked, against the first answer option; any other
	 * type gives false. For example, an answer option "B" with optionKey "B" returns true.
	 */
	private boolean isCorrectOption(String optionKey) {
		if ((currentSubject.getType() == 1 || currentSubject.getType() == 3)
				&& optionKey.equals(currentSubject.getAnswer().get(0)
						.getOption())) {
			return true;
		}

		return false;
	}

	/**
	 * Every widget is shared between questions, so each call resets images, colours and visibility
	 * before restoring this question's saved state. Otherwise marks from the previous question
	 * would remain.
	 */
	private void showSubject(int index) {
		// 设置页码
		currentSubject = subjects.get(index);
		query.id(R.id.tv_now_no).text((index + 1) + "");
		// 更改收藏图标
		TopicDao topicDao = new TopicDao(this);
		// The collect flag is re-read from the database on each display, so a toggle made earlier
		// shows correctly when the user returns to the question.
		currentSubject.setCollect(topicDao.queryCollect(currentSubject.getId()));
		if (currentSubject.getCollect() == 0) {
			query.id(R.id.img_collect).image(R.drawable.ico_collect_topic_up);
		} else {
			query.id(R.id.img_collect).image(R.drawable.ico_collect_topic_down);
		}
		// 图片处理
		if (currentSubject.getQuestionType() == 1) {
			query.id(R.id.img_topic).visibility(View.GONE);
			query.id(R.id.web_topic).visibility(View.GONE);
		} else if (currentSubject.getQuestionType() == 2) {
			query.id(R.id.img_topic).visibility(View.VISIBLE);
			query.id(R.id.web_topic).visibility(View.GONE);
			topicBitmap = AppUtils.loadBitmap(this, currentSubject.getImage());
			query.id(R.id.img_topic).image(topicBitmap);
		} else if (currentSubject.getQuestionType() == 3) {
			query.id(R.id.img_topic).visibility(View.GONE);
			query.id(R.id.web_topic).visibility(View.VISIBLE);
		}
		//显示题目解析、答案
		query.id(R.id.tv_bestExplanation).text(
				currentSubject.getBestExplanation());
		// The answer text is filled in now but stays hidden until layout_answer is made visible.
		query.id(R.id.tv_answer).text(
				currentSubject.getAnswer().get(0).getOption());
		// Clears all four option markers before any saved choice re-marks one.
		int img_res = R.drawable.img_choice_unin;
		query.id(checkImageIds[0]).background(img_res);
		query.id(checkImageIds[1]).background(img_res);
		query.id(checkImageIds[2]).background(img_res);
		query.id(checkImageIds[3]).background(img_res);
		// 选项处理
		if (currentSubject.getType() == 1) {
			query.id(R.id.layout_checked_c).visibility(View.VISIBLE);
			query.id(R.id.layout_checked_d).visibility(View.VISIBLE);
			query.id(R.id.tv_check_a)
					.text(currentSubject.getListoptions().get(0).getContent())
					.textColor(0xff003333);
			query.id(R.id.tv_check_b)
					.text(currentSubject.getListoptions().get(1).getContent())
					.textColor(0xff003333);
			query.id(R.id.tv_check_c)
					.text(currentSubject.getListoptions().get(2).getContent())
					.textColor(0xff003333);
			query.id(R.id.tv_check_d)
					.text(currentSubject.getListoptions().get(3).getContent())
					.textColor(0xff003333);
		} else if (currentSubject.getType() == 2) { // 四选多情况
			query.id(R.id.layout_checked_c).visibility(View.VISIBLE);
			query.id(R.id.layout_checked_d).visibility(View.VISIBLE);
			query.id(R.id.tv_check_a)
					.text(currentSubject.getListoptions().get(0).getContent())
					.textColor(0xff003333);
			query.id(R.id.tv_check_b)
					.text(currentSubject.getListoptions().get(1).getContent())
					.textColor(0xff003333);
			query.id(R.id.tv_check_c)
					.text(currentSubject.getListoptions().get(2).getContent())
					.textColor(0xff003333);
			query.id(R.id.tv_check_d)
					.text(currentSubject.getListoptions().get(3).getContent())
					.textColor(0xff003333);
		} else if (currentSubject.getType() == 3) { // 两选一情况
			query.id(R.id.layout_checked_c).visibility(View.GONE);
			query.id(R.id.layout_checked_d).visibility(View.GONE);
			query.id(R.id.tv_check_a)
					.text(currentSubject.getListoptions().get(0).getContent())
					.textColor(0xff003333);
			query.id(R.id.tv_check_b)
					.text(currentSubject.getListoptions().get(1).getContent())
					.textColor(0xff003333);
		}
		// 显示题干
		if (practiceType == 1) {
			query.id(R.id.tv_title).text(
					currentSubject.getChapterId() + "." + (index + 1) + "."
							+ currentSubject.getTitle());
		} else {
			query.id(R.id.tv_title).text(
					(index + 1) + "." + currentSubject.getTitle());
		}
		// The four branches below rebuild an answered question: the picked option n gets the
		// marker at checkImageIds[n - 1]. A wrong pick also colours that option's text, and the
		// option listeners are removed.
		int result;
		// 显示答案信息
		if (choiceResults.get(index).getChoice() == 1) {
			query.id(R.id.layout_answer).visibility(View.VISIBLE);
			query.id(R.id.layout_analysis).visibility(View.VISIBLE);
			clearOptionClicks();
			result = choiceResults.get(index).getResult();
			if (result == 1) {
				query.id(R.id.txt_answer).text("您答对了！标准答案是：");
				query.id(checkImageIds[0]).background(R.drawable.img_choice_in);
			} else {
				query.id(R.id.txt_answer).text("您答错了！标准答案是：");
				query.id(checkImageIds[0]).background(R.drawable.img_choice_in);
				query.id(checkTextIds[0]).textColor(0xffda2f2f);
			}
		} else if (choiceResults.get(index).getChoice() == 2) {
			query.id(R.id.layout_answer).visibility(View.VISIBLE);
			query.id(R.id.layout_analysis).visibility(View.VISIBLE);
			clearOptionClicks();
			result = choiceResults.get(index).getResult();
			if (result == 1) {
				query.id(R.id.txt_answer).text("您答对了！标准答案是：");
				query.id(checkImageIds[1]).background(R.drawable.img_choice_in);
			} else {
				query.id(R.id.txt_answer).text("您答错了！标准答案是：");
				query.id(checkImageIds[1]).background(R.drawable.img_choice_in);
				query.id(checkTextIds[1]).textColor(0xffda2f2f);
			}
		} else if (choiceResults.get(index).getChoice() == 3) {
			query.id(R.id.layout_answer).visibility(View.VISIBLE);
			query.id(R.id.layout_analysis).visibility(View.VISIBLE);
			clearOptionClicks();
			result = choiceResults.get(index).getResult();
			if (result == 1) {
				query.id(R.id.txt_answer).text("您答对了！标准答案是：");
				query.id(checkImageIds[2]).background(R.drawable.img_choice_in);
			} else {
				query.id(R.id.txt_answer).text("您答错了！标准答案是：");
				query.id(checkImageIds[2]).background(R.drawable.img_choice_in);
				query.id(checkTextIds[2]).textColor(0xffda2f2f);
			}
		} else if (choiceResults.get(index).getChoice() == 4) {
			query.id(R.id.layout_answer).visibility(View.VISIBLE);
			query.id(R.id.layout_analysis).visibility(View.VISIBLE);
			clearOptionClicks();
			result = choiceResults.get(index).getResult();
			if (result == 1) {
				query.id(R.id.txt_answer).text("您答对了！标准答案是：");
				query.id(checkImageIds[3]).background(R.drawable.img_choice_in);
			} else {
				query.id(R.id.txt_answer).text("您答错了！标准答案是：");
				query.id(checkImageIds[3]).background(R.drawable.img_choice_in);
				query.id(checkTextIds[3]).textColor(0xffda2f2f);
			}
		} else if (choiceResults.get(index).getChoice() == 0
				&& choiceResults.get(index).getResult() == 2) {
			query.id(R.id.layout_answer).visibility(View.VISIBLE);
			query.id(R.id.layout_analysis).visibility(View.VISIBLE);
		} else {
			query.id(R.id.layout_answer).visibility(View.GONE);
			query.id(R.id.layout_analysis).visibility(View.GONE);
			query.id(R.id.layout_checked_a).clicked(this);
			query.id(R.id.layout_checked_b).clicked(this);
			query.id(R.id.layout_checked_c).clicked(this);
			query.id(R.id.layout_checked_d).clicked(this);
		}

		// 页面切换动画：侧滑切换
		if (skipAnimation) {
			skipAnimation = false;
		} else {
			if (slideDirection == 0) { // 向右滑动情况
				topicView.setAnimation(AnimationUtils.loadAnimation(this,
						R.anim.push_view_left_in));
			} else {// 向左滑动情况
				topicView.setAnimation(AnimationUtils.loadAnimation(this,
						R.anim.push_view_right_in));
			}
		}

	}

	/**
	 * Swipes are caught at activity level before child views see them. A horizontal travel of more
	 * than 90 either way changes the question. For example, down at 300 and up at 420 gives 120, a
	 * right swipe to the previous question. Smaller moves fall through to super so taps still
	 * reach the buttons.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:// 捕获Touch down事件
			downX = ev.getX();
			break;
		case MotionEvent.ACTION_UP:// 捕获Touch up事件
			upX = ev.getX();
			if (upX - downX > 90) { // 向右滑动
				if (currentIndex == 0) {
					Messenger.showToast(this, "没有上一题！");
					// At either end a toast is shown and false is returned, so the touch-up is not
					// passed on to the views.
					return false;
				} else {
					slideDirection = 0;
					currentIndex--;
					showSubject(currentIndex);
					// Returning true consumes the touch-up so the view under the finger does not
					// also treat it as a click.
					return true;
				}
			} else if (upX - downX < -90) { // 向左滑动
				if (currentIndex == subjects.size() - 1) {
					Messenger.showToast(this, "没有下一题！");
					return false;
				} else {
					slideDirection = 1;
					currentIndex++;
					showSubject(currentIndex);
					return true;
				}
			}
			break;
		default:
			break;
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public void initView() {
		// Left clicks close the screen and right-image clicks open the share dialog; both are
		// routed to onClick by view id.
		new TitleBarBuilder(this).setTitle(titles[practiceType - 1])
				.setLeftClickListener(this).showRightImage()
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
		query.id(R.id.img_topic).clicked(this);

		// The total is set once because the subjects list never changes size after initData.
		query.id(R.id.tv_total_no).text(subjects.size() + "");// 设置题目总数
		// Runs with skipAnimation still true, so the first question appears without an animation.
		showSubject(currentIndex);
	}

	/**
	 * 数据更新回调：跳转到所选题目
	 */
	@Override
	public void OnDataUpdate(Object data) {
		// The topic chooser's id is used directly as the zero-based index. The page label computes
		// getId() + 1 as a number before concatenation, so id 4 shows "5".
		if (data instanceof ChoiceTopic) {
			ChoiceTopic topic = (ChoiceTopic) data;
			query.id(R.id.tv_now_no).text(topic.getId() + 1 + "");
			currentIndex = topic.getId();
			skipAnimation = true; // 题目切换无动画
			showSubject(currentIndex);
		}
	}

	/**
	 * 接收网络请求返回的数据
	 */

	@Override
	public void onAccessComplete(boolean isSuccess, String response,
			VolleyError error, String flag) {
		// Replies are told apart by the flag given when the request was made.
		if (flag.equals("ad")) {
			if (NetResult.isSuccess(this, isSuccess, response, error)) {
				JSONObject repjson = JSONObject.parseObject(response);
				advertises = JSONArray.parseArray(repjson.getString("data"),
						Advertise.class);
				// Only the first advertisement is shown, if there is one.
				if (advertises != null && advertises.size() > 0)
					query.id(R.id.tv_ad).text(advertises.get(0).getContent());
			}
		} else if (flag.equals("collect")) {
			// Only the server's message is shown; local collect state was already changed in
			// onClick.
			NetResult.isSuccessShowingMsg(this, isSuccess, response, error);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_checked_a:
			// A click on A, and the same pattern for B to D below, stores the choice number and
			// the result, marks the option and shows the verdict and analysis. Only types 1 and 3
			// store anything here.
			if (currentSubject.getType() == 1 || currentSubject.getType() == 3) { // 单选择
				selectedOption = "A";
				if (isCorrectOption(selectedOption)) {
					choiceResults.get(currentIndex).setChoice(1);
					choiceResults.get(currentIndex).setResult(1);
					query.id(checkImageIds[0]).background(
							R.drawable.img_choice_in);
					query.id(checkTextIds[0]).textColor(0xff003333);
					query.id(R.id.layout_answer).visibility(View.VISIBLE);
					query.id(R.id.txt_answer).text("您答对了！标准答案是：");
				} else {
					choiceResults.get(currentIndex).setChoice(1);
					choiceResults.get(currentIndex).setResult(2);
					query.id(checkImageIds[0]).background(
							R.drawable.img_choice_in);
					query.id(checkTextIds[0]).textColor(0xffda2f2f);
					query.id(R.id.layout_answer).visibility(View.VISIBLE);
					query.id(R.id.txt_answer).text("您答错了！标准答案是：");
				}
				query.id(R.id.layout_analysis).visibility(View.VISIBLE);
			}
			// Listeners are removed whatever the question type, so one click ends input for this
			// question until showSubject re-attaches them.
			clearOptionClicks();
			break;
		case R.id.layout_checked_b:
			if (currentSubject.getType() == 1 || currentSubject.getType() == 3) { // 单选择
				selectedOption = "B";
				if (isCorrectOption(selectedOption)) {
					choiceResults.get(currentIndex).setChoice(2);
					choiceResults.get(currentIndex).setResult(1);
					query.id(checkImageIds[1]).background(
							R.drawable.img_choice_in);
					query.id(checkTextIds[1]).textColor(0xff003333);
					query.id(R.id.layout_answer).visibility(View.VISIBLE);
					query.id(R.id.txt_answer).text("您答对了！标准答案是：");
				} else {
					choiceResults.get(currentIndex).setChoice(2);
					choiceResults.get(currentIndex).setResult(2);
					query.id(checkImageIds[1]).background(
							R.drawable.img_choice_in);
					query.id(checkTextIds[1]).textColor(0xffda2f2f);
					query.id(R.id.layout_answer).visibility(View.VISIBLE);
					query.id(R.id.txt_answer).text("您答错了！标准答案是：");
				}
				query.id(R.id.layout_analysis).visibility(View.VISIBLE);
			}
			clearOptionClicks();
			break;
		case R.id.layout_checked_c:
			if (currentSubject.getType() == 1 || currentSubject.getType() == 3) { // 单选择
				selectedOption = "C";
				if (isCorrectOption(selectedOption)) {
					choiceResults.get(currentIndex).setChoice(3);
					choiceResults.get(currentIndex).setResult(1);
					query.id(checkImageIds[2]).background(
							R.drawable.img_choice_in);
					query.id(checkTextIds[2]).textColor(0xff003333);
					query.id(R.id.layout_answer).visibility(View.VISIBLE);
					query.id(R.id.txt_answer).text("您答对了！标准答案是：");
				} else {
					choiceResults.get(currentIndex).setChoice(3);
					choiceResults.get(currentIndex).setResult(2);
					query.id(checkImageIds[2]).background(
							R.drawable.img_choice_in);
					query.id(checkTextIds[2]).textColor(0xffda2f2f);
					query.id(R.id.layout_answer).visibility(View.VISIBLE);
					query.id(R.id.txt_answer).text("您答错了！标准答案是：");
				}
				query.id(R.id.layout_analysis).visibility(View.VISIBLE);
			}
			clearOptionClicks();
			break;
		case R.id.layout_checked_d:
			if (currentSubject.getType() == 1 || currentSubject.getType() == 3) { // 单选择
				selectedOption = "D";
				if (isCorrectOption(selectedOption)) {
					choiceResults.get(currentIndex).setChoice(4);
					choiceResults.get(currentIndex).setResult(1);
					query.id(checkImageIds[3]).background(
							R.drawable.img_choice_in);
					query.id(checkTextIds[3]).textColor(0xff003333);
					query.id(R.id.layout_answer).visibility(View.VISIBLE);
					query.id(R.id.txt_answer).text("您答对了！标准答案是：");
				} else {
					choiceResults.get(currentIndex).setChoice(4);
					choiceResults.get(currentIndex).setResult(2);
					query.id(checkImageIds[3]).background(
							R.drawable.img_choice_in);
					query.id(checkTextIds[3]).textColor(0xffda2f2f);
					query.id(R.id.layout_answer).visibility(View.VISIBLE);
					query.id(R.id.txt_answer).text("您答错了！标准答案是：");
				}
				query.id(R.id.layout_analysis).visibility(View.VISIBLE);
			}
			clearOptionClicks();
			break;
		// The analyse button and layout_more_discuss both open the discussion screen for the
		// current question id.
		case R.id.btn_analyze:
			Intent analyzeIntent = new Intent(this, TopicDiscussActivity.class);
			analyzeIntent.putExtra("testId", currentSubject.getId());
			startActivity(analyzeIntent);
			break;
		case R.id.layout_more_discuss:
			Intent discussIntent = new Intent(this, TopicDiscussActivity.class);
			discussIntent.putExtra("testId", currentSubject.getId());
			startActivity(discussIntent);
			break;
		// Same move as a right swipe: direction 0, then the previous index.
		case R.id.layout_last_topic:
			if (currentIndex == 0) {
				Messenger.showToast(this, "没有上一题！");
			} else {
				slideDirection = 0;
				currentIndex--;
				showSubject(currentIndex);
			}
			break;
		case R.id.layout_look_answer:
			query.id(R.id.layout_answer).visibility(View.VISIBLE);
			query.id(R.id.layout_analysis).visibility(View.VISIBLE);
			// Marking the result as 2 without a choice is what showSubject later reads as "answer
			// viewed"; a topic already answered keeps its result.
			if (choiceResults.get(currentIndex).getResult() == 0)
				choiceResults.get(currentIndex).setResult(2);
			clearOptionClicks();
			break;
		case R.id.layout_choice_topic:
			Intent intent = new Intent(this, ChoiceTopicActivity.class);
			// The chooser gets the whole results list so it can show each question's state. A pick
			// comes back through OnDataUpdate.
			intent.putExtra("result", (Serializable) choiceResults);
			startActivity(intent);
			break;
		case R.id.layout_collect:
			// An empty access token is treated as logged out, and the user is sent to login
			// instead of making the request.
			if (SWTUApp.getAppdata(this).getAccesstoken().equals("")) {
				Messenger.showToast(this, "请登录后再操作！");
				AppUtils.startLogin(this, 0);
			} else {
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("testId", currentSubject.getId() + "");
				params.put("accessToken", SWTUApp.getAppdata(this)
						.getAccesstoken());
				query.request().setFlag("collect").setParams(params)
						.byGet("http://203.0.113.10:8080/SWHTSApp/collectionTests", this);
				// Local state and the icon flip right away, whatever the server reply is.
				if (currentSubject.getCollect() == 0) {
					query.id(R.id.img_collect).image(
							R.drawable.ico_collect_topic_down);
					new TopicDao(this).updateCollect(1, currentSubject.getId());
					currentSubject.setCollect(1);
				} else {
					query.id(R.id.img_collect).image(
							R.drawable.ico_collect_topic_up);
					new TopicDao(this).updateCollect(0, currentSubject.getId());
					currentSubject.setCollect(0);
				}
			}
			break;
		case R.id.layout_next_topic:
			if (currentIndex == subjects.size() - 1) {
				Messenger.showToast(this, "没有下一题！");
			} else {
				slideDirection = 1;
				currentIndex++;
				showSubject(currentIndex);
			}
			break;
		case R.id.btn_recommend:
			startActivity(new Intent(this, CoachRecommendActivity.class));
			break;
		case R.id.layout_left:
			finish();
			break;
		// Builds a full-width dialog placed at the bottom of the screen, with y set to the screen
		// height. Its buttons use this activity as listener, so the share and close cases below
		// are handled by this same switch.
		case R.id.layout_right_img:
			popupView = LayoutInflater.from(this).inflate(
					R.layout.appshare_popupwindow, null);
			MQuery querys = new MQuery(popupView);
			shareDialog = new Dialog(this, R.style.transparentFrameWindowStyle);
			shareDialog.setContentView(popupView, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
			Window window = shareDialog.getWindow();
			// 设置显示动画
			window.setWindowAnimations(R.style.popupwin_anin_style);
			WindowManager.LayoutParams wl = window.getAttributes();
			int height = getWindowManager().getDefaultDisplay().getHeight();
			// 位于屏幕底部，水平满屏
			wl.x = 0;
			wl.y = height;
			wl.width = WindowManager.LayoutParams.MATCH_PARENT;
			wl.height = WindowManager.LayoutParams.WRAP_CONTENT;

			// 设置显示位置
			shareDialog.onWindowAttributesChanged(wl);
			// 设置点击外围解散
			shareDialog.setCanceledOnTouchOutside(true);
			shareDialog.show();

			// Listeners go on the popup's own views through a separate MQuery, because query is
			// bound to the activity layout.
			querys.id(R.id.btn_popUp_delete).clicked(this);
			querys.id(R.id.layout_monents).clicked(this);
			querys.id(R.id.layout_sina_weibo).clicked(this);
			querys.id(R.id.layout_tencent_weibo).clicked(this);
			break;
		// Each share target first dismisses the dialog, which exists because these buttons are
		// only reachable after layout_right_img opened it.
		case R.id.layout_monents:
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
		// Passes the image as PNG bytes in the intent. Since topicBitmap is only set for
		// image-type questions, this relies on img_topic being visible only for them.
		case R.id.img_topic:
			Intent picIntent = new Intent(this, SubjectPicActivity.class);
			ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
			topicBitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
			picIntent.putExtra("bitmap", outputStream.toByteArray());
			startActivity(picIntent);
			break;
		case R.id.btn_popUp_delete:
			shareDialog.dismiss();
			break;
		case R.id.btn_comment:
			startActivity(new Intent(this, CommentActivity.class));
			break;
		case R.id.btn_return:
			PopupWindow popupWindow = null;
			popupWindow.dismiss();
		default:
			break;
		}
	}
}
