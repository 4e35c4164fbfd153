package com.landario.swhtsjx;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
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
		System.setProperty("swhtsjx.server", server.start(0));
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	@Before
	public void resetAppState() throws Exception {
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
			return ShadowToast.getTextOfLatestToast();
		}
		return ((TextView) toast.getView().findViewById(R.id.toast_text)).getText().toString();
	}

	/** Starts an activity as the app would, with the given intent (or none). */
	protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
		ActivityController<T> controller = intent == null ? Robolectric.buildActivity(type)
				: Robolectric.buildActivity(type, intent);
		return controller.setup().get();
	}

	/** Starts the activity that the given one asked for last, as the system would. */
	@SuppressWarnings("unchecked")
	protected static <T extends Activity> T follow(Activity from) {
		Intent next = shadowOf(from).getNextStartedActivity();
		if (next == null) {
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
		((TextView) login.findViewById(R.id.et_phone)).setText(phone);
		((TextView) login.findViewById(R.id.et_pwd)).setText("123456");
		click(login, R.id.btn_login);
		waitFor(() -> !SWTUApp.getAppdata(login).getAccesstoken().isEmpty());
	}

	/**
	 * A horizontal swipe across the view by dx pixels (negative: to the left), as a finger makes
	 * it, then a second of the main looper.
	 */
	protected static void swipe(View view, int dx) {
		long down = SystemClock.uptimeMillis();
		float x = dx < 0 ? view.getWidth() - 10 : 10, y = view.getHeight() / 2f;
		view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int step = 1; step <= 10; step++) {
			view.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 10, MotionEvent.ACTION_MOVE,
					x + dx * step / 10f, y, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(down, down + 110, MotionEvent.ACTION_UP, x + dx, y, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	/** Clicks the view with the given id and runs the looper once. */
	protected static void click(Activity activity, int id) {
		View view = activity.findViewById(id);
		if (view == null) {
			throw new AssertionError("no view " + activity.getResources().getResourceEntryName(id));
		}
		view.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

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
