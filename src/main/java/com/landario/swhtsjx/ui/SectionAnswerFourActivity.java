/*
 * Runs a practice quiz over one list of questions, loaded from app data either for a single
 * chapter (type 1) or as a shuffled random set (type 2), and grades the user's answers. Each
 * question has a ChoiceResult at the same index in results that holds the picked option number,
 * the grade (0 ungraded, 1 right, 2 wrong or revealed) and four multi-select slots. showSubject
 * rebuilds the whole screen from a Subject and its ChoiceResult, so returning to a graded question
 * shows it locked. The question changes through the previous/next buttons, horizontal swipes and
 * OnDataUpdate, while onClick grades answers. initView relies on initData having set subjects,
 * results, query and videoView first.
 */
package com.landario.swhtsjx.ui;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.PopupWindow;
import android.widget.VideoView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.landario.swhtsjx.AppPaths;
import com.landario.swhtsjx.MainActivity;
import com.landario.swhtsjx.R;
import com.landario.swhtsjx.SWTUApp;
import com.landario.swhtsjx.common.Messenger;
import com.landario.swhtsjx.common.TitleBarBuilder;
import com.landario.swhtsjx.dao.BaseActivity;
import com.landario.swhtsjx.database.TopicDao;
import com.landario.swhtsjx.entitys.Advertise;
import com.landario.swhtsjx.entitys.Answer;
import com.landario.swhtsjx.entitys.ChoiceResult;
import com.landario.swhtsjx.entitys.ChoiceTopic;
import com.landario.swhtsjx.entitys.Subject;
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

