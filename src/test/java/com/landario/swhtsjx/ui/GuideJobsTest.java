/*
 * Robolectric tests that drive the app from the home screen through the sign catalogues, the
 * packaged HTML guides and the share sheet, checking view texts, toasts, loaded URLs and started
 * intents. Each test first calls firstRun from PracticeJobsTest, which sets the static
 * PracticeJobsTest.main that the navigation clicks start from, so firstRun must run before main is
 * used. Each screen is reached by clicking a view and then following the activity that the click
 * started.
 */
package com.landario.swhtsjx.ui;

import static com.landario.swhtsjx.ui.PracticeJobsTest.firstRun;
import static com.landario.swhtsjx.ui.PracticeJobsTest.openChapter;
import static com.landario.swhtsjx.ui.PracticeJobsTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;

import com.landario.swhtsjx.AppTestBase;
import com.landario.swhtsjx.MainActivity;
import com.landario.swhtsjx.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Issue 8, jobs 17-19: the road-sign catalogues, the exam guides and sharing.
 */
public class GuideJobsTest extends AppTestBase {

	@Test
	public void browsingRoadSignsFromListToDetailAndBack() {
		firstRun();
		click(PracticeJobsTest.main, R.id.layout_subject4);
		Activity hub = follow(PracticeJobsTest.main);
		click(hub, R.id.layout_road_signs);
		RoadSignsActivity catalogues = follow(hub);
		click(catalogues, R.id.layout_all_signs);
		SignsListActivity kinds = follow(catalogues);
		// tapRow matches the bracketed texts of a laid-out row, so the category is found by its
		// label rather than by its position.
		tapRow(kinds, R.id.lv_signs, "禁令标志");
		SignsGVListActivity grid = follow(kinds);
		assertEquals("禁令标志", text(grid, R.id.layout_title));
		// The grid's cells are waited for rather than counted at once; exactly three pins the size
		// of this category before a cell is tapped.
		waitFor(() -> rows(grid, R.id.gv_signs) == 3);
		// Taps the first laid-out cell of the grid; the detail assertion below expects it to be
		// sign 1 of 3.
		tapRow(grid, R.id.gv_signs, "");
		SignsDetailActivity detail = follow(grid);
		// Joining the content, the current index and the total lets one comparison check both the
		// text and the 1/3 counter.
		assertEquals("表示禁止一切车辆和行人通行。1/3", text(detail, R.id.tv_content)
				+ text(detail, R.id.tv_topic_now) + "/" + text(detail, R.id.tv_totail));
		click(detail, R.id.layout_next_topic);
		click(detail, R.id.layout_next_topic);
		assertEquals("表示禁止鸣喇叭。3", text(detail, R.id.tv_content) + text(detail, R.id.tv_topic_now));
		// From sign 3 of 3 there is no next sign, so the click only raises a toast and the detail
		// stays on sign 3.
		click(detail, R.id.layout_next_topic);
		assertEquals("没有下一题了！", latestToast());

		click(detail, R.id.layout_choice_topic);
		// The picker lists the signs by number; tapping the cell shown as [2] returns the detail
		// screen to sign 2.
		tapRow(follow(detail), R.id.gv_error, "[2]");
		assertEquals("表示禁止车辆驶入。2", text(detail, R.id.tv_content) + text(detail, R.id.tv_topic_now));
		click(detail, R.id.img_signs);
		// peekNextStartedActivity leaves the queued start in place, so follow can still take the
		// picture screen once it is there.
		waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
		assertTrue(follow(detail) instanceof SubjectPicActivity);

		// Opened again directly with type 1, the kinds list is counted without any waitFor and
		// must already show five rows.
		SignsListActivity cached = launch(SignsListActivity.class, new Intent().putExtra("type", 1));
		assertEquals(5, rows(cached, R.id.lv_signs));
		// The catalogue hub is still open under the other screens, so its second entry can be
		// clicked to reach the indicator-lamp grid.
		click(catalogues, R.id.layout_meter_lamp);
		SignsGVListActivity lamps = follow(catalogues);
		assertEquals("汽车仪表盘指示灯", text(lamps, R.id.layout_title));
		waitFor(() -> rows(lamps, R.id.gv_signs) == 3);
	}

