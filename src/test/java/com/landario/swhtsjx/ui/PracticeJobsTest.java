/*
 * Robolectric tests for question practice, together with static navigation helpers that
 * GuideJobsTest and MoreJobsTest reuse. firstRun launches the main screen and stores it in the
 * static main field; openChapter, tapAfterHundredAnswers and the tests all click from main, so
 * firstRun must run first in each test that uses them. tapRow and texts find rows by their visible
 * text, and the list is laid out first so that its child views exist. The later tests call
 * TopicDao directly to check how the local bank filters questions by licence type, subject,
 * chapter and area, and how an empty bank is reported.
 */
package com.landario.swhtsjx.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.VideoView;

import com.landario.swhtsjx.AppPaths;
import com.landario.swhtsjx.AppTestBase;
import com.landario.swhtsjx.MainActivity;
import com.landario.swhtsjx.R;
import com.landario.swhtsjx.SWTUApp;
import com.landario.swhtsjx.database.TopicDao;
import com.landario.swhtsjx.entitys.ChoiceResult;
import com.landario.swhtsjx.entitys.Excel;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.net.URL;
import java.util.List;

/**
 * Issue 8, jobs 3 and 5-10: the licence and region choice, chapter and random practice of
 * subjects one and four, the question screen's tools, collecting and discussing a question;
 * then the rules of the local question bank they rest on.
 */
public class PracticeJobsTest extends AppTestBase {
	/**
	 * Set by firstRun and shared by the tests and the other test classes; each call to firstRun
	 * replaces it with a new main screen.
	 */
	static MainActivity main;

	/** Opens the main screen on a first run; returns the licence choice it opens once seeded. */
	static ChoiceLinceseActivity firstRun() {
		main = launch(MainActivity.class, null);
		// The licence choice starts only after first-run seeding, so the wait is for a queued
		// start, peeked without taking it, before it is followed.
		waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
		return follow(main);
	}

	/** Job 3 as the user does it on a first run: the licence, then 广东省 and 广州市. */
	static void chooseLicence(int licence) {
		ChoiceLinceseActivity choice = firstRun();
		click(choice, licence);
		ProvinceActivity province = follow(choice);
		tapRow(province, R.id.lv_province, "广东省");
		CityActivity city = follow(province);
		tapRow(city, R.id.lv_city, "广州市");
		// Completing the region choice finishes all three screens, which leaves main on top.
		assertTrue(choice.isFinishing() && province.isFinishing() && city.isFinishing());
	}

	/** Taps the first row of a list or grid that shows the given text, once it has rows. */
	static void tapRow(Activity activity, int listId, String text) {
		AbsListView list = (AbsListView) activity.findViewById(listId);
		// Waits for the adapter, then measures and lays the list out in a 1000 by 4000 box so
		// child views exist; only laid-out children are searched, so a row beyond that box is not
		// found.
		waitFor(() -> list.getAdapter().getCount() > 0);
		list.measure(0, 0);
		list.layout(0, 0, 1000, 4000);
		for (int i = 0; i < list.getChildCount(); i++) {
			if (texts(list.getChildAt(i)).contains(text)) {
				list.getChildAt(i).performClick();
				// Idling the main looper runs the tasks the click queued, such as starting the
				// next screen, before the caller follows.
				shadowOf(Looper.getMainLooper()).idle();
				return;
			}
		}
		// On failure, the message lists every shown text in the list so the mismatch can be seen.
		throw new AssertionError("no row " + text + " in " + texts(list));
	}

	/** The shown texts under a view, each in brackets. */
	static String texts(View view) {
		StringBuilder text = new StringBuilder();
		// Only visible views count, and the loop stops at a hidden group, so none of its children
		// are read; a row showing 2.1 and 23 yields [2.1][23].
		if (view.getVisibility() == View.VISIBLE && view instanceof TextView) {
			text.append('[').append(((TextView) view).getText()).append(']');
		}
		for (int i = 0; view.getVisibility() == View.VISIBLE && view instanceof ViewGroup
				&& i < ((ViewGroup) view).getChildCount(); i++) {
			text.append(texts(((ViewGroup) view).getChildAt(i)));
		}
		return text.toString();
	}

	static boolean shown(Activity activity, int id) {
		return activity.findViewById(id).getVisibility() == View.VISIBLE;
	}

