/*
 * Drives the first-run path through real screens: the splash hand-off, the welcome pager's exit
 * swipe, and the question bank that the first MainActivity fills, read back through TopicDao as
 * the practice screens would query it. AppTestBase clears the app's static data before each test,
 * so the first launch inside a test behaves as a first run. Later launches in the same test see
 * the state the earlier ones left. That is how the second splash skips the welcome pages and the
 * second main screen skips seeding.
 */
package com.landario.swhtsjx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.landario.swhtsjx.common.Messenger;
import com.landario.swhtsjx.database.TopicDao;
import com.landario.swhtsjx.entitys.Subject;
import com.landario.swhtsjx.myroadtrip.HomeFragment;
import com.landario.swhtsjx.ui.ChoiceLinceseActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * The first run: the splash countdown, the welcome pages and their exit swipe, and the seeding of
 * the question bank from testList.xls that the first main screen does, read back as the practice
 * screens query it.
 */
public class FirstRunJobsTest extends AppTestBase {

	@Test
	public void firstLaunchShowsWelcomePagesUntilLongSwipeOnLastAndLaterLaunchGoesToMain() {
		SplashActivity splash = launch(SplashActivity.class, null);
		// The hand-off must land between 4 and 6 seconds of main-looper time. Nothing is started
		// after 4 s, and by 6 s the splash has asked for WelcomeActivity.
		idle(4000);
		assertNull(shadowOf(splash).peekNextStartedActivity());
		idle(2000);
		WelcomeActivity welcome = follow(splash);
		View pager = welcome.findViewById(R.id.vPager);
		// Three full swipes page through the pager. None of them may leave it, so a swipe on any
		// page but the last never starts an activity.
		for (int page = 0; page < 3; page++) {
			swipe(pager, -300);
			assertNull(shadowOf(welcome).peekNextStartedActivity());
		}
		// On the last page a 150 px swipe is still too short to leave, while the 300 px swipe that
		// follows opens MainActivity.
		swipe(pager, -150);
		assertNull(shadowOf(welcome).peekNextStartedActivity());
		swipe(pager, -300);
		assertEquals(MainActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
		// Exactly one activity is started, so the exit swipe does not open the main screen twice.
		assertNull(shadowOf(welcome).getNextStartedActivity());

		SplashActivity again = launch(SplashActivity.class, null);
		idle(6000);
		assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void firstMainScreenSeedsQuestionBankOnceAndOpensLicenceChoice() {
		MainActivity main = launch(MainActivity.class, null);
		// Seeding runs off the test's thread, so the looper is run until the main screen asks for
		// the licence choice.
		waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(ChoiceLinceseActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(0, next.getIntExtra("type", -1));
		// The flag is false once seeding is done; the other tests set it to false by hand to skip
		// seeding.
		assertFalse(SWTUApp.getAppdata(main).isIsGetData());
		// The spreadsheet's copy under AppPaths.baseDir is gone again after seeding.
		assertFalse(new File(AppPaths.baseDir, "testList.xls").exists());

		TopicDao dao = new TopicDao(main);
		// Only a prefix of each result is compared, so extra matching rows further down do not
		// break these checks.
		assertEquals(List.of(1, 2, 3, 31), ids(dao.querySubjects(1, 1, 1, "")).subList(0, 4));
		assertEquals(List.of(1, 2, 3, 15, 16, 31), ids(dao.querySubjects(3, 1, 1, "")).subList(0, 6));
		assertEquals(List.of(), ids(dao.querySubjects(1, 1, 12, "")));
		assertEquals(List.of(13, 14), ids(dao.querySubjects(2, 1, 12, "广东")));
		assertEquals(23, dao.countSubjects(1, 1, 2, ""));
		assertEquals(104, dao.querySubjectsWithoutChapter(1, 1, "").size());
		List<Subject> four = dao.querySubjectsWithoutChapter(1, 4, "");
		assertEquals(107, four.size());
		assertEquals(List.of(137), ids(four.stream().filter(s -> s.getQuestionType() == 3).collect(Collectors.toList())));
		assertEquals("饮酒后驾驶机动车", four.get(0).getListoptions().get(0).getContent());
		assertEquals(3, four.get(0).getAnswer().size());

		// A second main screen shows no new dialog, because the bank is only seeded once.
		Dialog seeding = ShadowDialog.getLatestDialog();
		launch(MainActivity.class, null);
		assertSame(seeding, ShadowDialog.getLatestDialog());
	}

	@Test
	public void aClosedMainScreenLeavesTheOpenOneItsUpdates() {
		// Seeding is skipped here, so the two main screens differ only in which one Messenger
		// holds.
		SWTUApp.getAppdata(RuntimeEnvironment.getApplication()).setIsGetData(false);
		ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity second = launch(MainActivity.class, null);
		// Destroying the older screen must not unregister the HomeFragment (tag "0") of the one
		// still open.
		first.destroy();
		assertSame(second.getSupportFragmentManager().findFragmentByTag("0"), Messenger.getRegistered(HomeFragment.class));
	}

	@Test
	public void aFailedCopyOfTheSpreadsheetStillSeedsTheBank() {
		// A directory at the copy's path makes the write fail; the bank must still be filled with
		// the same 104 rows.
		new File(AppPaths.baseDir, "testList.xls").mkdirs(); // a folder in the way: the copy can't be written
		MainActivity main = launch(MainActivity.class, null);
		waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
		assertEquals(104, new TopicDao(main).querySubjectsWithoutChapter(1, 1, "").size());
	}

	/**
	 * Keeps the subjects' order, so the comparisons above also check the order of the query
	 * results.
	 */
	private static List<Integer> ids(List<Subject> subjects) {
		List<Integer> ids = new ArrayList<Integer>();
		for (Subject subject : subjects) {
			ids.add(subject.getId());
		}
		return ids;
	}
}
