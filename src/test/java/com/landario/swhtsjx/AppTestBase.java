package com.landario.swhtsjx;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.landario.swhtsjx.common.LocationHelper;
import com.landario.swhtsjx.common.Messenger;
import com.landario.swhtsjx.dao.BaseActivity;
import com.landario.swhtsjx.ui.LoginActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.BackendServer;

/**
 * Shared set-up for the app's Robolectric tests: one backend replacement per test class on a free
 * loopback port, swhtsjx.server pointing at it, the app's static state cleared before each test,
 * and small helpers to run the main looper while the network answers.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	protected static BackendServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		server = new BackendServer();
		// Port 0 asks for a free port.
		System.setProperty("swhtsjx.server", server.start(0));
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	@Before
	public void resetAppState() throws Exception {
		// App statics survive between tests; clearing them keeps one test's data, registry and
		// activity stack out of the next.
		setStatic(SWTUApp.class, "appdata", null);
		setStatic(Messenger.class, "registry", null);
		((List<?>) getStatic(BaseActivity.class, "activities")).clear();
		setStatic(LocationHelper.class, "locationClient", null);
		// A device with its SD card in: AppPaths.baseDir lies in Robolectric's temporary external
		// storage, not in the host's /data.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	/** Runs the main looper until the condition holds or ten seconds pass. */
	protected static void waitFor(BooleanSupplier condition) {
		// Wall-clock time: the replies come from other threads, which the looper clock does not
		// drive.
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			try {
				// Lets the network threads answer before the looper runs again.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Runs the main looper until the latest toast is the given text. */
	protected static void waitForToast(String text) {
		waitFor(() -> text.equals(latestToast()));
	}

	/** The text of the latest toast; the app's toasts show it in their own view (toast_text). */
	protected static String latestToast() {
		Toast toast = ShadowToast.getLatestToast();
		if (toast == null || toast.getView() == null) {
			// Toasts without their own view fall back to the text the shadow recorded.
			return ShadowToast.getTextOfLatestToast();
		}
		return ((TextView) toast.getView().findViewById(R.id.toast_text)).getText().toString();
	}

	/** Runs the step with the server out of reach, as on a lost network: no reply reaches the app. */
	protected static void offline(Runnable step) {
		// Nothing listens on loopback port 1, so every connection fails.
		System.setProperty("swhtsjx.server", "http://127.0.0.1:1");
		try {
			step.run();
		} finally {
			// Restored even when the step throws, so later steps reach the server again.
			System.setProperty("swhtsjx.server", server.getBaseUrl());
		}
	}

	/** Starts an activity as the app would, with the given intent (or none). */
	protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
		ActivityController<T> controller = intent == null ? Robolectric.buildActivity(type)
				: Robolectric.buildActivity(type, intent);
		// setup() runs create, start, postCreate, resume and visible.
		return controller.setup().get();
	}

	/** Starts the activity that the given one asked for last, as the system would. */
	@SuppressWarnings("unchecked")
	protected static <T extends Activity> T follow(Activity from) {
		Intent next = shadowOf(from).getNextStartedActivity();
		if (next == null) {
			// The last toast often tells why the screen stayed.
			throw new AssertionError("nothing was started from " + from.getClass().getSimpleName() + ", last toast: " + latestToast());
		}
		try {
			Class<T> type = (Class<T>) Class.forName(next.getComponent().getClassName());
			return launch(type, next);
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * Logs in through the app's own login screen with one of the server's seeded accounts
	 * (13800000001..3, password 123456) and returns once the app holds the token.
	 */
	protected static void logIn(String phone) {
		LoginActivity login = launch(LoginActivity.class, null);
		type(login, R.id.et_phone, phone);
		type(login, R.id.et_pwd, "123456");
		click(login, R.id.btn_login);
		waitFor(() -> !SWTUApp.getAppdata(login).getAccesstoken().isEmpty());
	}

	/**
	 * A horizontal swipe across the view by dx pixels (negative: to the left), as a finger makes
	 * it, then a second of the main looper.
	 */
	protected static void swipe(View view, int dx) {
		long down = SystemClock.uptimeMillis();
		// The finger starts 10 px inside the edge it moves away from. Ten moves of dx/10 follow,
		// 10 ms apart; e.g. dx -150 gives 15 px steps.
		float x = dx < 0 ? view.getWidth() - 10 : 10, y = view.getHeight() / 2f;
		view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int step = 1; step <= 10; step++) {
			view.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 10, MotionEvent.ACTION_MOVE,
					x + dx * step / 10f, y, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(down, down + 110, MotionEvent.ACTION_UP, x + dx, y, 0));
		// Lets the pager's settle animation finish.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	/**
	 * A swipe to the right that starts on the view, sent to the activity's window as a finger makes
	 * it, then a second of the main looper.
	 */
	protected static void swipeRightFrom(Activity activity, View view) {
		int[] at = new int[2];
		view.getLocationInWindow(at);
		float y = at[1] + view.getHeight() / 2f;
		long now = SystemClock.uptimeMillis();
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
		for (int i = 0; i < actions.length; i++) {
			// Down at x+10, move to x+110 and up at x+210, 50 ms apart: 200 px to the right.
			activity.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 50, actions[i], at[0] + 10 + i * 100, y, 0));
		}
		idle(1000);
	}

	/** Clicks the view with the given id and runs the looper once. */
	protected static void click(Activity activity, int id) {
		View view = activity.findViewById(id);
		if (view == null) {
			// Names the missing id instead of failing with a NullPointerException.
			throw new AssertionError("no view " + activity.getResources().getResourceEntryName(id));
		}
		view.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper for the given time. */
	protected static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Types the text into the text field with the given id. */
	protected static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	/** The text the view with the given id shows. */
	protected static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	protected static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** The number of rows the list's adapter holds (0 before it has one). */
	protected static int rows(Activity activity, int id) {
		AdapterView<?> list = activity.findViewById(id);
		// An AdapterView with no adapter yet has no rows.
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
	}

	/** The row the list's adapter draws at the position, with the listeners it sets. */
	protected static View row(Activity activity, int id, int position) {
		AdapterView<?> list = activity.findViewById(id);
		// A fresh row (no view to reuse), not attached to the list.
		return list.getAdapter().getView(position, null, list);
	}

	/** Lays the view out again in its place, as the next frame would. */
	protected static void relayout(View view) {
		// EXACTLY at the current size keeps the view's size and lays its children out again.
		view.measure(MeasureSpec.makeMeasureSpec(view.getWidth(), MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(view.getHeight(), MeasureSpec.EXACTLY));
		view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
	}

	/**
	 * Drags the list of the PullToRefreshView under root down from its top, or up from its end, and
	 * waits until the load it asked for is done.
	 */
	protected static void pull(View root, boolean up) {
		ViewGroup refresh = (ViewGroup) root.findViewById(R.id.refresh);
		// Index 2 is the content, after the header and state lines PullToRefreshView adds.
		AbsListView list = (AbsListView) refresh.getChildAt(2);
		list.setSelection(up ? list.getCount() - 1 : 0);
		// setSelection() only takes effect on the next layout. atTop() and atBottom() need the
		// rows where the selection puts them.
		relayout(list);
		long now = SystemClock.uptimeMillis();
		float x = refresh.getWidth() / 2f;
		float y = refresh.getHeight() / 2f;
		float step = up ? -100 : 100;
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
		for (int i = 0; i < actions.length; i++) {
			// y moves by 0, 100, 200, 200. The first move passes touchSlop, so the view
			// intercepts. The 200 px at the up is past refreshDistance (120 px at xhdpi), so the
			// listener is called.
			refresh.dispatchTouchEvent(MotionEvent.obtain(now, now, actions[i], x, y + step * Math.min(i, 2), 0));
		}
		// The header (0) or footer (3) hides once the load completes. A pull that fell short hides
		// it too, so the wait ends then as well.
		View tip = refresh.getChildAt(up ? 3 : 0);
		waitFor(() -> tip.getVisibility() == View.GONE);
	}

	/**
	 * Reaches private statics the app gives no way to reset.
	 */
	private static Object getStatic(Class<?> type, String name) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(null);
	}

	private static void setStatic(Class<?> type, String name, Object value) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, value);
	}
}