	/** Home → the subject's screen → 章节练习 → the chapter's row; returns the question screen. */
	static <T extends Activity> T openChapter(int subject, String chapter) {
		// Relies on main from firstRun; the hub and chapter screens differ by subject, so the
		// question screen's type is inferred from the caller's assignment.
		click(main, subject);
		Activity hub = follow(main);
		click(hub, R.id.layout_section);
		Activity chapters = follow(hub);
		tapRow(chapters, R.id.lv_practice, chapter);
		return follow(chapters);
	}

	/**
	 * Home → 科目四 → 随机练习, answering until the popup that each 100 answers bring shows, then
	 * taps its button; returns the practice screen, which has started the screen the button opens.
	 */
	static SectionAnswerFourActivity tapAfterHundredAnswers(int button) {
		firstRun();
		click(main, R.id.layout_subject4);
		Activity hub = follow(main);
		click(hub, R.id.layout_test_random);
		SectionAnswerFourActivity answer = follow(hub);
		PopupWindow popup = null;
		// Each pass ticks A, confirms only when the confirm button is shown, and moves on; the
		// check at the top proves the popup did not show before the previous answer.
		for (int i = 0; i < 100; i++) {
			assertTrue(popup == null || !popup.isShowing());
			click(answer, R.id.layout_checked_a);
			if (shown(answer, R.id.btn_confirm)) {
				click(answer, R.id.btn_confirm);
			}
			// The latest popup is kept for the next pass to check; after the 100th answer it must
			// be showing.
			popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
			click(answer, R.id.layout_next_topic);
		}
		assertTrue(popup.isShowing());
		// The button starts its screen from the practice screen, which is returned so the caller
		// can follow it.
		popup.getContentView().findViewById(button).performClick();
		return answer;
	}

	@Test
	public void choosingLicenceAndRegionScopesTheBankAndRelabelsHome() {
		chooseLicence(R.id.layout_b2);
		// A truck licence relabels home and stores driving type 2 together with the chosen
		// province and city.
		assertEquals("货车", text(main, R.id.layout_left_txt));
		assertEquals(2, SWTUApp.getAppdata(main).getDrivingType());
		assertEquals("广东省", SWTUApp.getAppdata(main).getChoiceProvince());
		assertEquals("广州市", SWTUApp.getAppdata(main).getChooiceCity());
	}

	@Test
	public void practisingSubjectOneByChapterJudgesAnswersAndShowsTheTextAd() {
		firstRun();
		click(main, R.id.layout_subject1);
		Activity hub = follow(main);
		click(hub, R.id.layout_section);
		Activity chapters = follow(hub);
		// texts flattens the chapter list, so the chapters are checked in order with their
		// question counts, and the truck-only chapter is absent for the default licence.
		assertTrue(texts(chapters.getWindow().getDecorView()).contains("[道路交通信号][23][安全行车，文明驾驶基础知识][22]"));
		assertFalse(texts(chapters.getWindow().getDecorView()).contains("货车专用知识"));
		tapRow(chapters, R.id.lv_practice, "道路交通信号");
		SectionAnswerOneActivity answer = follow(chapters);
		assertEquals("2.1.如图所示，这个标志是何含义？", text(answer, R.id.tv_title));
		// The text ad arrives after the question is shown, so it is waited for.
		waitFor(() -> text(answer, R.id.tv_ad).equals("报名驾校上驾考宝典，立减500元！"));

		click(answer, R.id.layout_last_topic);
		// On the first question there is no previous one, only a toast.
		assertEquals("没有上一题！", latestToast());
		click(answer, R.id.layout_checked_b);
		// A wrong pick shows the verdict with the correct letter and reveals the explanation.
		assertEquals("您答错了！标准答案是：A", text(answer, R.id.txt_answer) + text(answer, R.id.tv_answer));
		assertEquals("红色圆形标志为禁令标志，此标志表示禁止通行。", text(answer, R.id.tv_bestExplanation));
		click(answer, R.id.layout_next_topic);
		// Moving on hides the analysis, because the new question has not been answered.
		assertFalse(shown(answer, R.id.layout_analysis));
		click(answer, R.id.layout_checked_a);
		assertEquals("2.2.路口黄灯持续闪烁时，车辆应注意瞭望，确认安全后通过。", text(answer, R.id.tv_title));
		assertEquals("您答对了！标准答案是：", text(answer, R.id.txt_answer));
		// Going back restores question 2.1's wrong result rather than the verdict last shown.
		click(answer, R.id.layout_last_topic);
		assertEquals("您答错了！标准答案是：", text(answer, R.id.txt_answer));
	}

