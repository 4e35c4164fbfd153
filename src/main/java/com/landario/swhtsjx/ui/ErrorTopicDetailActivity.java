/*
 * Shows the cached wrong answers of one subject one at a time, with the user's chosen options
 * marked and the standard answer and explanation shown. initData loads the list under the key
 * ErrorTopicActivity writes, creates the shared MQuery and starts the advert request. initView,
 * which needs that state, wires the clicks and draws currentIndex through showTopic. Swipes, the
 * previous and next buttons and OnDataUpdate each change currentIndex and then call showTopic.
 * Replies return through onAccessComplete by flag: "ad" fills the advert text and "collect"
 * confirms a bookmark.
 */
package com.landario.swhtsjx.ui;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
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
import com.landario.swhtsjx.util.AppUtils;
import com.landario.swhtsjx.common.Messenger;
import com.landario.swhtsjx.common.TitleBarBuilder;
import com.landario.swhtsjx.dao.BaseActivity;
import com.landario.swhtsjx.entitys.Advertise;
import com.landario.swhtsjx.entitys.ChoiceResult;
import com.landario.swhtsjx.entitys.ChoiceTopic;
import com.landario.swhtsjx.entitys.ErrorTopic;
import com.landario.swhtsjx.entitys.Subject;
import com.landario.swhtsjx.network.MQuery;
import com.landario.swhtsjx.network.NetAccess.NetAccessListener;
import com.landario.swhtsjx.network.NetResult;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ErrorTopicDetailActivity extends BaseActivity implements
		OnClickListener, NetAccessListener {
	/**
	 * Filled from the "ad" reply; only the first entry's content is displayed.
	 */
	private List<Advertise> advertises;
	/**
	 * Each entry must already carry its Subject, because showTopic reads it through getSubjects
	 * without a null check.
	 */
	private List<ErrorTopic> errorTopics;
	/**
	 * One entry per topic, in the same order, handed to ChoiceTopicActivity when the picker is
	 * opened.
	 */
	private List<ChoiceResult> choiceResults;
	private MQuery query;
	private int subjectId;
	private View topicView;
	/**
	 * X positions of the last press and release, compared in dispatchTouchEvent to detect a
	 * horizontal swipe.
	 */
	private float touchDownX;
	private float touchUpX;
	/**
	 * Index into errorTopics of the topic on screen; the navigation paths only move it while it
	 * stays between 0 and size - 1.
	 */
	private int currentIndex = 0;
	private VideoView videoView;
	private Dialog shareDialog;
	/**
	 * Option markers in A, B, C, D order, so answer letter A maps to index 0 and D to index 3.
	 */
	private int[] optionIds = { R.id.img_check_a, R.id.img_check_b,
			R.id.img_check_c, R.id.img_check_d };
	private int[] tvCheckIds = { R.id.tv_check_a, R.id.tv_check_b,
			R.id.tv_check_c, R.id.tv_check_d };
	private Subject subject;
	/**
	 * Image of the current picture question; kept so that tapping the image can send it to
	 * SubjectPicActivity.
	 */
	private Bitmap topicBitmap = null;
	private View popupView;
	/**
	 * 0 plays the left-in animation after moving back, 1 plays the right-in animation after moving
	 * forward.
	 */
	private int slideDirection = 0;

	@Override
	public void createActivity(Bundle savedInstanceState) {
		setContentView(R.layout.activity_answer);
	}

	@Override
	public void OnDataUpdate(Object o) {
		if (o instanceof ChoiceTopic) {
			// The ChoiceTopic id is used as a zero-based index, so id 4 shows label 5 and topic
			// index 4.
			ChoiceTopic topic = (ChoiceTopic) o;
			query.id(R.id.tv_now_no).text(topic.getId() + 1 + "");
			currentIndex = topic.getId();
			// slideDirection is not reset here, so the animation follows the last swipe or button
			// direction.
			showTopic(currentIndex);
		}
	}

	// touch事件
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			touchDownX = event.getX();
			break;
		case MotionEvent.ACTION_UP:
			touchUpX = event.getX();
			// A release more than 90 px right of the press goes back; for example, down at 300 and
			// up at 150 gives -150, which goes forward.
			if (touchUpX - touchDownX > 90) {
				if (currentIndex != 0) {
					slideDirection = 0;
					currentIndex--;
					showTopic(currentIndex);
				} else {
					Messenger.showToast(this, "没有上一题！");
					// Returning false at either end without calling super stops the release from
					// reaching the views.
					return false;
				}
			} else if (touchUpX - touchDownX < -90) {
				if (currentIndex != errorTopics.size() - 1) {
					slideDirection = 1;
					currentIndex++;
					showTopic(currentIndex);
				} else {
					Messenger.showToast(this, "没有下一题！");
					return false;
				}
				// A forward swipe consumes the release, while a backward swipe breaks out and
				// still passes the event to super.
				return true;
			}
			break;
		default:
		}
		return super.dispatchTouchEvent(event);
	}

	@Override
	public void initData() {
		Intent intent = getIntent();
		subjectId = intent.getIntExtra("subjectId", 1);
		// Starting index chosen on the list screen; defaults to the first topic.
		currentIndex = intent.getIntExtra("current", 0);
		errorTopics = SWTUApp.getAppdata(this).getMyError(
				"error-" + SWTUApp.getAppdata(this).getDrivingType() + ":"
						+ subjectId);
		query = new MQuery(this);
		topicView = query.id(R.id.topic).getView();
		videoView = (VideoView) query.id(R.id.web_topic).getView();
		choiceResults = new ArrayList<ChoiceResult>();
		// Each ChoiceResult stores the topic's own type as its result, in list order.
		for (int i = 0; i < errorTopics.size(); i++) {
			ChoiceResult choiceResult = new ChoiceResult();
			choiceResult.setResult(errorTopics.get(i).getType());
			choiceResults.add(choiceResult);
		}

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("type", "0");
		// Flag "ad" makes onAccessComplete parse the reply as adverts.
		query.request().setFlag("ad").setParams(params)
				.byGet("http://203.0.113.10:8080/SWHTSApp/getAd", this);
	}

	@Override
	public void initView() {
		new TitleBarBuilder(this).setTitle("错题详情").setLeftClickListener(this)
				.showRightImage()
				.setRightImageResource(R.drawable.selector_btn_share)
				.setRightImageClickListener(this);
		query.id(R.id.layout_last_topic).clicked(this);
		query.id(R.id.layout_next_topic).clicked(this);
		query.id(R.id.layout_choice_topic).clicked(this);
		query.id(R.id.layout_look_answer).clicked(this);
		query.id(R.id.layout_collect).clicked(this);
		query.id(R.id.btn_analyze).clicked(this);
		query.id(R.id.layout_more_discuss).clicked(this);
		query.id(R.id.img_topic).clicked(this);

		// Total count, shown next to the 1-based current number that showTopic writes.
		query.id(R.id.tv_total_no).text(errorTopics.size() + "");

		showTopic(currentIndex);
	}

	/**
	 * 条目从上一个或下一个切换出来
	 * 
	 * @param position
	 */
	private void showTopic(int position) {
		// The subject field is also read by the analyze, collect and discuss clicks, so they act
		// on the topic last shown.
		subject = errorTopics.get(position).getSubjects();
		query.id(R.id.tv_now_no).text(position + 1 + "");

		// 获取解析
		query.id(R.id.tv_bestExplanation).text(subject.getBestExplanation());
		// 判断是否有图片或者动画
		if (subject.getQuestionType() == 1) {
			// questionType 1 shows text only, 2 shows a loaded bitmap, and 3 plays a video.
			query.id(R.id.img_topic).visibility(View.GONE);
			query.id(R.id.web_topic).visibility(View.GONE);
			// Stops a video left running by the previous topic.
			if (videoView.isPlaying())
				videoView.stopPlayback();
		} else if (subject.getQuestionType() == 2) {
			query.id(R.id.img_topic).visibility(View.VISIBLE);
			query.id(R.id.web_topic).visibility(View.GONE);
			topicBitmap = AppUtils.loadBitmap(this, subject.getImage());
			query.id(R.id.img_topic).image(topicBitmap);
			if (videoView.isPlaying())
				videoView.stopPlayback();
		} else if (subject.getQuestionType() == 3) {
			query.id(R.id.img_topic).visibility(View.GONE);
			query.id(R.id.web_topic).visibility(View.VISIBLE);

			if (videoView.isPlaying())
				videoView.stopPlayback();

			try {
				// Each video topic is copied to the same file, baseDir/donghua.3gp, and played
				// from there; a failed copy is only printed, and playback is still attempted.
				AppUtils.copyVideo(AppPaths.baseDir + "/donghua.3gp",
						subject.getVideo(), getApplicationContext());
			} catch (IOException e) {
				e.printStackTrace();
			}
			MediaController controller = new MediaController(this);
			videoView.setVideoPath(AppPaths.baseDir + "/donghua.3gp");
			videoView.start();
			videoView.setOnCompletionListener(new AudioCompletionListener());
			videoView.requestFocus();
		}
		// Clears every marker first; otherwise marks from the previous topic would stay on screen.
		query.id(optionIds[0]).background(R.drawable.img_choice_unin);
		query.id(optionIds[1]).background(R.drawable.img_choice_unin);
		query.id(optionIds[2]).background(R.drawable.img_choice_unin);
		query.id(optionIds[3]).background(R.drawable.img_choice_unin);
		// Single and multiple choice read four options, so listoptions needs at least four
		// entries; true/false hides rows C and D and reads two.
		if (subject.getType() == 1) {// 单选
			query.id(R.id.layout_checked_c).visibility(View.VISIBLE);
			query.id(R.id.layout_checked_d).visibility(View.VISIBLE);
			query.id(R.id.tv_check_a)
					.text(subject.getListoptions().get(0).getContent())
					.textColor(0xff003333);
			query.id(R.id.tv_check_b)
					.text(subject.getListoptions().get(1).getContent())
					.textColor(0xff003333);
			query.id(R.id.tv_check_c)
					.text(subject.getListoptions().get(2).getContent())
					.textColor(0xff003333);
			query.id(R.id.tv_check_d)
					.text(subject.getListoptions().get(3).getContent())
					.textColor(0xff003333);
		} else if (subject.getType() == 2) {// 多选
			query.id(R.id.layout_checked_c).visibility(View.VISIBLE);
			query.id(R.id.layout_checked_d).visibility(View.VISIBLE);
			query.id(R.id.tv_check_a)
					.text(subject.getListoptions().get(0).getContent())
					.textColor(0xff003333);
			query.id(R.id.tv_check_b)
					.text(subject.getListoptions().get(1).getContent())
					.textColor(0xff003333);
			query.id(R.id.tv_check_c)
					.text(subject.getListoptions().get(2).getContent())
					.textColor(0xff003333);
			query.id(R.id.tv_check_d)
					.text(subject.getListoptions().get(3).getContent())
					.textColor(0xff003333);
		} else if (subject.getType() == 3) {// 判断
			query.id(R.id.layout_checked_c).visibility(View.GONE);
			query.id(R.id.layout_checked_d).visibility(View.GONE);
			query.id(R.id.tv_check_a)
					.text(subject.getListoptions().get(0).getContent())
					.textColor(0xff003333);
			query.id(R.id.tv_check_b)
					.text(subject.getListoptions().get(1).getContent())
					.textColor(0xff003333);
		}

		query.id(R.id.tv_title).text(subject.getTitle());

		// The answer and explanation panels are always shown, because this screen only reviews
		// answers.
		query.id(R.id.layout_answer).visibility(View.VISIBLE);
		query.id(R.id.layout_analysis).visibility(View.VISIBLE);

		// 单选、判断与多选的答案分开显示
		if (subject.getType() == 1 || subject.getType() == 3) {// 单选和判断
			// For single choice and true/false, only the first recorded answer is marked; a letter
			// other than A to D marks nothing.
			if (errorTopics.get(position).getAnswerList().get(0).getAnswer()
					.equals("A")) {
				query.id(optionIds[0]).background(R.drawable.img_choice_in);
			} else if (errorTopics.get(position).getAnswerList().get(0)
					.getAnswer().equals("B")) {
				query.id(optionIds[1]).background(R.drawable.img_choice_in);
			} else if (errorTopics.get(position).getAnswerList().get(0)
					.getAnswer().equals("C")) {
				query.id(optionIds[2]).background(R.drawable.img_choice_in);
			} else if (errorTopics.get(position).getAnswerList().get(0)
					.getAnswer().equals("D")) {
				query.id(optionIds[3]).background(R.drawable.img_choice_in);
			}

			// ErrorTopic type 1 selects the "correct" wording and any other value the "wrong"
			// wording; the standard answer shown is the first answer option.
			if (errorTopics.get(position).getType() == 1) {
				query.id(R.id.txt_answer).text("您答对了！标准答案是：");
				query.id(R.id.tv_answer).text(subject.getAnswer().get(0).getOption());
			} else {
				query.id(R.id.txt_answer).text("您答错了！标准答案是：");
				query.id(R.id.tv_answer).text(subject.getAnswer().get(0).getOption());
			}
		}else {// 多选
			// For multiple choice, every recorded letter is marked, so answers A and C fill
			// markers 0 and 2.
			for (int i = 0; i < errorTopics.get(position).getAnswerList().size(); i++) {
				if (errorTopics.get(position).getAnswerList().get(i).getAnswer().equals("A")) {
					query.id(optionIds[0]).background(R.drawable.img_choice_in);
				} else if (errorTopics.get(position).getAnswerList().get(i).getAnswer().equals("B")) {
					query.id(optionIds[1]).background(R.drawable.img_choice_in);
				} else if (errorTopics.get(position).getAnswerList().get(i).getAnswer().equals("C")) {
					query.id(optionIds[2]).background(R.drawable.img_choice_in);
				} else if (errorTopics.get(position).getAnswerList().get(i).getAnswer().equals("D")) {
					query.id(optionIds[3]).background(R.drawable.img_choice_in);
				}
			}

			if (errorTopics.get(position).getType() == 1) {
				query.id(R.id.txt_answer).text("您答对了！标准答案是：");
				// Joins the standard options in list order, so options A and C give "AC".
				String answer = "";
				for (int i = 0; i < subject.getAnswer().size(); i++) {
					answer += subject.getAnswer().get(i).getOption();
				}
				query.id(R.id.tv_answer).text(answer);
			} else {
				query.id(R.id.txt_answer).text("您答错了！标准答案是：");

				String answer = "";
				for (int i = 0; i < subject.getAnswer().size(); i++) {
					answer += subject.getAnswer().get(i).getOption();
				}
				query.id(R.id.tv_answer).text(answer);
			}
		}

		// setAnimation attaches the animation to topicView, choosing it from the direction set by
		// the caller.
		if (slideDirection == 0)
			topicView.setAnimation(AnimationUtils.loadAnimation(this,
					R.anim.push_view_left_in));
		else
			topicView.setAnimation(AnimationUtils.loadAnimation(this,
					R.anim.push_view_right_in));
	}

	@Override
	public void onAccessComplete(boolean isSuccess, String strResult,
			VolleyError error, String flag) {
		if (flag.equals("ad")) {
			if (NetResult.isSuccess(this, isSuccess, strResult, error)) {
				// The data field is read as a string and then parsed as an array; a null or empty
				// result leaves the advert text unchanged.
				advertises = JSONArray.parseArray(JSONObject
						.parseObject(strResult).getString("data"), Advertise.class);
				if (advertises != null && advertises.size() > 0)
					query.id(R.id.tv_ad).text(advertises.get(0).getContent());
			}
		} else if (flag.equals("collect")) {
			// A successful reply gives a toast and fills the collect icon.
			if (NetResult.isSuccess(this, isSuccess, strResult, error)) {
				Messenger.showToast(this, "收藏成功！");
				query.id(R.id.img_collect).image(
						R.drawable.ico_collect_topic_down);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_analyze:
			// Analyze and "more discuss" both open TopicDiscussActivity with the shown subject's
			// id as testId.
			Intent analyzeIntent = new Intent(this, TopicDiscussActivity.class);
			analyzeIntent.putExtra("testId", subject.getId());
			startActivity(analyzeIntent);
			break;
		case R.id.img_topic:
			// The image view is visible only for questionType 2 topics, which set topicBitmap; the
			// bitmap is sent as PNG bytes in the "bitmap" extra.
			Intent picIntent = new Intent(this, SubjectPicActivity.class);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			topicBitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
			picIntent.putExtra("bitmap", baos.toByteArray());
			startActivity(picIntent);
			break;
		case R.id.btn_comment:
			startActivity(new Intent(this, CommentActivity.class));
			break;
		case R.id.btn_recommend:
			startActivity(new Intent(this, CoachRecommendActivity.class));
			break;
		case R.id.btn_popUp_delete:
			// Buttons with this id are registered only on the share popup, which is created
			// together with shareDialog.
			shareDialog.dismiss();
			break;
		case R.id.layout_collect:
			// Bookmarks the shown subject using the stored access token; the reply is handled
			// under flag "collect".
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("testId", subject.getId() + "");
			params.put("accessToken", SWTUApp.getAppdata(this).getAccesstoken());
			query.request().setFlag("collect").setParams(params)
					.byGet("http://203.0.113.10:8080/SWHTSApp/collectionTests", this);
			break;
		case R.id.layout_more_discuss:
			Intent discussIntent = new Intent(this, TopicDiscussActivity.class);
			discussIntent.putExtra("testId", subject.getId());
			startActivity(discussIntent);
			break;
		case R.id.layout_next_topic:
			// Same bounds as the swipe path: no step past the last index or before index 0.
			if (currentIndex != errorTopics.size() - 1) {
				slideDirection = 1;
				currentIndex++;
				showTopic(currentIndex);
			} else
				Messenger.showToast(this, "没有下一题！");
			break;
		case R.id.layout_last_topic:
			if (currentIndex != 0) {
				slideDirection = 0;
				currentIndex--;
				showTopic(currentIndex);
			} else
				Messenger.showToast(this, "没有上一题！");
			break;
		case R.id.layout_choice_topic:
			Intent choiceIntent = new Intent(this, ChoiceTopicActivity.class);
			// choiceResults is an ArrayList, so the cast to Serializable holds.
			choiceIntent.putExtra("result", (Serializable) choiceResults);
			startActivity(choiceIntent);
			break;
		case R.id.layout_left:
			finish();
			break;
		case R.id.layout_monents:
			shareDialog.dismiss();
			AppUtils.shareToMoments(this);
			break;
		case R.id.layout_right_img:
			// Each tap inflates a new popup and replaces shareDialog, and the popup's buttons call
			// back into this onClick.
			popupView = LayoutInflater.from(this).inflate(
					R.layout.appshare_popupwindow, null);
			MQuery aq = new MQuery(popupView);
			shareDialog = new Dialog(this, R.style.transparentFrameWindowStyle);
			shareDialog.setContentView(popupView, new LinearLayout.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
			// 获取Window的LayoutParams
			Window window = shareDialog.getWindow();
			window.setWindowAnimations(R.style.popupwin_anin_style);
			WindowManager.LayoutParams wl = window.getAttributes();
			wl.x = 0;
			// Setting y to the display height with full width places the dialog at the bottom edge
			// of the screen.
			wl.y = this.getWindowManager().getDefaultDisplay().getHeight();
			// 设置属性
			wl.width = LayoutParams.FILL_PARENT;
			wl.height = LayoutParams.WRAP_CONTENT;
			shareDialog.onWindowAttributesChanged(wl);
			// 设置点击外围是否取消
			shareDialog.setCanceledOnTouchOutside(true);
			shareDialog.show();

			aq.id(R.id.btn_popUp_delete).clicked(this);
			aq.id(R.id.layout_monents).clicked(this);
			aq.id(R.id.layout_sina_weibo).clicked(this);
			aq.id(R.id.layout_tencent_weibo).clicked(this);
			break;
		case R.id.layout_sina_weibo:
			// Each share target closes the dialog before the share call runs; this one uses the
			// api object held statically by MainActivity.
			shareDialog.dismiss();
			AppUtils.shareToSinaWeibo(this, MainActivity.weiboApi);
			break;
		case R.id.layout_tencent_weibo:
			shareDialog.dismiss();
			AppUtils.shareToTencentWeibo(this);
			break;
		default:
			break;
		}
	}
}
