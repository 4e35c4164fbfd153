package com.landario.swhtsjx;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.landario.swhtsjx.ui.ChoiceLinceseActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start (`mvn -B -Pstart test`; the plain test run leaves it out): the app in its host as a
 * user first meets it, from the splash through the welcome pages and the first-run seeding to
 * each tab of the main screen, with the backend replacement answering. Prints every screen with
 * its visible text and saves a PNG of it under target/screens/.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart extends AppTestBase {
	/**
	 * The system property "screens" can move the output directory.
	 */
	private final File screens = new File(System.getProperty("screens", "target/screens"));

	@Test
	public void start() throws Exception {
		System.out.println("[start] backend replacement listening on " + System.getProperty("swhtsjx.server"));
		SplashActivity splash = launch(SplashActivity.class, null);
		show("1-splash", splash.getWindow().getDecorView(), splash);
		// follow() below needs the splash to have started its next screen by the end of this time.
		idle(6000);

		WelcomeActivity welcome = follow(splash);
		View pager = welcome.findViewById(R.id.vPager);
		for (int page = 1; page <= 4; page++) {
			show("2-welcome-" + page, welcome.getWindow().getDecorView(), welcome);
			// After the fourth page the welcome screen must have started the main screen, which is
			// picked up next.
			swipe(pager, page < 4 ? -150 : -300);
		}

		// Built step by step rather than with launch(), so the dialog shown during create() can be
		// captured before the screen resumes.
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
				shadowOf(welcome).getNextStartedActivity()).create();
		Dialog seeding = ShadowDialog.getLatestDialog();
		show("3-seeding-dialog", seeding.getWindow().getDecorView(), seeding);
		MainActivity main = controller.start().postCreate(null).resume().visible().get();
		// The licence choice, asked for once the question bank is seeded.
		waitFor(() -> shadowOf(main).peekNextStartedActivity() != null && ChoiceLinceseActivity.class.getName()
				.equals(shadowOf(main).peekNextStartedActivity().getComponent().getClassName()));
		Activity licence = follow(main);
		show("4-licence-choice", licence.getWindow().getDecorView(), licence);
		click(licence, R.id.layout_left);

		int[] tabs = { R.id.tab_home, R.id.tab_mini_sns, R.id.tab_groupon, R.id.tab_autopia, R.id.tab_car_life };
		// 0 marks a tab with nothing to wait for; that lookup finds no view and the wait ends at
		// once.
		int[] filled = { 0, 0, 0, R.id.lv_banner, R.id.pager };
		for (int i = 0; i < tabs.length; i++) {
			idle(300);
			// MainActivity drops a tab click that comes within 200 ms of real time of the last one
			// (ClickGuard); idling the looper does not move that clock, a user's taps are further apart.
			Thread.sleep(250);
			click(main, tabs[i]);
			View fed = main.findViewById(filled[i]);
			// Waits until every image under the view has its picture.
			waitFor(() -> { idle(50); return fed == null || loaded(fed); });
			show("5-main-" + main.getResources().getResourceEntryName(tabs[i]), main.getWindow().getDecorView(), main);
		}
	}

	/** Whether the view holds images and every one of them has arrived. */
	private static boolean loaded(View view) {
		int[] images = new int[2];
		count(view, images);
		// A view with no images never counts as loaded.
		return images[0] > 0 && images[1] == images[0];
	}

	/** Counts the images under the view (images[0]) and those that have a picture (images[1]). */
	private static void count(View view, int[] images) {
		if (view instanceof ImageView) {
			images[0]++;
			images[1] += ((ImageView) view).getDrawable() != null ? 1 : 0;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			count(((ViewGroup) view).getChildAt(i), images);
		}
	}

	/** Saves the window's PNG, then prints the screen with the text shown on it. */
	private void show(String name, View decor, Object screen) throws Exception {
		// A window never laid out (e.g. a dialog) has no size. Its limit of 720 x 1280 px is the
		// 360 x 640 dp screen at xhdpi (2x).
		if (decor.getWidth() == 0) {
			decor.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.AT_MOST),
					View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
			decor.layout(0, 0, decor.getMeasuredWidth(), decor.getMeasuredHeight());
		}
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		screens.mkdirs();
		File file = new File(screens, name + ".png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		StringBuilder text = new StringBuilder();
		collect(decor, 0, 0, new Rect(0, 0, decor.getWidth(), decor.getHeight()), text);
		System.out.println("[screen] " + screen.getClass().getSimpleName() + " -> " + file + "\n         " + text);
	}

	/** Appends the text of each shown TextView that lies at least partly inside the clip. */
	private static void collect(View view, float left, float top, Rect clip, StringBuilder text) {
		Rect box = new Rect((int) left, (int) top, (int) left + view.getWidth(), (int) top + view.getHeight());
		// intersect() shrinks box to the part inside clip, so children are clipped to what their
		// parent shows.
		if (view.getVisibility() != View.VISIBLE || !box.intersect(clip)) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).length() > 0) {
			text.append('[').append(((TextView) view).getText()).append("] ");
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View child = ((ViewGroup) view).getChildAt(i);
			// A child's offset is its parent's offset plus its position, less the parent's scroll.
			collect(child, left + child.getX() - view.getScrollX(), top + child.getY() - view.getScrollY(), box, text);
		}
	}
}