	@Test
	public void answeredTopicsKeepTheirResultAndASwipeBackAnswersNothing() {
		firstRun();
		SectionAnswerOneActivity answer = openChapter(R.id.layout_subject1, "道路交通信号");
		click(answer, R.id.layout_checked_a);
		// Revealing the answer after answering does not overwrite the recorded right result.
		click(answer, R.id.layout_look_answer);
		click(answer, R.id.layout_next_topic);
		click(answer, R.id.layout_last_topic);
		assertEquals("您答对了！标准答案是：", text(answer, R.id.txt_answer));

		click(answer, R.id.layout_next_topic);
		click(answer, R.id.layout_next_topic);
		swipeRightFrom(answer, answer.findViewById(R.id.layout_checked_a)); // back to the unanswered 2.2
		// The swipe must not count as a tap on option A, so the answer panel stays hidden.
		assertTrue(text(answer, R.id.tv_title).startsWith("2.2."));
		assertFalse(shown(answer, R.id.layout_answer));
	}

	@Test
	public void practisingSubjectFourByChapterWithABusLicenceConfirmsTickedOptions() {
		chooseLicence(R.id.layout_a1);
		SectionAnswerFourActivity answer = openChapter(R.id.layout_subject4, "违法行为综合判断与案例分析");
		assertEquals("5.1.下列哪些行为属于交通违法行为？", text(answer, R.id.tv_title));
		// Confirming with nothing ticked is refused.
		click(answer, R.id.btn_confirm);
		assertEquals("请选择选项", latestToast());
		// Ticking C twice unticks it, which leaves A, B and D ticked, the right set.
		for (int option : new int[] { R.id.layout_checked_a, R.id.layout_checked_b, R.id.layout_checked_c,
				R.id.layout_checked_d, R.id.layout_checked_c }) {
			click(answer, option);
		}
		click(answer, R.id.btn_confirm);
		assertEquals("您答对了！标准答案是：ABD", text(answer, R.id.txt_answer) + text(answer, R.id.tv_answer));
		// A confirmed question hides its confirm button.
		assertFalse(shown(answer, R.id.btn_confirm));
	}

	@Test
	public void ticksOfAnUnconfirmedMultiChoiceShowOnReturnAndAConfirmedResultStays() {
		firstRun();
		SectionAnswerFourActivity answer = openChapter(R.id.layout_subject4, "安全行车常识");
		click(answer, R.id.layout_next_topic);
		click(answer, R.id.layout_checked_a);
		click(answer, R.id.layout_next_topic);
		click(answer, R.id.layout_last_topic);
		// Ticks on a multi-choice that was left unconfirmed are kept, so A still shows the ticked
		// drawable on return.
		assertEquals(R.drawable.img_choice_in, shadowOf(answer.findViewById(R.id.img_check_a).getBackground()).getCreatedFromResId());
		click(answer, R.id.layout_checked_c);
		click(answer, R.id.layout_checked_d);
		click(answer, R.id.btn_confirm);
		// Revealing the answer after confirming does not replace the right result shown on return.
		click(answer, R.id.layout_look_answer);
		click(answer, R.id.layout_next_topic);
		click(answer, R.id.layout_last_topic);
		assertEquals("您答对了！标准答案是：ACD", text(answer, R.id.txt_answer) + text(answer, R.id.tv_answer));
	}

	@Test
	public void multiChoiceIsWrongWithAnyOptionMissing() {
		firstRun();
		SectionAnswerFourActivity answer = openChapter(R.id.layout_subject4, "安全行车常识");
		click(answer, R.id.layout_next_topic);
		click(answer, R.id.layout_checked_a);
		click(answer, R.id.layout_checked_c);
		// A and C are only part of ACD, so the answer is judged wrong.
		click(answer, R.id.btn_confirm);
		assertEquals("您答错了！标准答案是：ACD", text(answer, R.id.txt_answer) + text(answer, R.id.tv_answer));
	}

	@Test
	public void randomPracticeWithATruckLicenceDrawsTheWholeSubject() {
		chooseLicence(R.id.layout_b2);
		int[] subjects = { R.id.layout_subject1, R.id.layout_subject4 };
		String[] totals = { "106", "107" }; // the car questions, and subject one's two truck questions
		for (int i = 0; i < subjects.length; i++) {
			click(main, subjects[i]);
			Activity hub = follow(main);
			click(hub, R.id.layout_test_random);
			Activity answer = follow(hub);
			assertEquals("随机练习详情", text(answer, R.id.layout_title));
			assertEquals(totals[i], text(answer, R.id.tv_total_no));
			// Random practice starts at question 1 and shows the size of the whole subject as the
			// total.
			assertTrue(text(answer, R.id.tv_title).startsWith("1."));
		}
	}