	@Test
	public void readingTheExamGuidesFromHomeAndSubjectOne() throws Exception {
		firstRun();
		MainActivity main = PracticeJobsTest.main;
		// The three arrays are parallel: entry i must open a web page titled titles[i] that loads
		// the asset pages[i].
		int[] entries = { R.id.layout_practice, R.id.layout_subject2, R.id.layout_subject3, R.id.layout_license,
				R.id.layout_subject1 };
		String[] titles = { "报考前修炼", "科目二", "科目三", "领驾照", "驾考法规" };
		String[] pages = { "Regulations/beforePractive.html", "subject/subjectTwo.html", "subject/subjectThree.html",
				"cosd/DriftBible.html", "ddt/falufagui.html" };
		for (int i = 0; i < entries.length; i++) {
			click(main, entries[i]);
			Activity from = main;
			// The fifth entry opens a subject screen first, and its regulation row starts the web
			// page, so the page is followed from that screen instead of from main.
			if (i == 4) {
				from = follow(main);
				click(from, R.id.layout_regulation);
			}
			WebActivity web = follow(from);
			assertEquals(titles[i], text(web, R.id.layout_title));
			assertEquals("file:///android_asset/" + pages[i],
					shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
			// Opening the asset shows that the page really is packaged; a missing file throws and
			// fails the test.
			web.getAssets().open(pages[i]).close();
			// The left title-bar button must finish the page, which lets the next loop pass click
			// main again.
			click(web, R.id.layout_left);
			assertTrue(web.isFinishing());
		}
	}

	@Test
	public void sharingFromAQuestionOffersEveryTargetAndMainReportsTheOutcome() {
		firstRun();
		SectionAnswerOneActivity answer = openChapter(R.id.layout_subject1, "道路交通信号");
		// The right title-bar image opens the share sheet as a dialog.
		click(answer, R.id.layout_right_img);
		Dialog sheet = ShadowDialog.getLatestDialog();
		// The sheet's delete button must close it without starting any activity.
		sheet.findViewById(R.id.btn_popUp_delete).performClick();
		assertFalse(sheet.isShowing());
		assertEquals(null, shadowOf(answer).getNextStartedActivity());

		// Parallel arrays: each target must start a chooser with the matching title, wrapping a
		// send intent whose text is the fixed share text.
		int[] targets = { R.id.layout_monents, R.id.layout_tencent_weibo };
		String[] titles = { "分享到朋友圈", "分享到腾讯微博" };
		for (int i = 0; i < targets.length; i++) {
			click(answer, R.id.layout_right_img);
			ShadowDialog.getLatestDialog().findViewById(targets[i]).performClick();
			Intent chooser = shadowOf(answer).getNextStartedActivity();
			assertEquals(titles[i], chooser.getStringExtra(Intent.EXTRA_TITLE));
			Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
			assertEquals("驾考助手", send.getStringExtra(Intent.EXTRA_TEXT));
		}
		click(answer, R.id.layout_right_img);
		// With no matching client installed, the third target starts nothing and only shows a
		// toast.
		ShadowDialog.getLatestDialog().findViewById(R.id.layout_sina_weibo).performClick();
		assertEquals("您还没有安装新浪微博客户端！", latestToast());

		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		String[] outcomes = { "分享成功", "分享已取消", "分享失败" };
		// A fresh main activity is given each outcome through a new intent; error codes 0, 1 and 2
		// map in that order to the success, cancelled and failed toasts.
		for (int code = 0; code < outcomes.length; code++) {
			main.newIntent(new Intent().putExtra("_weibo_resp_errcode", code));
			assertEquals(outcomes[code], latestToast());
		}
	}
}
