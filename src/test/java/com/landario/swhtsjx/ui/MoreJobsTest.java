/*
 * Robolectric tests for the personal centre, the profile editor, the driving-school picker, logout
 * and the More screen, run against the BackendServer instance named server. Users log in either
 * through the real login screen or through the logIn helper; the tests then walk from More to the
 * profile and its sub-screens and wait for the texts each screen shows once the server has
 * answered. What the server stored is read back by reflection from its private store through
 * stored, while system effects are read through Robolectric shadows of dialogs, toasts,
 * notifications, the package manager and the web view.
 */
package com.landario.swhtsjx.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.landario.swhtsjx.AppPaths;
import com.landario.swhtsjx.AppTestBase;
import com.landario.swhtsjx.R;
import com.landario.swhtsjx.SWTUApp;
import com.landario.swhtsjx.entitys.AppData;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.stream.Stream;

import server.BackendServer;

/**
 * Jobs 25-28 and 50-53: the personal centre, editing the profile and choosing a driving school,
 * logging out, and the More screen's pages, feedback, update check and the app rating.
 */
public class MoreJobsTest extends AppTestBase {

	/** More, once it shows the user's details. */
	private static MoreActivity openMore() {
		MoreActivity more = launch(MoreActivity.class, null);
		// The name field reads 未登录 until a logged-in profile has been shown, so this wait ends
		// once More has loaded the user's details.
		waitFor(() -> !"未登录".equals(text(more, R.id.tv_name)));
		return more;
	}