	@Test
	public void questionToolsZoomRevealJumpAndPlayAVideo() {
		firstRun();
		SectionAnswerOneActivity answer = openChapter(R.id.layout_subject1, "道路交通信号");
		click(answer, R.id.img_topic);
		SubjectPicActivity picture = follow(answer);
		click(picture, R.id.img_subject);
		// Tapping the enlarged picture closes it.
		assertTrue(picture.isFinishing());

		click(answer, R.id.layout_look_answer);
		assertTrue(shown(answer, R.id.layout_answer) && shown(answer, R.id.layout_analysis));
		click(answer, R.id.layout_choice_topic);
		ChoiceTopicActivity sheet = follow(answer);
		// The answer sheet is passed the results of each question; after revealing the answer, the
		// first entry's result is 2.
		assertEquals(2, ((List<ChoiceResult>) sheet.getIntent().getSerializableExtra("result")).get(0).getResult());
		tapRow(sheet, R.id.gv_error, "[3]");
		// Tapping cell [3] closes the sheet and moves the question screen to 2.3.
		assertTrue(sheet.isFinishing());
		assertEquals("2.3.道路中心的双黄实线表示什么？", text(answer, R.id.tv_title));

		SectionAnswerFourActivity four = openChapter(R.id.layout_subject4, "安全行车常识");
		click(four, R.id.layout_choice_topic);
		tapRow(follow(four), R.id.gv_error, "[3]"); // the bank's video question
		assertTrue(shown(four, R.id.web_topic));
		ShadowVideoView player = shadowOf((VideoView) four.findViewById(R.id.web_topic));
		assertEquals(AppPaths.baseDir + "/donghua.3gp", player.getVideoPath());
		assertEquals(ShadowVideoView.START, player.getCurrentVideoState());
		// The video plays from the app's base directory, where the file must exist and must not be
		// empty.
		assertTrue(new File(player.getVideoPath()).length() > 0);
	}

	@Test
	public void collectingAQuestionNeedsALoginThenTogglesTheMark() {
		firstRun();
		SectionAnswerFourActivity answer = openChapter(R.id.layout_subject4, "安全行车常识");
		click(answer, R.id.layout_collect);
		// Collecting while logged out toasts and opens the login screen.
		assertEquals("请登录后再操作！", latestToast());
		assertEquals(LoginActivity.class.getName(),
				shadowOf(answer).getNextStartedActivity().getComponent().getClassName());
		logIn("13800000001");
		click(answer, R.id.layout_collect);
		waitForToast("收藏成功");
		// The collect mark is kept in the local database; 1 and then 0 show that the second tap
		// removes it.
		assertEquals(1, new TopicDao(answer).queryCollect(19));
		click(answer, R.id.layout_collect);
		waitForToast("已取消收藏");
		assertEquals(0, new TopicDao(answer).queryCollect(19));
	}

	@Test
	public void discussingAQuestionPostsAnAnalysisAndLikesItOnce() {
		firstRun();
		SectionAnswerOneActivity answer = openChapter(R.id.layout_subject1, "道路交通安全法律，法规和规章");
		click(answer, R.id.layout_checked_b);
		click(answer, R.id.btn_analyze);
		TopicDiscussActivity discuss = follow(answer);
		AbsListView list = (AbsListView) discuss.findViewById(R.id.lv_discuss);
		// This question already has two analyses.
		waitFor(() -> list.getAdapter().getCount() == 2);
		click(discuss, R.id.btn_submit);
		assertEquals("请登录后再操作！", latestToast());
		tapLike(list, 1);
		// Liking while logged out is refused with a toast.
		waitForToast("请先登录");

		logIn("13800000002");
		click(discuss, R.id.btn_submit);
		assertEquals("请输入分析！", latestToast());
		type(discuss, R.id.et_analyse, "注意黄灯含义");
		click(discuss, R.id.btn_submit);
		waitForToast("提交成功！");
		// The new analysis adds a third row, shown as the second child of the list.
		waitFor(() -> list.getAdapter().getCount() == 3);
		tapLike(list, 1);
		waitForToast("点赞成功！");
		assertTrue(texts(list.getChildAt(1)).startsWith("[小鹿同学:注意黄灯含义]"));
		assertTrue(texts(list.getChildAt(1)).endsWith("[1]"));
		tapLike(list, 1);
		waitForToast("已赞过");
		// A second like on the same analysis is refused, and its count stays at 1.
		assertTrue(texts(list.getChildAt(1)).endsWith("[1]"));
	}

