/*
 * Runs a timed mock driving-theory exam. initData loads the question list for the current driving
 * type, subject and province, and pairs it with a blank answer record per question. It also starts
 * the timer runnable and requests an advert. initView relies on the query helper and question list
 * that initData sets up, so initData must run first; initView then wires the clicks and draws the
 * first question. Swipes, buttons and topic jumps change currentIndex and call showTopic, which
 * redraws from the saved answers. submitPaper scores every answer, posts the paper, and
 * onAccessComplete tells that reply apart from the advert reply by its flag.
 */
package com.landario.swhtsjx.ui;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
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
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps all exam state in fields shared by the click, touch and network callbacks; currentIndex
 * always indexes both subjects and results together.
 */
public class SimulateTestActivity extends BaseActivity implements OnClickListener,
		NetAccessListener {
	/**
	 * Filled once in initData; its order defines question numbering and matches results index for
	 * index.
	 */
	private List<Subject> subjects;
	private List<Advertise> ads;
	private Subject currentSubject;
	/**
	 * One record per subject. getChoice is 1 to 4 for A to D and 0 for none; getResult becomes 1
	 * once any option is tapped; getChoiceCheck holds four slots whose option is "" or the picked
	 * letter.
	 */
	private List<ChoiceResult> results;
	/**
	 * Index 0 to 3 stands for option A to D, and highlightChoice, showTopic and the click handler
	 * all rely on that same order.
	 */
	private int[] choiceViewIds = { R.id.img_check_a, R.id.img_check_b,
			R.id.img_check_c, R.id.img_check_d };
	MQuery query;
	private View topicView;
	/**
	 * subjectId defaults to 1 and is replaced by the intent extra in initData.
	 */
	private int currentIndex = 0, subjectId = 1;
	private float touchDownX, touchUpX;
	private int score = 0;
	private Dialog shareDialog;
	private View sharePopupView;
	// 模拟考试时间固定为45分钟
	long examDuration = 45 * 60 * 1000, timeSpent = 0;
	/**
	 * Holds the last picture loaded by showTopic so a tap on the picture can pass it on at full
	 * size.
	 */
	private Bitmap topicBitmap = null;
	// 判断是否刚进入或点击切换，不用滑动动画了
	private boolean skipAnimation = true;
	// 滑动方向，0左--1右
	private int slideDirection = 0;
	Handler handler = new Handler();
	/**
	 * Posted once in initData on this handler and removed in onDestroy.
	 */
	Runnable timerTask = new SimulateTestCountdown(this);

	// 设置选中的边框样式；多选题点选或取消该项
	private void highlightChoice(int choice) {
		// Any tap marks the question answered. For a multi-choice question (type 2) the tapped
		// slot toggles: tapping index 2 turns "" into "C", and tapping again clears it. The redraw
		// then highlights every non-empty slot for multi-choice, or only the tapped option
		// otherwise; for single choice the caller has already stored the choice.
		List<Answer> checks = results.get(currentIndex).getChoiceCheck();
		results.get(currentIndex).setResult(1);
		if (currentSubject.getType() == 2)
			checks.get(choice).setOption(checks.get(choice).getOption().equals("") ? "ABCD".substring(choice, choice + 1) : "");
		for (int i = 0; i < choiceViewIds.length; i++) {
			if (currentSubject.getType() == 2 ? !checks.get(i).getOption().equals("") : i == choice)
				query.id(choiceViewIds[i])
						.background(R.drawable.img_choice_in);
			else
				query.id(choiceViewIds[i]).background(R.drawable.img_choice_unin);
		}
	}

	// 显示题目详细内容
	private void showTopic() {
		// All four backgrounds are reset first so the previous question's highlight does not carry
		// over. Types 1 and 2 read four options and type 3 reads two with C and D hidden, so
		// listoptions must hold at least that many entries.
		currentSubject = subjects.get(currentIndex);
		query.id(R.id.tv_content).text(
				(currentIndex + 1) + "." + currentSubject.getTitle());
		query.id(R.id.tv_now_no).text((currentIndex + 1) + "");
		query.id(choiceViewIds[0]).background(R.drawable.img_choice_unin);
		query.id(choiceViewIds[1]).background(R.drawable.img_choice_unin);
		query.id(choiceViewIds[2]).background(R.drawable.img_choice_unin);
		query.id(choiceViewIds[3]).background(R.drawable.img_choice_unin);
		if (currentSubject.getType() == 1) {// 单选题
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
		} else if (currentSubject.getType() == 2) {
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
		} else if (currentSubject.getType() == 3) {
			query.id(R.id.layout_checked_c).visibility(View.GONE);
			query.id(R.id.layout_checked_d).visibility(View.GONE);
			query.id(R.id.tv_check_a)
					.text(currentSubject.getListoptions().get(0).getContent())
					.textColor(0xff003333);
			query.id(R.id.tv_check_b)
					.text(currentSubject.getListoptions().get(1).getContent())
					.textColor(0xff003333);
		}
		// Recounted on every redraw by scanning all results; with 3 records marked answered the
		// label reads (已答3题).
		int answeredCount = 0;
		for (int i = 0; i < results.size(); i++) {
			if (results.get(i).getResult() != 0)
				answeredCount++;
		}
		query.id(R.id.tv_answer_num).text("(已答" + answeredCount + "题)");
		// questionType 1 shows no attachment, 2 loads the image through AppUtils.loadBitmap into
		// topicBitmap, and 3 shows the web view.
		if (currentSubject.getQuestionType() == 1) {// 无附加
			query.id(R.id.img_topic).visibility(View.GONE);
			query.id(R.id.web_topic).visibility(View.GONE);
		} else if (currentSubject.getQuestionType() == 2) {// 附加图片
			query.id(R.id.img_topic).visibility(View.VISIBLE);
			query.id(R.id.web_topic).visibility(View.GONE);
			topicBitmap = AppUtils.loadBitmap(this, currentSubject.getImage());
			query.id(R.id.img_topic).image(topicBitmap);
		} else if (currentSubject.getQuestionType() == 3) {// 附加网页
			query.id(R.id.img_topic).visibility(View.GONE);
			query.id(R.id.web_topic).visibility(View.VISIBLE);
		}
		// Restores the saved selection: a stored choice of n highlights view n-1, and 0 leaves all
		// four plain. Multi-choice highlights each non-empty slot.
		if (currentSubject.getType() == 1 || currentSubject.getType() == 3) {
			if (results.get(currentIndex).getChoice() == 1) {
				query.id(choiceViewIds[0])
						.background(R.drawable.img_choice_in);
			} else if (results.get(currentIndex).getChoice() == 2) {
				query.id(choiceViewIds[1])
						.background(R.drawable.img_choice_in);
			} else if (results.get(currentIndex).getChoice() == 3) {
				query.id(choiceViewIds[2])
						.background(R.drawable.img_choice_in);
			} else if (results.get(currentIndex).getChoice() == 4) {
				query.id(choiceViewIds[3])
						.background(R.drawable.img_choice_in);
			}
		} else {
			for (int i = 0; i < 4; i++) {
				if (!results.get(currentIndex).getChoiceCheck().get(i).getOption().equals(""))
					query.id(choiceViewIds[i]).background(R.drawable.img_choice_in);
			}
		}
		// Direction 0 is set when moving to the previous question and 1 when moving to the next; a
		// jump or first display consumes the skip flag once.
		if (skipAnimation)
			skipAnimation = false;
		else {
			if (slideDirection == 0) {
				topicView.setAnimation(AnimationUtils.loadAnimation(this,
						R.anim.push_view_left_in));
			} else {
				topicView.setAnimation(AnimationUtils.loadAnimation(this,
						R.anim.push_view_right_in));
			}
		}
	}

	@Override
	public void OnDataUpdate(Object obj) {
		// A ChoiceTopic carries the index to jump to; the flag is set so the jump is drawn without
		// the slide animation.
		if (obj instanceof ChoiceTopic) {
			currentIndex = ((ChoiceTopic) obj).getId();
			skipAnimation = true;
			showTopic();
		}
	}

	/**
	 * Builds one SubmitSubject per question with type 1 for correct, 2 for wrong and 0 for
	 * unanswered, and counts correct ones into score from zero. For single choice and true/false
	 * the first answer letter is matched with the stored index: answer "B" with choice 2 is
	 * correct and adds one. Subjects of any other type are sent with only their id set.
	 */
	public final void submitPaper() {
		score = 0;
		List<SubmitSubject> sSubjects = new ArrayList<SubmitSubject>();
		for (int i = 0; i < subjects.size(); i++) {
			List<SubmitAnswer> sAnswers = new ArrayList<SubmitAnswer>();
			SubmitSubject subject = new SubmitSubject();
			subject.setTestId(subjects.get(i).getId());
			if (subjects.get(i).getType() == 1 || subjects.get(i).getType() == 3) {
				if (subjects.get(i).getAnswer().get(0).getOption()
						.equals("A") && results.get(i).getChoice() == 1) {
					SubmitAnswer sa = new SubmitAnswer();
					sa.setAnswer("A");
					sAnswers.add(sa);
					subject.setType(1);
					subject.setAnswerList(sAnswers);
					score++;
				} else if (subjects.get(i).getAnswer().get(0).getOption()
						.equals("B") && results.get(i).getChoice() == 2) {
					SubmitAnswer sa = new SubmitAnswer();
					sa.setAnswer("B");
					sAnswers.add(sa);
					subject.setType(1);
					subject.setAnswerList(sAnswers);
					score++;
				} else if (subjects.get(i).getAnswer().get(0).getOption()
						.equals("C") && results.get(i).getChoice() == 3) {
					SubmitAnswer sa = new SubmitAnswer();
					sa.setAnswer("C");
					sAnswers.add(sa);
					subject.setType(1);
					subject.setAnswerList(sAnswers);
					score++;
				} else if (subjects.get(i).getAnswer().get(0).getOption()
						.equals("D") && results.get(i).getChoice() == 4) {
					SubmitAnswer sa = new SubmitAnswer();
					sa.setAnswer("D");
					sAnswers.add(sa);
					subject.setType(1);
					subject.setAnswerList(sAnswers);
					score++;
				} else {
					// Wrong or blank: choice 0 sends "" with type 0; choice 3 against answer "B"
					// sends "C" with type 2.
					SubmitAnswer sa = new SubmitAnswer();
					if (results.get(i).getChoice() == 0) {
						sa.setAnswer("");
						sAnswers.add(sa);
						subject.setType(0);
						subject.setAnswerList(sAnswers);
					} else if (results.get(i).getChoice() == 1) {
						sa.setAnswer("A");
						sAnswers.add(sa);
						subject.setType(2);
						subject.setAnswerList(sAnswers);
					} else if (results.get(i).getChoice() == 2) {
						sa.setAnswer("B");
						sAnswers.add(sa);
						subject.setType(2);
						subject.setAnswerList(sAnswers);
					} else if (results.get(i).getChoice() == 3) {
						sa.setAnswer("C");
						sAnswers.add(sa);
						subject.setType(2);
						subject.setAnswerList(sAnswers);
					} else if (results.get(i).getChoice() == 4) {
						sa.setAnswer("D");
						sAnswers.add(sa);
						subject.setType(2);
						subject.setAnswerList(sAnswers);
					}
				}
			} else if (subjects.get(i).getType() == 2) {// 多选题：所选各项与答案一一相同才算对
				// Letters are gathered in slot order A to D.
				for (Answer check : results.get(i).getChoiceCheck()) {
					if (!check.getOption().equals("")) {
						SubmitAnswer sa = new SubmitAnswer();
						sa.setAnswer(check.getOption());
						sAnswers.add(sa);
					}
				}
				// Correct only if the counts match and each position equals the answer at the same
				// index. Picking A and C against answers [A, C] is right; against [A] it fails on
				// size, so the answer list must be in A-to-D order to match.
				boolean right = sAnswers.size() == subjects.get(i).getAnswer().size();
				for (int j = 0; right && j < sAnswers.size(); j++)
					right = sAnswers.get(j).getAnswer().equals(subjects.get(i).getAnswer().get(j).getOption());
				// No option picked sends a single "" entry marked unanswered.
				if (sAnswers.isEmpty()) {
					SubmitAnswer sa = new SubmitAnswer();
					sa.setAnswer("");
					sAnswers.add(sa);
					subject.setType(0);
				} else if (right) {
					subject.setType(1);
					score++;
				} else {
					subject.setType(2);
				}
				subject.setAnswerList(sAnswers);
			}
			sSubjects.add(subject);
		}
		// The whole list goes as one JSON string parameter; the "post" flag routes the reply to
		// the submit branch of onAccessComplete.
		JSONArray jsonArray = new JSONArray();
		jsonArray.addAll(sSubjects);
		Map<String, String> params = new HashMap<String, String>();
		params.put("accessToken", SWTUApp.getAppdata(this).getAccesstoken());
		params.put("drivingType", SWTUApp.getAppdata(this).getDrivingType()
				+ "");
		params.put("subjectType", subjectId + "");
		params.put("time", AppUtils.formatTime(timeSpent));
		params.put("score", score + "");
		params.put("list", jsonArray + "");
		query.request().setFlag("post").showDialog("提交考卷中...", false)
				.setParams(params)
				.byPost("http://203.0.113.10:8080/SWHTSApp/submitTestPaper", this);
	}

	@Override
	public void createActivity(Bundle savedInstanceState) {
		setContentView(R.layout.activity_simulate_test);
	}

	/**
	 * Handles swipes before any child view sees the touch. Down at x=300 and up at x=420 gives
	 * +120, more than 90, so it moves to the previous question; a move below -90 goes to the next.
	 * Both swipe cases, including the boundary toasts, return without calling super, so child
	 * views do not get that ACTION_UP; shorter moves fall through to normal dispatch.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			touchDownX = event.getX();
			break;
		case MotionEvent.ACTION_UP:
			touchUpX = event.getX();
			if (touchUpX - touchDownX > 90) {
				if (currentIndex == 0) {
					Messenger.showToast(this, "没有上一题！");
					return false;
				} else {
					slideDirection = 0;
					currentIndex--;
					showTopic();
					return true;
				}
			} else if (touchUpX - touchDownX < -90) {
				if (currentIndex == subjects.size() - 1) {
					Messenger.showToast(this, "没有下一题！");
					return false;
				} else {
					slideDirection = 1;
					currentIndex++;
					showTopic();
					return true;
				}
			}
			break;
		}
		return super.dispatchTouchEvent(event);
	}

	@Override
	protected void onDestroy() {
		// Drops any pending timer post so it does not run after the activity is destroyed.
		handler.removeCallbacks(timerTask);
		super.onDestroy();
	}

	@Override
	public void initData() {
		// The lookup key joins driving type, subject id and province with colons, for example
		// drivingType:1:province.
		subjectId = getIntent().getIntExtra("subjectId", 1);
		subjects = SWTUApp
				.getAppdata(this)
				.getPracticeSubject(
						SWTUApp.getAppdata(this).getDrivingType()
								+ ":"
								+ subjectId
								+ ":"
								+ SWTUApp.getAppdata(this)
										.getChoiceProvince());
		// Each record gets exactly four empty slots so getChoiceCheck().get(0..3) is always valid
		// in the highlight, redraw and scoring code.
		results = new ArrayList<ChoiceResult>();
		for (int i = 0; i < subjects.size(); i++) {
			ChoiceResult resultTemp = new ChoiceResult();
			for (int j = 0; j < 4; j++) {
				Answer answer = new Answer();
				answer.setOption("");
				resultTemp.getChoiceCheck().add(answer);
			}
			results.add(resultTemp);
		}
		// Created here because initView and showTopic use it after this method.
		query = new MQuery(this);
		topicView = query.id(R.id.topic).getView();
		// 开启计时器
		handler.post(timerTask);
		// 获取广告
		ads = new ArrayList<Advertise>();
		Map<String, String> params = new HashMap<String, String>();
		params.put("type", "0");
		// The "ad" flag routes the reply to the advert branch of onAccessComplete; ads stays an
		// empty list until then.
		query.request().setFlag("ad").setParams(params)
				.byGet("http://203.0.113.10:8080/SWHTSApp/getAd", this);
	}

	@Override
	public void initView() {
		// The same listener serves every option row, both navigation buttons, the topic picker,
		// submit, share and the picture.
		query.id(R.id.layout_left).clicked(this);
		query.id(R.id.layout_checked_a).clicked(this);
		query.id(R.id.layout_checked_b).clicked(this);
		query.id(R.id.layout_checked_c).clicked(this);
		query.id(R.id.layout_checked_d).clicked(this);
		query.id(R.id.layout_last_topic).clicked(this);
		query.id(R.id.layout_next_topic).clicked(this);
		query.id(R.id.layout_choice_topic).clicked(this);
		query.id(R.id.layout_look_answer).clicked(this);
		query.id(R.id.layout_share).clicked(this);
		query.id(R.id.img_topic).clicked(this);
		query.id(R.id.tv_total_no).text(subjects.size() + "");
		showTopic();
	}

	@Override
	public void onAccessComplete(boolean isSuccess, String result, VolleyError error, String flag) {
		// 判断获取数据是否成功
		if (flag.equals("post")) {
			if (NetResult.isSuccess(this, isSuccess, result, error)) {
				Messenger.showToast(this, "提交成功！");
				AppUtils.openExamResult(this, subjectId, score, AppUtils.formatTime(timeSpent));
				finish();
			}
		} else if (flag.equals("ad")) {
			if (NetResult.isSuccess(this, isSuccess, result, error)) {
				JSONObject root = JSONObject.parseObject(result);
				JSONArray array = root.getJSONArray("data");

				ads = JSONArray.parseArray(array.toJSONString(),
						Advertise.class);
				if (!ads.isEmpty())
					query.id(R.id.tv_ad).text(ads.get(0).getContent());
			}
		}
	}

	@Override
	public void onClick(View view) {
		// Also receives clicks from the share dialog, whose buttons register this activity as
		// their listener.
		switch (view.getId()) {
		case R.id.layout_left:
			finish();
			break;
		// The bitmap is PNG-encoded at quality 100 and passed as a byte array extra.
		case R.id.img_topic:
			Intent intent = new Intent(this, SubjectPicActivity.class);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			topicBitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
			intent.putExtra("bitmap", baos.toByteArray());
			startActivity(intent);
			break;
		case R.id.layout_checked_a:
			// Single choice and true/false store the 1-based index before highlighting;
			// multi-choice only toggles slots inside highlightChoice.
			if (currentSubject.getType() == 1 || currentSubject.getType() == 3)
				results.get(currentIndex).setChoice(1);
			highlightChoice(0);
			break;
		case R.id.layout_checked_b:
			if (currentSubject.getType() == 1 || currentSubject.getType() == 3)
				results.get(currentIndex).setChoice(2);
			highlightChoice(1);
			break;
		case R.id.layout_checked_c:
			if (currentSubject.getType() == 1 || currentSubject.getType() == 3)
				results.get(currentIndex).setChoice(3);
			highlightChoice(2);
			break;
		case R.id.layout_checked_d:
			if (currentSubject.getType() == 1 || currentSubject.getType() == 3)
				results.get(currentIndex).setChoice(4);
			highlightChoice(3);
			break;
		case R.id.layout_last_topic:
			if (currentIndex == 0) {
				Messenger.showToast(this, "没有上一题！");
			} else {
				slideDirection = 0;
				currentIndex--;
				showTopic();
			}
			break;
		case R.id.layout_look_answer:
			submitPaper();
			break;
		case R.id.layout_choice_topic:
			Intent intentChoice = new Intent(this,
					ChoiceTopicBySimulateActivity.class);
			// Passes the whole results list so the picker can show which questions are answered.
			intentChoice.putExtra("result", (Serializable) results);
			startActivity(intentChoice);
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
		// A new dialog and view are built on every tap. The local query shadows the field so the
		// share buttons are looked up inside the popup view.
		case R.id.layout_share:
			sharePopupView = LayoutInflater.from(this).inflate(
					R.layout.appshare_popupwindow, null);
			MQuery query = new MQuery(sharePopupView);
			shareDialog = new Dialog(this, R.style.transparentFrameWindowStyle);
			shareDialog.setContentView(sharePopupView, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
			Window window = shareDialog.getWindow();
			// 设置显示动画
			window.setWindowAnimations(R.style.popupwin_anin_style);
			WindowManager.LayoutParams wl = window.getAttributes();
			wl.x = 0;
			wl.y = getWindowManager().getDefaultDisplay().getHeight();
			// 以下这两句是为了保证按钮可以水平满屏
			wl.width = WindowManager.LayoutParams.MATCH_PARENT;
			wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
			// 设置显示位置
			shareDialog.onWindowAttributesChanged(wl);
			// 设置点击外围解散
			shareDialog.setCanceledOnTouchOutside(true);
			shareDialog.show();

			query.id(R.id.btn_popUp_delete).clicked(this);
			query.id(R.id.layout_monents).clicked(this);
			query.id(R.id.layout_sina_weibo).clicked(this);
			query.id(R.id.layout_tencent_weibo).clicked(this);
			break;
		// These ids exist only inside the popup, so shareDialog has already been created when they
		// are clicked.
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
		case R.id.btn_popUp_delete:
			shareDialog.dismiss();
			break;
		}
	}
}
