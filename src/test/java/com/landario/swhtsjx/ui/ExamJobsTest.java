package com.landario.swhtsjx.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.landario.swhtsjx.AppTestBase;
import com.landario.swhtsjx.MainActivity;
import com.landario.swhtsjx.R;
import com.landario.swhtsjx.SWTUApp;
import com.landario.swhtsjx.database.TopicDao;
import com.landario.swhtsjx.entitys.Excel;
import com.landario.swhtsjx.entitys.Subject;
import com.landario.swhtsjx.util.AppUtils;
import com.landario.swhtsjx.widget.PullToRefreshView;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BiFunction;

/**
 * Issue 9, jobs 11-16: the mock exam and its hand-in, the result, the error book, the statistics,
 * the exam records and the rankings, over the backend replacement. Each test uses its own user
 * and subject, as the server's papers outlive a test.
 */
public class ExamJobsTest extends AppTestBase {
	/**
	 * Indexed by answer letter minus 'A', so only options A to D can be ticked; a letter past D is
	 * out of range.
	 */
	private static final int[] OPTIONS = { R.id.layout_checked_a, R.id.layout_checked_b,
			R.id.layout_checked_c, R.id.layout_checked_d };
	private final Context context = RuntimeEnvironment.getApplication();

	/** Fills topic.db from assets/testList.xls as DataInitThread does on the first run. */
	private void seedQuestionBank() {
		// readExcel runs first because getAllSubjectList is read from the app data it fills;
		// without it nothing is inserted.
		AppUtils.readExcel(context);
		TopicDao dao = new TopicDao(context);
		for (Excel row : SWTUApp.getAppdata(context).getAllSubjectList()) {
			dao.insertSubject(row);
		}
	}

	private <T extends Activity> T open(Class<T> screen, int subjectId) {
		// Every subject and exam screen reads "subjectId"; sit reads it back from the same extra.
		return launch(screen, new Intent(context, screen).putExtra("subjectId", subjectId));
	}

	/** The subject screen's 模拟考试, then 开始考试: the exam screen with its paper. */
	private static ActivityController<SimulateTestFourActivity> startExam(Activity subjectScreen) {
		// Returns the controller rather than the activity, so a test can pause, stop and destroy
		// an exam it left.
		click(subjectScreen, R.id.layout_practice_test);
		PracticeTestActivity practice = follow(subjectScreen);
		click(practice, R.id.btn_start);
		// The exam is built from the intent the practice screen started, so it gets exactly the
		// extras that screen passed.
		return Robolectric.buildActivity(SimulateTestFourActivity.class,
				shadowOf(practice).getNextStartedActivity()).setup();
	}

	private List<Subject> paper(int subjectId) {
		// The paper is kept under drivingType:subjectId:, e.g. driving type 3 and subject 4 give
		// "3:4:". A test that changes the driving type must do so before the exam starts and
		// before reading the paper.
		return SWTUApp.getAppdata(context).getPracticeSubject(SWTUApp.getAppdata(context).getDrivingType() + ":" + subjectId + ":");
	}

	/**
	 * Sits a mock exam from the subject screen, each question (by its place and id) answered right,
	 * wrong or not at all (null), and hands it in; returns the result screen. The paper stays in
	 * {@link #paper(int)}.
	 */
	private TestResultActivity sit(Activity subjectScreen, BiFunction<Integer, Integer, Boolean> how) {
		SimulateTestFourActivity exam = startExam(subjectScreen).get();
		// A screen opened without the extra is read as subject 1.
		List<Subject> paper = paper(subjectScreen.getIntent().getIntExtra("subjectId", 1));
		for (int i = 0; i < paper.size(); i++) {
			// how gets the place (0-based) and the question id. Null leaves the question
			// unanswered but still moves on.
			Boolean right = how.apply(i, paper.get(i).getId());
			if (right != null) {
				answer(exam, paper.get(i), right);
			}
			// Next is clicked after the last question as well; the hand-in comes after that.
			click(exam, R.id.layout_next_topic);
		}
		return handIn(exam);
	}