	@Test
	public void loadingMoreCommentsKeepsTheListWhereItWas() throws Exception {
		logIn("13800000003");
		String token = SWTUApp.getAppdata(RuntimeEnvironment.getApplication()).getAccesstoken();
		// Eleven analyses are posted straight to the server for test 5 using the login token, one
		// more than the ten rows shown at first.
		for (int i = 0; i < 11; i++) {
			new URL(server.getBaseUrl() + "/SWHTSApp/submitTestAnalyse?testid=5&content=c" + i + "&accessToken=" + token)
					.openStream().close();
		}
		TopicDiscussActivity discuss = launch(TopicDiscussActivity.class, new Intent().putExtra("testId", 5));
		AbsListView list = (AbsListView) discuss.findViewById(R.id.lv_discuss);
		waitFor(() -> list.getAdapter().getCount() == 10);
		// Pulling up loads the next page, which appends the eleventh row.
		pull(discuss.getWindow().getDecorView(), true);
		assertEquals(11, list.getAdapter().getCount());
		relayout(list);
		// After a relayout the list has not jumped back to the top.
		assertTrue(list.getFirstVisiblePosition() > 0);
	}

	private static void tapLike(AbsListView list, int row) {
		// The same layout as tapRow, so the row's child views exist before the like button is
		// clicked.
		list.measure(0, 0);
		list.layout(0, 0, 1000, 4000);
		list.getChildAt(row).findViewById(R.id.layout_parse).performClick();
	}

	@Test
	public void bankScopeFollowsLicenceAndRegion() {
		firstRun();
		// A question for licence type 1, subject 1, chapter 13 and area 广东省 is added to the seeded
		// bank.
		Excel local = new Excel();
		local.setId(216);
		local.setChapterId(13);
		local.setTitle("广州市区禁止燃放烟花爆竹的路段，驾驶人应当怎样做？");
		local.setImage("");
		local.setBestExplanation("遵守本地规定。");
		local.setAnswerA("遵守");
		local.setAnswerB("不理会");
		local.setAnswerC("");
		local.setAnswerD("");
		local.setVideo("");
		local.setQuestionType(1);
		local.setType(1);
		local.setSubjectType(1);
		local.setAnswer("A");
		local.setDrivingType(1);
		local.setArea("广东省");
		TopicDao dao = new TopicDao(main);
		dao.insertSubject(local);
		// The added question counts only in its own area: 13 there against 12 elsewhere.
		assertEquals(13, dao.countSubjects(1, 1, 13, "广东省"));
		assertEquals(12, dao.countSubjects(1, 1, 13, "湖南省"));
		assertEquals(0, dao.countSubjects(1, 1, 12, "广东省"));
		// Chapter 12 holds questions for licence type 2 only, none for type 1.
		assertEquals(2, dao.countSubjects(2, 1, 12, "广东省"));
		assertEquals(31, dao.countSubjects(3, 1, 1, "广东省"));
		assertEquals(31, dao.querySubjects(3, 1, 1, "广东省").size());
		// Without a chapter filter, licence type 2 in another area draws 106 questions.
		assertEquals(106, dao.querySubjectsWithoutChapter(2, 1, "湖南省").size());
		// An unknown id has no collect mark.
		assertEquals(0, dao.queryCollect(99999));
	}

	@Test
	public void anEmptyBankSaysSoForChaptersAndRandomPractice() {
		// Opened directly without firstRun, the hub finds the bank empty.
		SubjectOneActivity hub = launch(SubjectOneActivity.class, new Intent().putExtra("subjectId", 1));
		click(hub, R.id.layout_test_random);
		assertEquals("暂无试题！", latestToast());
		assertNull(shadowOf(hub).getNextStartedActivity());
		click(hub, R.id.layout_section);
		Activity chapters = follow(hub);
		// Clearing the toasts makes sure the toast checked next comes from the chapter tap.
		ShadowToast.reset();
		tapRow(chapters, R.id.lv_practice, "道路交通信号");
		assertEquals("暂无试题！", latestToast());
		assertNull(shadowOf(chapters).getNextStartedActivity());
	}
}