public class SectionAnswerFourActivity extends BaseActivity implements
		OnClickListener, NetAccessListener {
	/**
	 * View and request helper bound to this activity; initData creates it, so no view access may
	 * come before that.
	 */
	private MQuery query;
	/**
	 * Driving type from app data; it is the first part of the key used to load the subjects.
	 */
	private int category = 1;
	/**
	 * Mirrors the four multi-select slots of the current question, with index 0 to 3 for A to D.
	 * showSubject clears it, and the saved selection lives in results.
	 */
	private String[] checkedOptions = { "", "", "", "" };// 答案多选中的结果存放
	private String currentOption = "";// A B C D 其中一个
	/**
	 * Indexed 0 to 3 for options A to D. A stored choice number n from 1 to 4 maps to index n-1.
	 */
	private int[] checkImageIds = { R.id.img_check_a, R.id.img_check_b,
			R.id.img_check_c, R.id.img_check_d };
	private int[] checkTextIds = { R.id.tv_check_a, R.id.tv_check_b,
			R.id.tv_check_c, R.id.tv_check_d };
	/**
	 * X positions of the last touch down and up, compared in dispatchTouchEvent to detect a swipe.
	 */
	private float downX, upX;
	private int currentIndex = 0;
	/**
	 * Graded answers counted across all questions since the popup was last shown. It resets to 0
	 * when it reaches 100.
	 */
	private int answerCount = 0;
	private int subjectId = 1;
	private int chapterId = 0;
	/**
	 * Also indexes titles as type-1, so only 1 and 2 are usable. The intent default is 1.
	 */
	private int type = 0;// 1 章节练习 2 随机练习
	/**
	 * The picture of the last image question. It is set only for question type 2 and is sent as
	 * PNG bytes when the picture is tapped.
	 */
	private Bitmap questionBitmap = null;
	private Dialog shareDialog;
	private View shareView;
	private View topicView;
	private VideoView videoView;
	private List<Subject> subjects;
	private Subject currentSubject;
	private List<ChoiceResult> results;
	/**
	 * When true, the next showSubject skips the slide animation and clears the flag. OnDataUpdate
	 * sets it again so a jump from the picker is not animated.
	 */
	private boolean firstLoad = true;

	/**
	 * 0 after moving back, which plays push_view_left_in; 1 after moving forward, which plays
	 * push_view_right_in.
	 */
	private int slideDirection = 0;

	private String[] titles = new String[] { "章节练习详情", "随机练习详情" };
	/**
	 * Created on first use by showRatePopup. Setting it back to null makes the next call inflate a
	 * new popup.
	 */
	PopupWindow ratePopup;
	
	// 请求广告
	private List<Advertise> ads;

	@Override
	public void createActivity(Bundle savedInstanceState) {
		// Only sets the layout; all view lookups happen later in initData and initView.
		setContentView(R.layout.activity_answer);
	}

	@Override
	public void initData() {
		Intent intent = getIntent();
		// Defaults apply when extras are missing: subject 1, chapter 0, type 1.
		subjectId = intent.getIntExtra("subjectId", 1);
		chapterId = intent.getIntExtra("chapterId", 0);
		type = intent.getIntExtra("type", 1);
		category = SWTUApp.getAppdata(this).getDrivingType();

		// Chapter practice keys the subjects as category:subjectId:chapterId:province. For
		// example, category 1, subject 1 and chapter 3 give "1:1:3:" followed by the chosen
		// province.
		if (type == 1) {
			subjects = SWTUApp.getAppdata(this).getChapterSubject(
					category + ":" + subjectId + ":" + chapterId + ":"
							+ SWTUApp.getAppdata(this).getChoiceProvince());
		} else {
			// Random practice leaves out the chapter in the key and then shuffles the list, so the
			// question order differs on each launch.
			subjects = SWTUApp.getAppdata(this).getRamdonSubject(
					category + ":" + subjectId + ":"
							+ SWTUApp.getAppdata(this).getChoiceProvince());
			subjects = AppUtils.shuffle(subjects);
		}
		query = new MQuery(this);

		topicView = query.id(R.id.topic).getView();
		videoView = (VideoView) query.id(R.id.web_topic).getView();
		// One ChoiceResult per subject, each with four empty Answer slots. Index i of results must
		// line up with subjects, and the four slots line up with checkImageIds. showSubject and
		// the confirm step depend on both.
		results = new ArrayList<ChoiceResult>();
		for (int i = 0; i < subjects.size(); i++) {
			ChoiceResult choiceResult = new ChoiceResult();
			for (int j = 0; j < 4; j++) {
				Answer answer = new Answer();
				answer.setOption("");
				choiceResult.getChoiceCheck().add(answer);
			}
			results.add(choiceResult);
		}
		
		//请求广告
		ads = new ArrayList<Advertise>();
		// Ad request of type 0; the reply arrives in onAccessComplete under the flag "ad" and
		// fills tv_ad.
		HashMap<String,String> params = new HashMap<String,String>();
		params.put("type", "0");
		query.request().setFlag("ad").setParams(params)
		.byGet("http://203.0.113.10:8080/SWHTSApp/getAd", this);
	}

	@Override
	public void initView() {
		// titles[type-1] picks the heading. Both title-bar buttons report to this activity's
		// onClick.
		new TitleBarBuilder(this).setTitle(titles[type - 1])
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
		query.id(R.id.btn_confirm).clicked(this);
		query.id(R.id.img_topic).clicked(this);
		// Shows the total count, then the first question; currentIndex is still 0 here.
		query.id(R.id.tv_total_no).text(subjects.size() + "");
		showSubject(currentIndex);
	}

	// 绑定选项点击事件
	private void bindOptionClicks() {
		// Restores option taps for a question that has not been graded yet.
		query.id(R.id.layout_checked_a).clicked(this);
		query.id(R.id.layout_checked_b).clicked(this);
		query.id(R.id.layout_checked_c).clicked(this);
		query.id(R.id.layout_checked_d).clicked(this);
	}

	// 解除绑定选项点击事件
	private void unbindOptionClicks() {
		// Removes option listeners once a question is graded or revealed, so the stored result
		// cannot change. showSubject binds them again only for ungraded questions.
		query.id(R.id.layout_checked_a).clicked(null);
		query.id(R.id.layout_checked_b).clicked(null);
		query.id(R.id.layout_checked_c).clicked(null);
		query.id(R.id.layout_checked_d).clicked(null);
	}

	// 判断是否是正确的一个选项
	private boolean isCorrectOption(String option) {
		// Single-answer check for types 1 and 3: the option must equal the first entry of the
		// answer list. Every other type returns false.
		if (currentSubject.getType() == 1 || currentSubject.getType() == 3) {
			if (option.equals(currentSubject.getAnswer().get(0).getOption()))
				return true;
		}
		return false;
	}

	// 判断多个选项是否正确
	private boolean isSelectionCorrect(List<Answer> options) {
		// Collects the non-empty slots in A to D order, then requires the same count as the answer
		// list and a match at every position. For example, slots A, "", C, "" give [A, C], which
		// passes against answers [A, C] and fails against [A, B, C] on size.
		List<String> myop = new ArrayList<String>();
		for (int i = 0; i < options.size(); i++) {
			if (!options.get(i).getOption().equals(""))
				myop.add(options.get(i).getOption());
		}
		if (myop.size() == subjects.get(currentIndex).getAnswer().size()) {
			int matchCount = 0;
			for (int i = 0; i < myop.size(); i++) {
				if (myop.get(i).equals(
						subjects.get(currentIndex).getAnswer().get(i)
								.getOption()))
					matchCount++;
			}
			if (matchCount == myop.size())
				return true;
		}
		return false;
	}

	@SuppressWarnings({ "deprecation", "static-access" })
	private void showSubject(int index) {
		// Rebuilds everything for subjects[index]: collect icon, option texts by type, title,
		// media, answer panel and option binding from results[index], then the slide animation.
		currentSubject = subjects.get(index);
		TopicDao topicDao = new TopicDao(this);
		// Reads the collect flag from the local database each time, so a toggle made in onClick
		// shows up on revisits.
		currentSubject.setCollect(topicDao.queryCollect(currentSubject.getId()));
		if (currentSubject.getCollect() == 0) {
			query.id(R.id.img_collect).image(R.drawable.ico_collect_topic_up);
		} else {
			query.id(R.id.img_collect).image(R.drawable.ico_collect_topic_down);
		}
		// Clears the checked-options mirror and sets every option image to unselected. The stored
		// state is reapplied further down.
		for (int i = 0; i < checkedOptions.length; i++) {
			checkedOptions[i] = "";
		}
		query.id(R.id.tv_now_no).text(index + 1 + "");
		query.id(checkImageIds[0]).background(R.drawable.img_choice_unin);
		query.id(checkImageIds[1]).background(R.drawable.img_choice_unin);
		query.id(checkImageIds[2]).background(R.drawable.img_choice_unin);
		query.id(checkImageIds[3]).background(R.drawable.img_choice_unin);
		// Type 1 shows four options with no confirm button. Type 2 shows four options plus
		// confirm, for multi-select. Type 3 shows only options A and B. The option list must have
		// at least as many entries as shown options.
		if (currentSubject.getType() == 1) {
			query.id(R.id.layout_checked_c).visibility(View.VISIBLE);
			query.id(R.id.layout_checked_d).visibility(View.VISIBLE);
			query.id(R.id.btn_confirm).visibility(View.GONE);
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
			query.id(R.id.btn_confirm).visibility(View.VISIBLE);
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
			query.id(R.id.btn_confirm).visibility(View.GONE);
			query.id(R.id.tv_check_a)
					.text(currentSubject.getListoptions().get(0).getContent())
					.textColor(0xff003333);
			query.id(R.id.tv_check_b)
					.text(currentSubject.getListoptions().get(1).getContent())
					.textColor(0xff003333);
		}
		// Chapter titles read chapterId.number.title, for example chapter 3 at index 4 gives
		// "3.5.title". Random titles read "5.title".
		if (type == 1) {
			query.id(R.id.tv_title).text(
					currentSubject.getChapterId() + "." + (index + 1) + "."
							+ currentSubject.getTitle());
		} else {
			query.id(R.id.tv_title).text(
					(index + 1) + "." + currentSubject.getTitle());
		}
		// questionType 1 is text only, 2 shows a picture and 3 plays a video. A playing video is
		// stopped before any switch.
		if (currentSubject.getQuestionType() == 1) {
			query.id(R.id.img_topic).visibility(View.GONE);
			query.id(R.id.web_topic).visibility(View.GONE);
			if (videoView.isPlaying()) {
				videoView.stopPlayback();
			}
		} else if (currentSubject.getQuestionType() == 2) {
			query.id(R.id.img_topic).visibility(View.VISIBLE);
			query.id(R.id.web_topic).visibility(View.GONE);
			questionBitmap = AppUtils.loadBitmap(
					this, currentSubject.getImage());
			query.id(R.id.img_topic).image(questionBitmap);
			if (videoView.isPlaying()) {
				videoView.stopPlayback();
			}
		} else if (currentSubject.getQuestionType() == 3) {
			query.id(R.id.img_topic).visibility(View.GONE);
			query.id(R.id.web_topic).visibility(View.VISIBLE);
			if (videoView.isPlaying()) {
				videoView.stopPlayback();
			}
			// Each video question copies its clip over the same file under AppPaths.baseDir and
			// plays from there. A failed copy is only printed, and playback is still tried.
			try {
				AppUtils.copyVideo(AppPaths.baseDir
						+ "/donghua.3gp", currentSubject
						.getVideo(), getApplicationContext());
			} catch (IOException e) {
				e.printStackTrace();
			}

			MediaController mediaController = new MediaController(this);

			videoView.setVideoPath(AppPaths.baseDir
					+ "/donghua.3gp");
			videoView.start();
			videoView.setOnCompletionListener(new SoundCompletionListener());
			videoView.requestFocus();

		}
		query.id(R.id.tv_bestExplanation).text(
				currentSubject.getBestExplanation());
		// Joins all answer options, for example [A, C] gives "AC". The single-answer branches
		// below replace this with the first option only.
		String answers = "";
		for (int i = 0; i < currentSubject.getAnswer().size(); i++) {
			answers += currentSubject.getAnswer().get(i).getOption();
		}
		query.id(R.id.tv_answer).text(answers);
		if (currentSubject.getType() == 1 || currentSubject.getType() == 3) {
			// A choice of 1 to 4 means that single option was picked. It is highlighted, shown in
			// the wrong color 0xffda2f2f if the result is 2, and the options are locked.
			if (results.get(index).getChoice() == 1) {
				query.id(R.id.layout_answer).visibility(View.VISIBLE);
				query.id(R.id.layout_analysis).visibility(View.VISIBLE);
				unbindOptionClicks();
				if (results.get(index).getResult() == 1) {
					query.id(R.id.txt_answer).text("您答对了！标准答案是：");
					query.id(R.id.tv_answer).text(
							currentSubject.getAnswer().get(0).getOption());
					query.id(checkImageIds[0]).background(
							R.drawable.img_choice_in);
				} else {
					query.id(R.id.txt_answer).text("您答错了！标准答案是：");
					query.id(R.id.tv_answer).text(
							currentSubject.getAnswer().get(0).getOption());
					query.id(checkImageIds[0]).background(
							R.drawable.img_choice_in);
					query.id(checkTextIds[0]).textColor(0xffda2f2f);
				}
			} else if (results.get(index).getChoice() == 2) {
				query.id(R.id.layout_answer).visibility(View.VISIBLE);
				query.id(R.id.layout_analysis).visibility(View.VISIBLE);
				unbindOptionClicks();
				if (results.get(index).getResult() == 1) {
					query.id(R.id.txt_answer).text("您答对了！标准答案是：");
					query.id(R.id.tv_answer).text(
							currentSubject.getAnswer().get(0).getOption());
					query.id(checkImageIds[1]).background(
							R.drawable.img_choice_in);
				} else {
					query.id(R.id.txt_answer).text("您答错了！标准答案是：");
					query.id(R.id.tv_answer).text(
							currentSubject.getAnswer().get(0).getOption());
					query.id(checkImageIds[1]).background(
							R.drawable.img_choice_in);
					query.id(checkTextIds[1]).textColor(0xffda2f2f);
				}
			} else if (results.get(index).getChoice() == 3) {
				query.id(R.id.layout_answer).visibility(View.VISIBLE);
				query.id(R.id.layout_analysis).visibility(View.VISIBLE);
				unbindOptionClicks();
				if (results.get(index).getResult() == 1) {
					query.id(R.id.txt_answer).text("您答对了！标准答案是：");
					query.id(R.id.tv_answer).text(
							currentSubject.getAnswer().get(0).getOption());
					query.id(checkImageIds[2]).background(
							R.drawable.img_choice_in);
				} else {
					query.id(R.id.txt_answer).text("您答错了！标准答案是：");
					query.id(R.id.tv_answer).text(
							currentSubject.getAnswer().get(0).getOption());
					query.id(checkImageIds[2]).background(
							R.drawable.img_choice_in);
					query.id(checkTextIds[2]).textColor(0xffda2f2f);
				}
			} else if (results.get(index).getChoice() == 4) {
				query.id(R.id.layout_answer).visibility(View.VISIBLE);
				query.id(R.id.layout_analysis).visibility(View.VISIBLE);
				unbindOptionClicks();
				if (results.get(index).getResult() == 1) {
					query.id(R.id.txt_answer).text("您答对了！标准答案是：");
					query.id(R.id.tv_answer).text(
							currentSubject.getAnswer().get(0).getOption());
					query.id(checkImageIds[3]).background(
							R.drawable.img_choice_in);
				} else {
					query.id(R.id.txt_answer).text("您答错了！标准答案是：");
					query.id(R.id.tv_answer).text(
							currentSubject.getAnswer().get(0).getOption());
					query.id(checkImageIds[3]).background(
							R.drawable.img_choice_in);
					query.id(checkTextIds[3]).textColor(0xffda2f2f);
				}
			} else {
				// Choice 0 with result 2 comes from look-answer with no option picked, so the
				// answer panels are shown without any highlight.
				if (results.get(index).getChoice() == 0
						&& results.get(index).getResult() == 2) {
					query.id(R.id.layout_answer).visibility(View.VISIBLE);
					query.id(R.id.layout_analysis).visibility(View.VISIBLE);
				} else {
					query.id(R.id.layout_answer).visibility(View.GONE);
					query.id(R.id.layout_analysis).visibility(View.GONE);
					bindOptionClicks();
				}
			}
		} else {
			// For multi-select, a non-zero result means confirm or look-answer already graded it.
			// The four saved slots are redrawn and the options are locked.
			if (results.get(index).getResult() != 0) {
				query.id(R.id.layout_answer).visibility(View.VISIBLE);
				query.id(R.id.layout_analysis).visibility(View.VISIBLE);
				query.id(R.id.btn_confirm).visibility(View.GONE);
				for (int i = 0; i < results.get(index).getChoiceCheck().size(); i++) {
					if (!results.get(index).getChoiceCheck().get(i).getOption()
							.equals("")) {
						query.id(checkImageIds[i]).background(
								R.drawable.img_choice_in);
					} else {
						query.id(checkImageIds[i]).background(
								R.drawable.img_choice_unin);
					}
				}
				String answe = "";
				if (results.get(index).getResult() == 1) {
					query.id(R.id.txt_answer).text("您答对了！标准答案是：");
					for (int i = 0; i < currentSubject.getAnswer().size(); i++) {
						answe += currentSubject.getAnswer().get(i).getOption();
					}
					query.id(R.id.tv_answer).text(answe);
				} else {
					query.id(R.id.txt_answer).text("您答错了！标准答案是：");
					for (int i = 0; i < currentSubject.getAnswer().size(); i++) {
						answe += currentSubject.getAnswer().get(i).getOption();
					}
					query.id(R.id.tv_answer).text(answe);
				}
				unbindOptionClicks();
			} else {
				// Ungraded multi-select keeps the user's pending picks highlighted and the options
				// tappable.
				for (int i = 0; i < results.get(index).getChoiceCheck().size(); i++) {
					if (!results.get(index).getChoiceCheck().get(i).getOption()
							.equals("")) {
						query.id(checkImageIds[i]).background(
								R.drawable.img_choice_in);
					}
				}
				bindOptionClicks();
				query.id(R.id.layout_answer).visibility(View.GONE);
				query.id(R.id.layout_analysis).visibility(View.GONE);
			}
		}

		if (firstLoad) {
			firstLoad = false;
		} else {
			// Plays the slide-in animation that matches the direction of the last move.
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
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// A horizontal move of more than 90 px between down and up counts as a swipe. For example,
		// down at 300 and up at 420 gives +120, which moves to the previous question, and a
		// negative move past -90 moves to the next.
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			break;
		case MotionEvent.ACTION_UP:
			upX = ev.getX();
			if (upX - downX > 90) {
				if (currentIndex == 0) {
					Messenger.showToast(this, "没有上一题！");
					// At either end of the list the swipe shows a toast and returns false without
					// passing the event on.
					return false;
				} else {
					slideDirection = 0;
					currentIndex--;
					showSubject(currentIndex);
					// A handled swipe returns true without calling super, so the lift does not
					// also act as a tap on a button. Smaller moves fall through to super.
					return true;
				}
			} else if (upX - downX < -90) {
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
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public void onAccessComplete(boolean isSuccess, String result,
			VolleyError error, String flag) {
		// Replies are routed by the flag given to each request. For "ad", the "data" array is
		// parsed into Advertise objects and the first one's content is shown.
		if (flag.equals("ad")) {
			if (NetResult.isSuccess(this, isSuccess, result, error)) {
				ads = JSONArray
						.parseArray(JSONObject.parseObject(result)
								.getString("data"), Advertise.class);
				if (ads != null && ads.size() > 0)
					query.id(R.id.tv_ad).text(ads.get(0).getContent());
			}
		} else if (flag.equals("collect")) {
			// For "collect", only the result message is shown; the local flag was already flipped
			// when the button was tapped.
			NetResult.isSuccessShowingMsg(this, isSuccess, result, error);
		}
	}

	@Override
	public void onClick(View v) {
		// One handler serves the title bar, the share dialog, the rate popup buttons, the options,
		// navigation and grading.
		switch (v.getId()) {
		case R.id.btn_comment:
			startActivity(new Intent(this,CommentActivity.class));
			break;
		case R.id.btn_recommend:
			startActivity(new Intent(this,CoachRecommendActivity.class));
			break;
		case R.id.img_topic:
			// Sends the current picture as PNG bytes in the "bitmap" extra. img_topic is visible
			// only for image questions, which set questionBitmap.
			Intent intent = new Intent(this, SubjectPicActivity.class);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			questionBitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
			intent.putExtra("bitmap", baos.toByteArray());
			startActivity(intent);
			break;
		case R.id.layout_left:
			finish();
			break;
		case R.id.layout_right_img: {
			// Inflates a new share dialog on every tap. Its window is full width, its y is set to
			// the display height, and a touch outside closes it.
			shareView = LayoutInflater.from(this).inflate(
					R.layout.appshare_popupwindow, null);
			// This local MQuery shadows the field and addresses views inside the dialog; its
			// buttons report back to this onClick.
			MQuery query = new MQuery(shareView);
			shareDialog = new Dialog(this, R.style.transparentFrameWindowStyle);
			shareDialog.setContentView(shareView, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
			Window window = shareDialog.getWindow();
			// 设置显示动画
			window.setWindowAnimations(R.style.popupwin_anin_style);
			WindowManager.LayoutParams wl = window.getAttributes();
			wl.x = 0;
			wl.y = getWindowManager().getDefaultDisplay().getHeight();
			// 设置宽度
			wl.width = LinearLayout.LayoutParams.MATCH_PARENT;
			wl.height = LinearLayout.LayoutParams.WRAP_CONTENT;
			shareDialog.onWindowAttributesChanged(wl);
			// 设置点击外围解散
			shareDialog.setCanceledOnTouchOutside(true);
			shareDialog.show();
			query.id(R.id.btn_popUp_delete).clicked(this);
			query.id(R.id.layout_monents).clicked(this);
			query.id(R.id.layout_sina_weibo).clicked(this);
			query.id(R.id.layout_tencent_weibo).clicked(this);
			break;
		}
		case R.id.layout_monents:
			// Each share target closes the dialog before sharing.
			shareDialog.dismiss();
			AppUtils.shareToMoments(this);
			break;
		case R.id.layout_sina_weibo:
			shareDialog.dismiss();
			AppUtils.shareToSinaWeibo(this , MainActivity.weiboApi);
			break;
		case R.id.layout_tencent_weibo:
			shareDialog.dismiss();
			AppUtils.shareToTencentWeibo(this);
			break;
		case R.id.btn_popUp_delete:
			shareDialog.dismiss();
			break;

		case R.id.layout_checked_a:
			// Single-answer questions grade at once. The picked option's number (1 for A) and
			// result 1 or 2 are stored, the answer and explanation are shown, the options are
			// locked, and the answer is counted.
			if (currentSubject.getType() == 1 || currentSubject.getType() == 3) {
				currentOption = "A";
				if (isCorrectOption(currentOption)) {
					results.get(currentIndex).setChoice(1);
					results.get(currentIndex).setResult(1);
					query.id(checkImageIds[0]).background(
							R.drawable.img_choice_in);
					query.id(checkTextIds[0]).textColor(0xff003333);
					query.id(R.id.layout_answer).visibility(View.VISIBLE);
					query.id(R.id.txt_answer).text("您答对了！标准答案是：");
					query.id(R.id.tv_answer).text(
							currentSubject.getAnswer().get(0).getOption());
				} else {
					results.get(currentIndex).setChoice(1);
					results.get(currentIndex).setResult(2);
					query.id(checkImageIds[0]).background(
							R.drawable.img_choice_in);
					query.id(checkTextIds[0]).textColor(0xffda2f2f);
					query.id(R.id.layout_answer).visibility(View.VISIBLE);
					query.id(R.id.txt_answer).text("您答错了！标准答案是：");
					query.id(R.id.tv_answer).text(
							currentSubject.getAnswer().get(0).getOption());
				}
				query.id(R.id.layout_analysis).visibility(View.VISIBLE);
				query.id(R.id.tv_bestExplanation).text(
						currentSubject.getBestExplanation());
				unbindOptionClicks();
				answerCount++;
				// The 100th graded answer shows the rate popup and restarts the count, so it
				// appears again after the next 100.
				if (answerCount == 100) {
					showRatePopup();
					answerCount = 0;
				}
			} else {
				// Multi-select only toggles slot 0 between "" and "A" in the stored result and the
				// mirror array; grading waits for confirm.
				if (results.get(currentIndex).getChoiceCheck().get(0)
						.getOption().equals("")) {
					checkedOptions[0] = "A";
					results.get(currentIndex).getChoiceCheck().get(0)
							.setOption(checkedOptions[0]);
					query.id(checkImageIds[0]).background(
							R.drawable.img_choice_in);
				} else {
					checkedOptions[0] = "";
					results.get(currentIndex).getChoiceCheck().get(0)
							.setOption(checkedOptions[0]);
					query.id(checkImageIds[0]).background(
							R.drawable.img_choice_unin);
				}
			}
			break;
		// Same as option A, with slot index 1 and choice number 2.
		case R.id.layout_checked_b:
			if (currentSubject.getType() == 1 || currentSubject.getType() == 3) {
				currentOption = "B";
				if (isCorrectOption(currentOption)) {
					results.get(currentIndex).setChoice(2);
					results.get(currentIndex).setResult(1);
					query.id(checkImageIds[1]).background(
							R.drawable.img_choice_in);
					query.id(checkTextIds[1]).textColor(0xff003333);
					query.id(R.id.layout_answer).visibility(View.VISIBLE);
					query.id(R.id.txt_answer).text("您答对了！标准答案是：");
					query.id(R.id.tv_answer).text(
							currentSubject.getAnswer().get(0).getOption());
				} else {
					results.get(currentIndex).setChoice(2);
					results.get(currentIndex).setResult(2);
					query.id(checkImageIds[1]).background(
							R.drawable.img_choice_in);
					query.id(checkTextIds[1]).textColor(0xffda2f2f);
					query.id(R.id.layout_answer).visibility(View.VISIBLE);
					query.id(R.id.txt_answer).text("您答错了！标准答案是：");
					query.id(R.id.tv_answer).text(
							currentSubject.getAnswer().get(0).getOption());
				}
				query.id(R.id.layout_analysis).visibility(View.VISIBLE);
				query.id(R.id.tv_bestExplanation).text(
						currentSubject.getBestExplanation());
				unbindOptionClicks();
				answerCount++;
				if (answerCount == 100) {
					showRatePopup();
					answerCount = 0;
				}
			} else {
				if (results.get(currentIndex).getChoiceCheck().get(1)
						.getOption().equals("")) {
					checkedOptions[1] = "B";
					results.get(currentIndex).getChoiceCheck().get(1)
							.setOption(checkedOptions[1]);
					query.id(checkImageIds[1]).background(
							R.drawable.img_choice_in);
				} else {
					checkedOptions[1] = "";
					results.get(currentIndex).getChoiceCheck().get(1)
							.setOption(checkedOptions[1]);
					query.id(checkImageIds[1]).background(
							R.drawable.img_choice_unin);
				}
			}
			break;
		// Same as option A, with slot index 2 and choice number 3.
		case R.id.layout_checked_c:
			if (currentSubject.getType() == 1 || currentSubject.getType() == 3) {
				currentOption = "C";
				if (isCorrectOption(currentOption)) {
					results.get(currentIndex).setChoice(3);
					results.get(currentIndex).setResult(1);
					query.id(checkImageIds[2]).background(
							R.drawable.img_choice_in);
					query.id(checkTextIds[2]).textColor(0xff003333);
					query.id(R.id.layout_answer).visibility(View.VISIBLE);
					query.id(R.id.txt_answer).text("您答对了！标准答案是：");
					query.id(R.id.tv_answer).text(
							currentSubject.getAnswer().get(0).getOption());
				} else {
					results.get(currentIndex).setChoice(3);
					results.get(currentIndex).setResult(2);
					query.id(checkImageIds[2]).background(
							R.drawable.img_choice_in);
					query.id(checkTextIds[2]).textColor(0xffda2f2f);
					query.id(R.id.layout_answer).visibility(View.VISIBLE);
					query.id(R.id.txt_answer).text("您答错了！标准答案是：");
					query.id(R.id.tv_answer).text(
							currentSubject.getAnswer().get(0).getOption());
				}
				query.id(R.id.layout_analysis).visibility(View.VISIBLE);
				query.id(R.id.tv_bestExplanation).text(
						currentSubject.getBestExplanation());
				unbindOptionClicks();
				answerCount++;
				if (answerCount == 100) {
					showRatePopup();
					answerCount = 0;
				}
			} else {
				if (results.get(currentIndex).getChoiceCheck().get(2)
						.getOption().equals("")) {
					checkedOptions[2] = "C";
					results.get(currentIndex).getChoiceCheck().get(2)
							.setOption(checkedOptions[2]);
					query.id(checkImageIds[2]).background(
							R.drawable.img_choice_in);
				} else {
					checkedOptions[2] = "";
					results.get(currentIndex).getChoiceCheck().get(2)
							.setOption(checkedOptions[2]);
					query.id(checkImageIds[2]).background(
							R.drawable.img_choice_unin);
				}
			}
			break;
		// Same as option A, with slot index 3 and choice number 4.
		case R.id.layout_checked_d:
			if (currentSubject.getType() == 1 || currentSubject.getType() == 3) {
				currentOption = "D";
				if (isCorrectOption(currentOption)) {
					results.get(currentIndex).setChoice(4);
					results.get(currentIndex).setResult(1);
					query.id(checkImageIds[3]).background(
							R.drawable.img_choice_in);
					query.id(checkTextIds[3]).textColor(0xff003333);
					query.id(R.id.layout_answer).visibility(View.VISIBLE);
					query.id(R.id.txt_answer).text("您答对了！标准答案是：");
					query.id(R.id.tv_answer).text(
							currentSubject.getAnswer().get(0).getOption());
				} else {
					results.get(currentIndex).setChoice(4);
					results.get(currentIndex).setResult(2);
					query.id(checkImageIds[3]).background(
							R.drawable.img_choice_in);
					query.id(checkTextIds[3]).textColor(0xffda2f2f);
					query.id(R.id.layout_answer).visibility(View.VISIBLE);
					query.id(R.id.txt_answer).text("您答错了！标准答案是：");
					query.id(R.id.tv_answer).text(
							currentSubject.getAnswer().get(0).getOption());
				}
				query.id(R.id.layout_analysis).visibility(View.VISIBLE);
				query.id(R.id.tv_bestExplanation).text(
						currentSubject.getBestExplanation());
				unbindOptionClicks();
				answerCount++;
				if (answerCount == 100) {
					showRatePopup();
					answerCount = 0;
				}
			} else {
				if (results.get(currentIndex).getChoiceCheck().get(3)
						.getOption().equals("")) {
					checkedOptions[3] = "D";
					results.get(currentIndex).getChoiceCheck().get(3)
							.setOption(checkedOptions[3]);
					query.id(checkImageIds[3]).background(
							R.drawable.img_choice_in);
				} else {
					checkedOptions[3] = "";
					results.get(currentIndex).getChoiceCheck().get(3)
							.setOption(checkedOptions[3]);
					query.id(checkImageIds[3]).background(
							R.drawable.img_choice_unin);
				}
			}
			break;
		case R.id.layout_last_topic:
			// The buttons follow the same bounds and direction rules as the swipes in
			// dispatchTouchEvent.
			if (currentIndex == 0) {
				Messenger.showToast(this, "没有上一题！");
			} else {
				slideDirection = 0;
				currentIndex--;
				showSubject(currentIndex);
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
		case R.id.layout_choice_topic:
			Intent choiceIntent = new Intent(this, ChoiceTopicActivity.class);
			// Passes the whole results list to the picker screen as a Serializable extra.
			choiceIntent.putExtra("result", (Serializable) results);
			startActivity(choiceIntent);
			break;
		case R.id.layout_look_answer:
			// Reveals the answer without picking. An ungraded question gets result 2 with choice
			// 0, which showSubject redraws as revealed. This path does not add to answerCount.
			query.id(R.id.layout_answer).visibility(View.VISIBLE);
			query.id(R.id.layout_analysis).visibility(View.VISIBLE);
			if (results.get(currentIndex).getResult() == 0)
				results.get(currentIndex).setResult(2);
			unbindOptionClicks();
			break;
		case R.id.layout_collect:
			// Collecting needs a non-empty access token. The request is sent, and the local flag
			// and icon are flipped straight away, without waiting for the reply.
			if (!SWTUApp.getAppdata(this).getAccesstoken().equals("")) {
				HashMap<String, String> paraMap = new HashMap<String, String>();
				paraMap.put("testId", currentSubject.getId() + "");
				paraMap.put("accessToken", SWTUApp.getAppdata(this)
						.getAccesstoken());
				query.request()
						.setFlag("collect")
						.setParams(paraMap)
						.byGet("http://203.0.113.10:8080/SWHTSApp/collectionTests", this);
				if (currentSubject.getCollect() == 0) {
					query.id(R.id.img_collect).image(
							R.drawable.ico_collect_topic_down);
					TopicDao topicDao = new TopicDao(this);
					topicDao.updateCollect(1, currentSubject.getId());
					currentSubject.setCollect(1);
				} else {
					query.id(R.id.img_collect).image(
							R.drawable.ico_collect_topic_up);
					TopicDao topicDao = new TopicDao(this);
					topicDao.updateCollect(0, currentSubject.getId());
					currentSubject.setCollect(0);
				}
			} else {
				Messenger.showToast(this, "请登录后再操作！");
				AppUtils.startLogin(this, 0);
			}
			break;
		case R.id.btn_return:
			// Clearing the field makes the next showRatePopup build a new popup.
			ratePopup.dismiss();
			ratePopup = null;
			break;
		case R.id.btn_analyze:
			// The analyze button and the more-discussion row both open the discussion screen for
			// this question's id.
			Intent analyzeIntent = new Intent(this, TopicDiscussActivity.class);
			analyzeIntent.putExtra("testId", currentSubject.getId());
			startActivity(analyzeIntent);
			break;
		case R.id.layout_more_discuss:
			Intent discussIntent = new Intent(this, TopicDiscussActivity.class);
			discussIntent.putExtra("testId", currentSubject.getId());
			startActivity(discussIntent);
			break;
		case R.id.btn_confirm:
			// Counts the non-empty slots; with none picked, only a toast is shown and nothing is
			// graded.
			int count = 0;
			for (int i = 0; i < results.get(currentIndex).getChoiceCheck()
					.size(); i++) {
				if (!results.get(currentIndex).getChoiceCheck().get(i)
						.getOption().equals("")) {
					count++;
				}
			}
			if (count == 0) {
				Messenger.showToast(this, "请选择选项");
			} else {
				// Stores result 1 or 2, hides confirm, shows every answer option joined together,
				// locks the options and counts the answer toward the popup.
				if (isSelectionCorrect(results.get(currentIndex)
						.getChoiceCheck())) {
					results.get(currentIndex).setResult(1);
					query.id(R.id.btn_confirm).visibility(View.GONE);
					query.id(R.id.layout_answer).visibility(View.VISIBLE);
					query.id(R.id.layout_analysis).visibility(View.VISIBLE);
					String answ = "";
					query.id(R.id.txt_answer).text("您答对了！标准答案是：");
					for (int i = 0; i < currentSubject.getAnswer().size(); i++) {
						answ += currentSubject.getAnswer().get(i).getOption();
					}
					query.id(R.id.tv_answer).text(answ);
					unbindOptionClicks();
				} else {
					results.get(currentIndex).setResult(2);
					query.id(R.id.btn_confirm).visibility(View.GONE);
					query.id(R.id.layout_answer).visibility(View.VISIBLE);
					query.id(R.id.layout_analysis).visibility(View.VISIBLE);
					String answ = "";
					query.id(R.id.txt_answer).text("您答错了！标准答案是：");
					for (int i = 0; i < currentSubject.getAnswer().size(); i++) {
						answ += currentSubject.getAnswer().get(i).getOption();
					}
					query.id(R.id.tv_answer).text(answ);
					unbindOptionClicks();
				}
				answerCount++;
				if (answerCount == 100) {
					showRatePopup();
					answerCount = 0;
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void OnDataUpdate(Object data) {
		// The ChoiceTopic id is taken as the zero-based question index.
		if (data instanceof ChoiceTopic) {
			ChoiceTopic topic = (ChoiceTopic) data;
			query.id(R.id.tv_now_no).text(topic.getId() + 1 + "");
			currentIndex = topic.getId();
			firstLoad = true;
			showSubject(currentIndex);
		}
	}

	// 每答满100题弹出推荐/评论的弹窗
	private void showRatePopup() {
		// Built once and kept until it is cleared. The button listeners and the centered position
		// (offset 17, 17) are applied on every show.
		if (ratePopup == null) {
			View contentView = LayoutInflater.from(this).inflate(
					R.layout.dialog_push, null);
			contentView.setFocusableInTouchMode(true);
			ratePopup = new PopupWindow(contentView, LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			contentView.setOnKeyListener(new SectionAnswerKeyListener(this));
		}
		ratePopup.getContentView().findViewById(R.id.btn_recommend)
				.setOnClickListener(this);
		ratePopup.getContentView().findViewById(R.id.btn_comment)
				.setOnClickListener(this);
		ratePopup.getContentView().findViewById(R.id.btn_return)
				.setOnClickListener(this);
		// Makes the popup focusable so its content view can receive key events through the
		// listener set on it.
		ratePopup.setFocusable(true);
		ratePopup.setOutsideTouchable(false);
		ratePopup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 17, 17);
	}
	// Back has dismissed the popup; nothing dims the window, so only the popup is dropped
	void closePopup() {
		// Later calls to showRatePopup then inflate a new popup instead of reusing this one.
		ratePopup = null;
	}
}