	/** Logs in on a login screen the app opened. */
	private void signIn(LoginActivity login, String phone) {
		type(login, R.id.et_phone, phone);
		type(login, R.id.et_pwd, "123456");
		click(login, R.id.btn_login);
		waitFor(() -> login.isFinishing());
	}

	/** The texts of the given view in each row of a list. */
	private static List<String> column(Activity activity, int listId, int viewId) {
		AdapterView<?> list = (AdapterView<?>) activity.findViewById(listId);
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			texts.add(text(row(activity, listId, i), viewId));
		}
		return texts;
	}

	/** Ticks the standard answer of the question on screen, or a wrong one. */
	private static void answer(Activity exam, Subject question, boolean right) {
		// Only the first standard option decides the wrong pick.
		String standard = question.getAnswer().get(0).getOption();
		if (right) {
			for (int i = 0; i < question.getAnswer().size(); i++) {
				// Ticks every standard option; e.g. "C" gives 'C' - 'A' = 2, layout_checked_c.
				click(exam, OPTIONS[question.getAnswer().get(i).getOption().charAt(0) - 'A']);
			}
		} else {
			// A wrong answer ticks A, or B when the first standard option is A.
			click(exam, OPTIONS[standard.equals("A") ? 1 : 0]);
		}
	}

	/** Hands in the paper on the exam screen and returns the result screen it opens. */
	private static TestResultActivity handIn(Activity exam) {
		click(exam, R.id.layout_look_answer);
		// The hand-in goes through the server, so the result screen starts later. The toast is
		// checked only once it has.
		waitFor(() -> shadowOf(exam).peekNextStartedActivity() != null);
		assertEquals("提交成功！", latestToast());
		return follow(exam);
	}

	private static int seconds(String minutesAndSeconds) {
		// Reads "MM:SS" with two-digit minutes and the colon third; e.g. "02:10" is 2 * 60 + 10 =
		// 130 seconds.
		return Integer.parseInt(minutesAndSeconds.substring(0, 2)) * 60 + Integer.parseInt(minutesAndSeconds.substring(3));
	}

	/** Asks the backend replacement directly, to see what it stored. */
	private static JSONObject ask(String endpointAndQuery) throws Exception {
		// Reads the whole body as UTF-8 JSON, whatever the errorcode.
		try (InputStream in = new URL(server.getBaseUrl() + "/SWHTSApp/" + endpointAndQuery).openStream()) {
			return JSONObject.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		}
	}

	private String records(int subjectId) {
		// Page 1 only; index 0 of its data is the newest paper.
		return "getTestsLog?page=1&drivingType=" + SWTUApp.getAppdata(context).getDrivingType() + "&subjectType="
				+ subjectId + "&accessToken=" + SWTUApp.getAppdata(context).getAccesstoken();
	}

	/** Job 11: subject four's mock exam behind the login gate, the answer sheet, the clock, hand in. */
	@Test
	public void mockExamIsHandedInWithItsScoreAndTime() throws Exception {
		seedQuestionBank();
		SubjectFourActivity four = open(SubjectFourActivity.class, 4);
		click(four, R.id.layout_practice_test);
		// Logged out, the mock exam only toasts and opens the login screen.
		waitForToast("请登录后再操作！");
		assertEquals(LoginActivity.class.getName(), shadowOf(four).getNextStartedActivity().getComponent().getClassName());
		logIn("13800000002");
		click(four, R.id.layout_practice_test);
		PracticeTestActivity practice = follow(four);
		assertEquals("小车科目四考试", text(practice, R.id.tv_name));
		assertEquals("小鹿同学", text(practice, R.id.tv_uesrname));
		click(practice, R.id.btn_start);
		SimulateTestFourActivity exam = follow(practice);
		List<Subject> paper = paper(4);
		assertEquals(paper.size() + "", text(exam, R.id.tv_total_no));
		// Waits for the ad request to finish before answering, so its late update cannot land
		// mid-exam.
		waitFor(() -> !text(exam, R.id.tv_ad).isEmpty());
		for (int i = 0; i < paper.size(); i++) {
			// Every question right but the second, so the score is size - 1 and the server stores
			// one error.
			answer(exam, paper.get(i), i != 1);
			click(exam, R.id.layout_next_topic);
		}
		click(exam, R.id.layout_choice_topic);
		ChoiceTopicBySimulateActivity sheet = follow(exam);
		AdapterView<?> grid = (AdapterView<?>) sheet.findViewById(R.id.gv_error);
		shadowOf(grid).populateItems();
		// The sheet's second cell jumps the exam to question 2; the count still includes the wrong
		// answer.
		grid.getChildAt(1).performClick();
		assertEquals("2", text(exam, R.id.tv_now_no));
		assertEquals("(已答" + paper.size() + "题)", text(exam, R.id.tv_answer_num));

		// Moves the exam clock on 130 seconds, so the time used starts with "02:".
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(130));
		String left = text(exam, R.id.tv_time);
		TestResultActivity result = handIn(exam);
		assertEquals(paper.size() - 1 + "", text(result, R.id.tv_score));
		String time = text(result, R.id.tv_time);
		assertTrue(time, time.startsWith("02:"));
		// Time left plus time used is the full 45 minutes, 2700 seconds; e.g. 42:50 (2570) and
		// 02:10 (130).
		assertEquals(45 * 60, seconds(left) + seconds(time));
		JSONObject stored = ask(records(4)).getJSONArray("data").getJSONObject(0);
		assertEquals(paper.size() - 1 + "", stored.getString("score"));
		assertEquals(time, stored.getString("time"));
		assertEquals("1", stored.getString("error"));
	}

	/** An exam left with 返回 is never handed in; at 45 minutes an open one hands itself in. */
	@Test
	public void examIsHandedInWhenTimeIsUpUnlessLeft() throws Exception {
		seedQuestionBank();
		logIn("13800000003");
		SubjectOneActivity one = open(SubjectOneActivity.class, 1);
		ActivityController<SimulateTestFourActivity> left = startExam(one);
		// The top-left button is 返回. Leaving must stop the clock, or the auto hand-in would still
		// fire.
		click(left.get(), R.id.layout_left);
		left.pause().stop().destroy();
		// The other exam screen gets the same check, opened directly on subject 1.
		ActivityController<SimulateTestActivity> alsoLeft = Robolectric.buildActivity(SimulateTestActivity.class,
				new Intent(context, SimulateTestActivity.class).putExtra("subjectId", 1)).setup();
		click(alsoLeft.get(), R.id.layout_left);
		alsoLeft.pause().stop().destroy();
		// 50 minutes is past the 45-minute limit, so any clock still running has fired by now.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(50));
		assertNull(shadowOf(left.get()).getNextStartedActivity());
		// The left screen's clock stopped after its first second.
		assertEquals("44:59", text(alsoLeft.get(), R.id.tv_time));
		// The count here must stay one below the count after the hand-in below, so neither left
		// exam added a paper.
		assertEquals(1, ask(records(1)).getJSONArray("data").size());

		SimulateTestFourActivity exam = startExam(one).get();
		// Nothing answered and never handed in by hand: the timeout alone hands in, with score 0
		// and time 45:00.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(50));
		waitForToast("提交成功！");
		TestResultActivity result = follow(exam);
		assertEquals("0", text(result, R.id.tv_score));
		assertEquals("45:00", text(result, R.id.tv_time));
		JSONArray papers = ask(records(1)).getJSONArray("data");
		assertEquals("45:00", papers.getJSONObject(0).getString("time"));
		assertEquals(2, papers.size());
	}

	/** A hand-in the server refuses (logged out meanwhile) can be repeated after logging in, with the same score. */
	@Test
	public void refusedHandInCanBeRepeatedWithTheSameScore() throws Exception {
		seedQuestionBank();
		logIn("13800000001");
		SimulateTestFourActivity exam = startExam(open(SubjectFourActivity.class, 4)).get();
		answer(exam, paper(4).get(0), true);
		// An empty token stands for being logged out, so the server refuses the hand-in and no
		// result screen opens.
		SWTUApp.getAppdata(context).setAccesstoken("");
		click(exam, R.id.layout_look_answer);
		waitForToast("请先登录");
		assertNull(shadowOf(exam).getNextStartedActivity());
		logIn("13800000001");
		// The answer given before the refusal still counts after logging in again.
		assertEquals("1", text(handIn(exam), R.id.tv_score));
		assertEquals("1", ask(records(4)).getJSONArray("data").getJSONObject(0).getString("score"));
	}

	/** A multi-choice question answered over two visits is scored right, on either exam screen. */
	@Test
	public void multiChoiceAnsweredOverTwoVisitsIsRight() {
		seedQuestionBank();
		logIn("13800000002");
		// Set before the exam starts so the paper is read under driving type 3.
		SWTUApp.getAppdata(context).setDrivingType(3);
		SimulateTestFourActivity four = startExam(open(SubjectFourActivity.class, 4)).get();
		List<Subject> paper = paper(4);
		// k starts at 1 so the question has one before it to go back to. The scan throws if the
		// paper has no multi-answer question.
		int k = 1;
		while (paper.get(k).getType() != 2 || paper.get(k).getAnswer().size() < 2) {
			k++;
		}
		// The second screen opens on subject 4 and is checked against the same paper and index k.
		for (Activity exam : Arrays.asList(four, open(SimulateTestActivity.class, 4))) {
			for (int i = 0; i < k; i++) {
				click(exam, R.id.layout_next_topic);
			}
			for (int i = 0; i < paper.get(k).getAnswer().size(); i++) {
				// Leaving after the first option and coming back must keep it. The count shows the
				// part-answered question as answered.
				if (i == 1) {
					click(exam, R.id.layout_last_topic);
					click(exam, R.id.layout_next_topic);
					assertEquals("(已答1题)", text(exam, R.id.tv_answer_num));
				}
				click(exam, OPTIONS[paper.get(k).getAnswer().get(i).getOption().charAt(0) - 'A']);
			}
			// Only question k is answered, so a score of 1 means both options were kept.
			assertEquals("1", text(handIn(exam), R.id.tv_score));
		}
	}

	/** Swiping back across an option row shows the question before and answers nothing on it, on either exam screen. */
	@Test
	public void swipingBackAcrossAnOptionAnswersNothing() {
		seedQuestionBank();
		logIn("13800000003");
		SimulateTestFourActivity four = startExam(open(SubjectOneActivity.class, 1)).get();
		for (Activity exam : Arrays.asList(four, open(SimulateTestActivity.class, 1))) {
			// Moves to question 2 first, so a swipe back has a question to show.
			click(exam, R.id.layout_next_topic);
			View row = exam.findViewById(R.id.layout_checked_a);
			// Scrolls the option row onto the screen so the swipe starts on it.
			row.requestRectangleOnScreen(new Rect(0, 0, row.getWidth(), row.getHeight()), true);
			swipeRightFrom(exam, row);
			assertEquals("1", text(exam, R.id.tv_now_no));
			click(exam, R.id.layout_next_topic);
			// A tick on option A would count here; 0 means the swipe answered nothing.
			assertEquals("(已答0题)", text(exam, R.id.tv_answer_num));
		}
	}

	/** The exam screens open without an ad when there is no network or the server has none. */
	@Test
	public void examScreensOpenWithoutAnAd() throws Exception {
		seedQuestionBank();
		logIn("13800000003");
		startExam(open(SubjectOneActivity.class, 1));
		AtomicInteger asked = new AtomicInteger();
		// Port 0 lets the system pick a free loopback port.
		HttpServer none = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		none.createContext("/", exchange -> {
			byte[] body = "{\"errorcode\":0,\"msg\":\"操作成功\",\"data\":[]}".getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
			// Counted only after the reply is sent, so asked == 2 means both screens got their
			// empty list.
			asked.incrementAndGet();
		});
		none.start();
		// With no network, opening an exam screen only toasts.
		offline(() -> open(SimulateTestFourActivity.class, 1));
		waitForToast("网络连接失败，请检查网络");
		try {
			// Points the app at the empty server; the finally block restores the shared server for
			// later tests.
			System.setProperty("swhtsjx.server", "http://127.0.0.1:" + none.getAddress().getPort());
			SimulateTestFourActivity four = open(SimulateTestFourActivity.class, 1);
			SimulateTestActivity exam = open(SimulateTestActivity.class, 1);
			waitFor(() -> asked.get() == 2);
			// Waits half a second more so an ad filled late would still show.
			long end = System.currentTimeMillis() + 500;
			waitFor(() -> System.currentTimeMillis() > end);
			// Concatenated, so either screen showing any ad text fails.
			assertEquals("", text(four, R.id.tv_ad) + text(exam, R.id.tv_ad));
		} finally {
			System.setProperty("swhtsjx.server", server.getBaseUrl());
			none.stop(0);
		}
	}

	/** Job 12: an exam sat with 90 of 100 right passes, with the name coloured; below 90 fails; the ways to the wrong questions and home. */
	@Test
	public void resultPassesFromNinety() {
		seedQuestionBank();
		logIn("13800000001");
		SWTUApp.getAppdata(context).setDrivingType(3);
		Activity from = open(SubjectOneActivity.class, 1);
		// The first ten are left unanswered, so 90 of 100 are right: the pass mark.
		TestResultActivity pass = sit(from, (place, id) -> place >= 10);
		assertEquals(100, paper(1).size());
		assertEquals("90", text(pass, R.id.tv_score));
		assertEquals("\"驾考达人\" 您通过了驾驶员考试，从此又一个", text(pass, R.id.tv_txt1));
		assertEquals("深圳市安达驾校", text(pass, R.id.tv_school));
		// Opens a result for 89 directly, one below the pass mark, without sitting a paper.
		AppUtils.openExamResult(from, 1, 89, "44:00");
		TestResultActivity fail = follow(from);
		assertEquals("诞生了。一定要多做题，早点通过考试！", text(fail, R.id.tv_txt2));
		click(fail, R.id.layout_error);
		Intent errors = shadowOf(fail).getNextStartedActivity();
		assertEquals(ErrorTopicActivity.class.getName(), errors.getComponent().getClassName());
		assertEquals(1, errors.getIntExtra("subjectId", 0));
		click(pass, R.id.layout_home);
		Intent home = shadowOf(pass).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
		// The flags must be exactly CLEAR_TOP, no others.
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags());
		assertTrue(pass.isFinishing());
	}

	/** Job 13: the error book lists each missed question once, with the latest answer given to it. */
	@Test
	public void errorBookShowsMissedQuestionsWithTheLatestAnswer() {
		seedQuestionBank();
		logIn("13800000001");
		SubjectOneActivity one = open(SubjectOneActivity.class, 1);
		// Each paper draws 100 of the bank's questions at random, so a missed one may not come again.
		sit(one, (place, id) -> place < 5 ? Boolean.FALSE : null);
		List<Subject> first = paper(1).subList(0, 5);
		// The first missed question is missed again; the other four are answered right if they
		// come up.
		int stillWrong = first.get(0).getId();
		List<Integer> missed = new ArrayList<Integer>();
		first.forEach(question -> missed.add(question.getId()));
		sit(one, (place, id) -> id == stillWrong ? Boolean.FALSE : missed.contains(id) ? Boolean.TRUE : null);
		List<Integer> second = new ArrayList<Integer>();
		paper(1).forEach(question -> second.add(question.getId()));
		click(one, R.id.layout_error_topic);
		ErrorTopicActivity book = follow(one);
		AdapterView<?> grid = (AdapterView<?>) book.findViewById(R.id.gv_error);
		// Five cells: each missed question once, though the first was missed twice.
		waitFor(() -> grid.getAdapter().getCount() == 5);
		shadowOf(grid).populateItems();
		grid.getChildAt(0).performClick();
		ErrorTopicDetailActivity detail = follow(book);
		// The first question opened has none before it.
		click(detail, R.id.layout_last_topic);
		waitForToast("没有上一题！");
		List<String> seen = new ArrayList<String>();
		List<String> expected = new ArrayList<String>();
		for (int i = 0; i < 5; i++) {
			seen.add(text(detail, R.id.tv_title) + text(detail, R.id.txt_answer));
			click(detail, R.id.layout_next_topic);
			// Right only if the second paper drew the question and it is not the one missed again.
			boolean right = first.get(i).getId() != stillWrong && second.contains(first.get(i).getId());
			expected.add(first.get(i).getTitle() + (right ? "您答对了！" : "您答错了！") + "标准答案是：");
		}
		// Both are sorted, so the book may list the questions in any order.
		seen.sort(null);
		expected.sort(null);
		assertEquals(expected, seen);
	}

	/** Job 14: the statistics open after logging in at the gate, as shares of right, wrong and undone. */
	@Test
	public void statisticsOpenAfterLoginAndShowMyShares() {
		seedQuestionBank();
		logIn("13800000003");
		// 7 right (places 0-6), 14 wrong (7-20), 79 undone of 100, hence 7/100 and 7.0%.
		sit(open(SubjectFourActivity.class, 4), (place, id) -> place < 7 ? Boolean.TRUE : place < 21 ? Boolean.FALSE : null);
		List<Subject> paper = paper(4);
		// Logs out so the statistics entry goes through the login gate.
		SWTUApp.getAppdata(context).setAccesstoken("");
		SubjectFourActivity four = open(SubjectFourActivity.class, 4);
		click(four, R.id.layout_count_data);
		// signIn returns once the login screen finishes; only then is the statistics screen
		// started.
		signIn(follow(four), "13800000003");
		CountDataActivity count = follow(four);
		waitFor(() -> !text(count, R.id.tv_percent_right).isEmpty());
		assertEquals(100, paper.size());
		assertEquals(Arrays.asList("79", "14", "7", "7/100", "7.0%"), Arrays.asList(text(count, R.id.un_do),
				text(count, R.id.tv_error), text(count, R.id.tv_right), text(count, R.id.tv_count), text(count, R.id.tv_percent_right)));
	}

	/** Job 15: the records from Mine, ten a page and more on pulling up, newest first; 清空记录 empties them, and Mine's best score. */
	@Test
	public void examRecordsArePagedAndCleared() throws Exception {
		seedQuestionBank();
		logIn("13800000002");
		SWTUApp.getAppdata(context).setDrivingType(2);
		SubjectOneActivity one = open(SubjectOneActivity.class, 1);
		for (int i = 0; i < 10; i++) {
			// Ten blank papers score 0; the eleventh scores 1 and, as the newest, leads the list.
			sit(one, (place, id) -> null);
		}
		sit(one, (place, id) -> place == 0 ? Boolean.TRUE : null);
		MoreActivity more = launch(MoreActivity.class, null);
		waitFor(() -> !"未登录".equals(text(more, R.id.tv_name)));
		click(more, R.id.btn_mine);
		MineActivity mine = follow(more);
		assertEquals("1分", text(mine, R.id.tv_score_one));
		click(mine, R.id.layout_subjectone_record);
		TestRecordActivity records = follow(mine);
		waitFor(() -> column(records, R.id.lv_test_record, R.id.tv_score).size() == 10);
		assertEquals("1分", column(records, R.id.lv_test_record, R.id.tv_score).get(0));
		PullToRefreshView refresh = (PullToRefreshView) records.findViewById(R.id.refresh);
		// The widget's lines: 0 the pull-down tip, 1 the no-data state, 2 the list, 3 the 正在加载... tip.
		pull(refresh, true);
		assertEquals(11, column(records, R.id.lv_test_record, R.id.tv_score).size());
		pull(refresh, true);
		assertEquals(11, column(records, R.id.lv_test_record, R.id.tv_score).size());
		click(records, R.id.btn_clear);
		TextView state = (TextView) refresh.getChildAt(1);
		waitFor(() -> state.getVisibility() == View.VISIBLE);
		assertEquals("暂无数据", state.getText().toString());
		assertTrue(column(records, R.id.lv_test_record, R.id.tv_score).isEmpty());
		// After clearing, the server answers the record query with errorcode 1.
		assertEquals(1, (int) ask(records(1)).getInteger("errorcode"));
		// Mine, still open behind, asks for the details again and keeps no old best score.
		waitFor(() -> "0分".equals(text(mine, R.id.tv_score_one)));
		assertEquals("", text(mine, R.id.tv_time_one));
	}

	/** A load of more records that fails on the network ends, and the next pull loads that page. */
	@Test
	public void recordsPageThatFailedOnTheNetworkLoadsOnTheNextPull() throws Exception {
		logIn("13800000003");
		SWTUApp.getAppdata(context).setDrivingType(2);
		for (int i = 0; i < 11; i++) {
			// Posted straight to the server with scores 0 to 10; %5B%5D is an encoded empty list
			// "[]".
			ask("submitTestPaper?drivingType=2&subjectType=4&score=" + i + "&time=10:00&list=%5B%5D&accessToken="
					+ SWTUApp.getAppdata(context).getAccesstoken());
		}
		TestRecordActivity records = open(TestRecordActivity.class, 4);
		waitFor(() -> rows(records, R.id.lv_test_record) == 10);
		PullToRefreshView refresh = (PullToRefreshView) records.findViewById(R.id.refresh);
		// The failed load leaves "网络错误" on the no-data line and keeps the first page.
		offline(() -> pull(refresh, true));
		assertEquals("网络错误", ((TextView) refresh.getChildAt(1)).getText().toString());
		pull(refresh, true);
		// Row 10 holds the oldest paper, score 0, loaded by the pull after the failure.
		assertEquals("0分", column(records, R.id.lv_test_record, R.id.tv_score).get(10));
	}

	/** Job 16: my place, and everyone's best paper, higher score first. */
	@Test
	public void rankingShowsMyPlaceAndEveryonesBestPaper() {
		logIn("13800000003");
		SubjectOneActivity one = open(SubjectOneActivity.class, 1);
		click(one, R.id.layout_top);
		TopActivity top = follow(one);
		waitFor(() -> column(top, R.id.lv_top, R.id.tv_name).size() == 3 && !"-".equals(text(top, R.id.tv_top)));
		assertEquals(Arrays.asList("老王", "3", "85", "30:12"), Arrays.asList(text(top, R.id.tv_name),
				text(top, R.id.tv_top), text(top, R.id.tv_score), text(top, R.id.tv_time)));
		assertEquals(Arrays.asList("小鹿同学", "驾考达人", "老王"), column(top, R.id.lv_top, R.id.tv_name));
		assertEquals(Arrays.asList("98", "96", "85"), column(top, R.id.lv_top, R.id.tv_score));
		assertEquals(Arrays.asList("15:40", "12:31", "30:12"), column(top, R.id.lv_top, R.id.tv_time));
	}
}