	/** Clicks the row of the list that shows the text, once the list has loaded. */
	private static void clickRow(Activity activity, int listId, String rowText) {
		ListView list = (ListView) activity.findViewById(listId);
		// The adapter is filled after the screen opens, so rows are scanned only once it has at
		// least one.
		waitFor(() -> list.getAdapter().getCount() > 0);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Each row is built fresh from the adapter, so every row can be matched whether or not
			// the list has laid it out.
			View row = list.getAdapter().getView(i, null, list);
			TextView name = (TextView) row.findViewById(R.id.tv_pname);
			// Province and city rows carry tv_pname, while school rows carry tv_school_name, so
			// one helper serves all three lists.
			if (name == null) {
				name = (TextView) row.findViewById(R.id.tv_school_name);
			}
			if (rowText.equals(name.getText().toString())) {
				row.performClick();
				return;
			}
		}
		// Reaching the end of the loop means no row matched, and the failure names the missing
		// text.
		throw new AssertionError("no row " + rowText);
	}

	/** The latest record the server stored in one of its lists. */
	@SuppressWarnings("unchecked")
	private static JSONObject stored(String list) {
		try {
			// Reads the server's private store field, then the named list field on that object;
			// the list must not be empty, or get(-1) throws.
			Field store = BackendServer.class.getDeclaredField("store");
			store.setAccessible(true);
			Object kept = store.get(server);
			Field records = kept.getClass().getDeclaredField(list);
			records.setAccessible(true);
			List<JSONObject> all = (List<JSONObject>) records.get(kept);
			return all.get(all.size() - 1);
		} catch (ReflectiveOperationException e) {
			// A renamed or missing field turns into a test failure rather than a checked
			// exception.
			throw new AssertionError(e);
		}
	}

	@Test
	public void job25PersonalCentreShowsTheProfileAndBestScores() {
		MoreActivity more = launch(MoreActivity.class, null);
		// With no login, opening More starts the login screen with type 0.
		LoginActivity login = follow(more);
		assertEquals(0, login.getIntent().getIntExtra("type", -1));
		type(login, R.id.et_phone, "13800000001");
		type(login, R.id.et_pwd, "123456");
		click(login, R.id.btn_login);
		// More replaces its name and sex fields with the server's profile once the login succeeds.
		waitFor(() -> "驾考达人".equals(text(more, R.id.tv_name)));
		assertEquals("男", text(more, R.id.tv_sex));

		click(more, R.id.btn_mine);
		MineActivity mine = follow(more);
		assertEquals("深圳市安达驾校", text(mine, R.id.tv_school));
		// The best scores of subjects one and four are shown with the 分 suffix and their
		// durations, and subject one also shows when it was sent.
		assertEquals("96分", text(mine, R.id.tv_score_one));
		assertEquals("12:31", text(mine, R.id.tv_time_one));
		assertEquals("2025-04-02 10:20", text(mine, R.id.tv_sent_time_one));
		assertEquals("92分", text(mine, R.id.tv_score_four));
		assertEquals("10:20", text(mine, R.id.tv_time_four));
	}

	@Test
	public void job26EditNicknameSexAndAvatar() {
		logIn("13800000002");
		MoreActivity more = openMore();
		click(more, R.id.btn_mine);
		MineActivity mine = follow(more);
		click(mine, R.id.btn_mine);
		EditProfileActivity edit = follow(mine);
		// A name of a single space counts as empty and is refused with a toast.
		type(edit, R.id.et_name, " ");
		click(edit, R.id.btn_comfirm);
		waitForToast("请输入用户名！");

		type(edit, R.id.et_name, "小王");
		click(edit, R.id.btn_man);
		click(edit, R.id.tv_change_head);
		// The avatar runs pick then crop: the gallery result must start a crop request, and the
		// bitmap in the crop result is what the confirm step saves.
		edit.picPopupWindow.getContentView().findViewById(R.id.btn_pick_photo).performClick();
		Intent gallery = shadowOf(edit).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, gallery.getAction());
		shadowOf(edit).receiveResult(gallery, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/images/media/12")));
		Intent crop = shadowOf(edit).getNextStartedActivityForResult().intent;
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		Bitmap head = Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888);
		shadowOf(edit).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", head));
		click(edit, R.id.btn_comfirm);
		waitForToast("修改成功！");

		// Both the profile screen and More, which are already open, must show the new name and
		// sex.
		waitFor(() -> "小王".equals(text(mine, R.id.tv_name)) && "小王".equals(text(more, R.id.tv_name)));
		assertEquals("男", text(mine, R.id.tv_sex));
		assertEquals("男", text(more, R.id.tv_sex));
		// The login info kept by the app must now name the image the server stored, whose name
		// contains upload-.
		assertTrue(SWTUApp.getAppdata(edit).getLoginInfo().getUserImage().contains("upload-"));
	}

	@Test
	public void job27ChooseMyDrivingSchoolByProvinceCityAndPinyin() {
		logIn("13800000003");
		MoreActivity more = openMore();
		click(more, R.id.btn_mine);
		MineActivity mine = follow(more);
		click(mine, R.id.btn_mine);
		EditProfileActivity edit = follow(mine);
		click(edit, R.id.layout_choice_school);
		ChoiceSchoolProvinceActivity provinces = follow(edit);
		clickRow(provinces, R.id.lv_province, "广东省");
		ChoiceSchoolCityActivity cities = follow(provinces);
		assertEquals("广东省", text(cities, R.id.tv_province));
		clickRow(cities, R.id.lv_city, "深圳市");
		ChoiceSchoolActivity schools = follow(cities);
		ListView list = (ListView) schools.findViewById(R.id.lv_school);
		// This city has two schools in the list, and the search box filters them in place.
		waitFor(() -> list.getAdapter().getCount() == 2);
		type(schools, R.id.et_search, "安达");
		assertEquals(1, list.getAdapter().getCount());
		// Latin queries are matched as well as Chinese ones: one finds no school and the other
		// finds one.
		type(schools, R.id.et_search, "guangzhou");
		assertEquals(0, list.getAdapter().getCount());
		type(schools, R.id.et_search, "shenzhenship");
		assertEquals(1, list.getAdapter().getCount());
		clickRow(schools, R.id.lv_school, "深圳市鹏程驾校");
		// Picking a school finishes all three picker screens and hands the school name back to the
		// editor.
		assertTrue(schools.isFinishing() && cities.isFinishing() && provinces.isFinishing());
		assertEquals("深圳市鹏程驾校", text(edit, R.id.tv_school));

		click(edit, R.id.btn_comfirm);
		waitForToast("修改成功！");
		waitFor(() -> "深圳市鹏程驾校".equals(text(mine, R.id.tv_school)));
	}

	@Test
	public void job28LogOutKeepsThePhone() {
		logIn("13800000001");
		MoreActivity more = openMore();
		click(more, R.id.btn_mine);
		MineActivity mine = follow(more);
		click(mine, R.id.btn_logout);
		// Logout finishes both the profile screen and More.
		assertTrue(mine.isFinishing() && more.isFinishing());
		AppData data = SWTUApp.getAppdata(mine);
		// The token and user id are reset to empty strings, but the phone is kept.
		assertEquals("", data.getAccesstoken());
		assertEquals("", data.getUserId());
		assertEquals("13800000001", data.getPhone());
	}

	@Test
	public void job50CompanyProfileAppHelpAndStudyPages() {
		logIn("13800000001");
		MoreActivity more = openMore();
		click(more, R.id.layout_company_profile);
		WebActivity web = follow(more);
		assertEquals("公司简介", text(web, R.id.layout_title));
		// The company page is a packaged asset loaded by the web screen.
		assertEquals("file:///android_asset/synopsis/jianjie.html",
				((ShadowWebView) shadowOf(web.webView)).getLastLoadedUrl());
		click(more, R.id.layout_app_use);
		assertEquals(AppUserActivity.class, follow(more).getClass());
		click(more, R.id.layout_sac);
		SacActivity sac = follow(more);
		click(sac, R.id.img_png2);
		SacDetailActivity detail = follow(sac);
		ImageView image = (ImageView) detail.findViewById(R.id.img_detail);
		// Tapping a thumbnail on the study page opens a detail screen that shows the matching
		// drawable.
		assertEquals(R.drawable.img_png24, shadowOf(image.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void webPageBackStepsThroughIndexPagesAndOtherKeysLeaveItOpen() {
		// The web screen takes its title and its start URL from these extras.
		Intent intent = new Intent().putExtra("title", "指南").putExtra("url", "file:///android_asset/a/index.html");
		WebActivity web = launch(WebActivity.class, intent);
		ShadowWebView view = shadowOf(web.webView);
		// Following a link to another index page through the client records that page as the last
		// loaded URL.
		view.getWebViewClient().shouldOverrideUrlLoading(web.webView, "file:///android_asset/b/index.html");
		view.setCanGoBack(true);
		// Even though canGoBack is true, the first back reloads the earlier index page instead of
		// calling goBack.
		click(web, R.id.layout_left);
		assertEquals("file:///android_asset/a/index.html", view.getLastLoadedUrl());
		// The second back steps through the view's own history, so goBack is invoked once.
		click(web, R.id.layout_left);
		assertEquals(1, view.getGoBackInvocations());
		// Keys other than back are passed on and do not finish the screen.
		web.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		assertFalse(web.isFinishing());
		// The back key is consumed and takes the same history step, which brings the goBack calls
		// to two.
		assertTrue(web.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals(2, view.getGoBackInvocations());
	}

	@Test
	public void job51SendFeedback() {
		logIn("13800000001");
		MoreActivity more = openMore();
		click(more, R.id.layout_suggestion);
		SuggestionActivity suggestion = follow(more);
		// An empty opinion is refused before the contact number is checked.
		click(suggestion, R.id.btn_comfirm);
		waitForToast("请输入反馈意见！");
		type(suggestion, R.id.et_opinion, "第12题的解析和答案对不上");
		// A five-digit number is refused as a contact, while a number with an area code and a dash
		// is accepted.
		type(suggestion, R.id.et_phone, "12345");
		click(suggestion, R.id.btn_comfirm);
		waitForToast("请输入正确的联系方式！");
		type(suggestion, R.id.et_phone, "020-38001234");
		click(suggestion, R.id.btn_comfirm);
		waitForToast("提交成功！");
		// After a successful submit both fields are cleared, and the server's latest feedback
		// record holds the contact number as tel.
		assertEquals("", text(suggestion, R.id.et_opinion));
		assertEquals("", text(suggestion, R.id.et_phone));
		assertEquals("020-38001234", stored("feedbacks").getString("tel"));
	}

	@Test
	public void job52CheckForAnUpdateDownloadItAndRefuseAForeignPackage() throws Exception {
		logIn("13800000001");
		MoreActivity more = openMore();
		click(more, R.id.layout_updata_version);
		// The server offers a newer version, so the check toasts and then asks whether to
		// download.
		waitForToast("发现新版本");
		AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("是否下载更新？", shadowOf(confirm).getMessage().toString());
		// With external storage reported as removed, confirming the dialog refuses to download.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitForToast("没有sdcard，请安装上再试");

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		click(more, R.id.layout_updata_version);
		// A second check opens a new dialog, which the wait tells apart from the first one by
		// identity.
		waitFor(() -> ShadowDialog.getLatestDialog() != confirm);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The download reaches 100% in the notification, but the package is refused and reported
		// as a failed download.
		waitForToast("下载失败");
		NotificationManager manager = (NotificationManager) more.getSystemService(Context.NOTIFICATION_SERVICE);
		// The progress notification uses id 0, and its custom content view is inflated so its last
		// text can be read.
		View progress = shadowOf(manager).getNotification(0).contentView.apply(more, null);
		assertEquals("正在下载：100%", text(progress, R.id.content_view_text1));
		// No file named SSG2.apk may remain anywhere under the app's base directory.
		try (Stream<Path> files = Files.walk(Paths.get(AppPaths.baseDir))) {
			assertFalse("the refused package is deleted", files.anyMatch(f -> f.toString().contains("SSG2.apk")));
		}
		// No installer or any other activity is started for the refused package.
		assertNull(shadowOf(more).getNextStartedActivity());
	}

	@Test
	public void job53RateTheAppFromThePopupAfterHundredAnswers() {
		// The rating screen is reached through the popup that appears after 100 answers in random
		// practice.
		CommentActivity comment = follow(PracticeJobsTest.tapAfterHundredAnswers(R.id.btn_comment));
		click(comment, R.id.btn_confirm);
		// Submitting without a login toasts and opens the login screen, while the rating screen
		// stays open behind it.
		waitForToast("请登录后再提交");
		LoginActivity login = follow(comment);
		type(login, R.id.et_phone, "13800000001");
		type(login, R.id.et_pwd, "123456");
		click(login, R.id.btn_login);
		waitFor(login::isFinishing);

		click(comment, R.id.btn_bad);
		click(comment, R.id.btn_confirm);
		// Once the thanks popup shows, the server's latest rating holds the text for the bad
		// choice.
		waitFor(() -> comment.popupWindow != null && comment.popupWindow.isShowing());
		assertEquals("很差", stored("appRatings").getString("content"));
		comment.popupWindow.getContentView().findViewById(R.id.btn_return).performClick();
		// The return button dismisses the popup and also clears the field, so it is null
		// afterwards.
		assertNull(comment.popupWindow);
	}

	@Test
	public void moreRefusesFeedbackBeforeLoginAndSaysWhenTheAppIsUpToDate() {
		MoreActivity more = launch(MoreActivity.class, null);
		// Without a login, More starts the login screen as soon as it opens and shows a toast.
		assertEquals(LoginActivity.class.getName(), shadowOf(more).getNextStartedActivity().getComponent().getClassName());
		waitForToast("请先登录");
		click(more, R.id.layout_suggestion);
		// Feedback needs a login and starts nothing, not even the login screen.
		assertEquals("请登录后再操作！", latestToast());
		assertNull(shadowOf(more).getNextStartedActivity());

		// Raising the installed versionCode to 2 makes both checks below report that the app is
		// current.
		shadowOf(more.getPackageManager()).getInternalMutablePackageInfo(more.getPackageName()).versionCode = 2;
		// Clearing the toasts makes the count below cover just the two checks.
		ShadowToast.reset();
		click(more, R.id.layout_updata_version);
		click(more, R.id.layout_updata_version);
		// Both of the quick checks answer with a toast, and afterwards More's popup field is
		// showing.
		waitFor(() -> ShadowToast.shownToastCount() == 2);
		assertEquals("已是最新版本", latestToast());
		assertTrue(more.popupWindow.isShowing());
		more.popupWindow.getContentView().findViewById(R.id.btn_return).performClick();
		assertNull(more.popupWindow);
	}
}
