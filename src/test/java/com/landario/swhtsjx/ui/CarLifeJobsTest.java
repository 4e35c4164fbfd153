/*
 * Drives the car-life screens against the class's BackendServer: Home's background location, the
 * test-drive and banner tabs, the gas-station and car-park lists with their map page, and road
 * trips and carpools with their filters, forms, bookings and personal pages. The private helpers
 * work together: home opens MainActivity once a location is in, tab switches pages, rowShowing and
 * tapRow scroll a ListView to find and tap rows by text, and pickPlace walks the place pickers.
 * Server data lives as long as the class, so trips published or booked in one test can show up in
 * later lists. That is why several checks look rows up by text rather than by position.
 */
package com.landario.swhtsjx.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.landario.swhtsjx.AppTestBase;
import com.landario.swhtsjx.MainActivity;
import com.landario.swhtsjx.R;
import com.landario.swhtsjx.SWTUApp;
import com.landario.swhtsjx.dao.BaseFramActivity;
import com.landario.swhtsjx.entitys.AppData;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Issue 12, the car-life jobs: background location (4), test drives (41), the banner (42), gas
 * stations and car parks (43), road trips and carpools (44-49).
 */
public class CarLifeJobsTest extends AppTestBase {

	/** Opens the app on Home, as a returning user whose question bank is in place. */
	private static MainActivity home() {
		// Clearing the flag skips seeding the question bank. The wait for a non-empty address
		// means the background location has arrived before the test reads AppData.
		SWTUApp.getAppdata(RuntimeEnvironment.getApplication()).setIsGetData(false);
		MainActivity main = launch(MainActivity.class, null);
		waitFor(() -> !SWTUApp.getAppdata(main).getAddress().isEmpty());
		return main;
	}

	/** Taps a tab of the main screen and returns its page. */
	private static View tab(MainActivity main, int id, int index) {
		// Runs the looper for 300 ms before the tap. Each tab's fragment is tagged with its index
		// as a string, so a wrong index gives null and the getView call throws.
		idle(300);
		click(main, id);
		return main.getSupportFragmentManager().findFragmentByTag(index + "").getView();
	}

	private static void tap(View root, int id) {
		root.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Waits until the list shows the given number of rows. */
	private static ListView rows(View root, int id, int count) {
		ListView list = (ListView) root.findViewById(id);
		// Waits for this exact count; if the list settles on another count, waitFor fails after
		// ten seconds.
		waitFor(() -> list.getCount() == count);
		return list;
	}

	/** Scrolls the list to a row and taps it. */
	private static void tapRow(ListView list, int position) {
		// setSelection plus relayout makes the row a laid-out child. getChildAt counts from the
		// first visible row, so position 12 with row 10 on top is child 2.
		list.setSelection(position);
		relayout(list);
		list.getChildAt(position - list.getFirstVisiblePosition()).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** True when the view or one of its children shows the text. */
	private static boolean shows(View view, String text) {
		// Compares the whole text, so a partial match does not count; buttons match as well, being
		// TextViews.
		if (view instanceof TextView) {
			return ((TextView) view).getText().toString().equals(text);
		}
		// Searches the children depth first and stops at the first match.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			if (shows(((ViewGroup) view).getChildAt(i), text)) {
				return true;
			}
		}
		return false;
	}

	/** The position of the first row of the list that shows the text, or -1. */
	private static int rowShowing(ListView list, String text) {
		for (int i = 0; i < list.getCount(); i++) {
			// Scrolls to each row in turn so it is bound and laid out before its text is read.
			list.setSelection(i);
			relayout(list);
			if (shows(list.getChildAt(i - list.getFirstVisiblePosition()), text)) {
				return i;
			}
		}
		return -1;
	}

	/** Waits until the list shows a row with the text, then taps it. */
	private static void tapRow(Activity activity, int id, String text) {
		// Searches the activity's whole window for the list.
		tapRow(activity.getWindow().getDecorView(), id, text);
	}

	private static void tapRow(View root, int id, String text) {
		ListView list = (ListView) root.findViewById(id);
		// rowShowing runs twice, once to wait and once to get the position, so the list must not
		// change in between.
		waitFor(() -> rowShowing(list, text) >= 0);
		tapRow(list, rowShowing(list, text));
	}

	/** Picks a province, city and area through the chain a place field opens. */
	private static void pickPlace(Activity form, int field, String province, String city, String area) {
		// Each picker opens the next. Tapping the area closes all three and hands the place back
		// to the form.
		click(form, field);
		ProvinceActivity provinces = follow(form);
		tapRow(provinces, R.id.lv_province, province);
		CityActivity cities = follow(provinces);
		tapRow(cities, R.id.lv_city, city);
		AreaActivity areas = follow(cities);
		tapRow(areas, R.id.lv_city, area);
		assertTrue(provinces.isFinishing() && cities.isFinishing() && areas.isFinishing());
	}

	/** Filters a road-trip or carpool list by its start and end through the title's search popup. */
	private static void filter(Activity trips, String begin, String end) {
		// The search popup is reached through the latest popup window that the application's
		// shadow records.
		click(trips, R.id.layout_right_img);
		View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		((TextView) popup.findViewById(R.id.et_begin)).setText(begin);
		((TextView) popup.findViewById(R.id.et_end)).setText(end);
		// Confirming reloads the list with the filter, so callers then wait for the new count.
		tap(popup, R.id.btn_comfirm);
	}

	/** Fills a road-trip or carpool form; the places are picked separately. */
	private static void fill(Activity form, String price, String time, String details) {
		type(form, R.id.et_price, price);
		type(form, R.id.et_time, time);
		// The phone is the same for every form, so only the price, time and details vary.
		type(form, R.id.et_phone, "13800138000");
		type(form, R.id.et_content_detail, details);
	}

	/** Fills a reservation with harmless mistakes first, then books it. */
	private static void reserve(Activity form) {
		// The first two checks happen before any request, so the toast is read right after the
		// click. Only the booking itself waits for the server. "12345" has too few digits for a
		// contact phone.
		click(form, R.id.btn_booking);
		assertEquals("请输入称呼！", latestToast());
		type(form, R.id.et_name, "李先生");
		type(form, R.id.et_phone, "12345");
		click(form, R.id.btn_booking);
		assertEquals("请输入正确的联系方式！", latestToast());
		type(form, R.id.et_phone, "13800138000");
		type(form, R.id.et_remark, "两人同行");
		click(form, R.id.btn_booking);
		waitForToast("提交成功！");
	}

	/** The page of a My road trips / My carpools pager; its fragments are tagged by class name. */
	private static View page(BaseFramActivity pager, String fragment) {
		// Each fragment is tagged with its class's simple name; an unknown name gives null and
		// getView throws.
		return pager.getSupportFragmentManager().findFragmentByTag(fragment).getView();
	}

	/** Books a trip for the logged-in user straight on the server, as the user's other phone would. */
	private static void bookOnServer(int tripId) throws Exception {
		// setDoOutput with a written body makes HttpURLConnection send a POST of form fields
		// carrying the current token. Success is checked in the raw reply text.
		HttpURLConnection request = (HttpURLConnection) new URL(System.getProperty("swhtsjx.server")
				+ "/SWHTSApp/sumitBooking").openConnection();
		request.setDoOutput(true);
		request.getOutputStream().write(("roadTripOrCarPoolId=" + tripId + "&name=wang&linkPhone=13800000003&accessToken="
				+ SWTUApp.getAppdata(RuntimeEnvironment.getApplication()).getAccesstoken()).getBytes(StandardCharsets.UTF_8));
		assertTrue(new String(request.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("\"errorcode\":0"));
	}

	@Test
	public void homeKeepsTheBackgroundLocation() {
		// Only the city and address are overridden, and only while home() runs; finally clears
		// them.
		System.setProperty("swhtsjx.location.city", "广州市");
		System.setProperty("swhtsjx.location.address", "广东省广州市天河区天河路385号");
		try {
			home();
		} finally {
			System.clearProperty("swhtsjx.location.city");
			System.clearProperty("swhtsjx.location.address");
		}
		AppData data = SWTUApp.getAppdata(RuntimeEnvironment.getApplication());
		assertEquals("广州市", data.getCity());
		assertEquals("广东省广州市天河区天河路385号", data.getAddress());
		assertEquals(22.5401, data.getLatitude(), 1e-9);
		// The longitude is also kept in the "location" shared preferences, stored as a string
		// under "lontitude".
		assertEquals("113.9436", RuntimeEnvironment.getApplication().getSharedPreferences("location", 0)
				.getString("lontitude", ""));
	}

	@Test
	public void browseTestDrivesAndOpenOne() {
		MainActivity main = home();
		// The first page holds 10 drives.
		View page = tab(main, R.id.tab_autopia, 3);
		ListView drives = rows(page, R.id.lv_banner, 10);
		// A load-more pull with no server reply must still end; the retry then adds the one
		// remaining drive, giving 11. A third pull finds nothing more, and pulling down reloads
		// the first page, back to 10.
		offline(() -> pull(page, true));
		pull(page, true);
		rows(page, R.id.lv_banner, 11);
		pull(page, true);
		pull(page, false);
		rows(page, R.id.lv_banner, 10);
		tapRow(drives, 0);
		TestDriveDetailActivity detail = follow(main);
		waitFor(() -> text(detail, R.id.tv_content).equals("小车趣味绕桩赛，完成即送定制礼品。"));
		click(detail, R.id.btn_more);
		WebActivity web = follow(detail);
		// The web page is opened for the drive shown, through the server's testDrivePage path.
		assertTrue(shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl().endsWith("/SWHTSApp/testDrivePage?id=11"));
	}

	@Test
	public void openTheCarLifeBanner() {
		MainActivity main = home();
		View page = tab(main, R.id.tab_car_life, 4);
		// The banner is built after its data arrives, so the test waits for the pager and then for
		// its two pages.
		waitFor(() -> page.findViewById(R.id.vPager) != null);
		ViewGroup banner = (ViewGroup) page.findViewById(R.id.vPager);
		waitFor(() -> banner.getChildCount() == 2);
		for (int i = 0; i < banner.getChildCount(); i++) {
			// Taps the page whose left edge matches the pager's scroll offset, which is the page
			// on screen.
			if (banner.getChildAt(i).getLeft() == banner.getScrollX()) {
				banner.getChildAt(i).performClick();
			}
		}
		WebActivity web = follow(main);
		assertTrue(shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl().endsWith("/SWHTSApp/adPage?id=3"));
	}

	@Test
	public void findGasStationsNearbyAndAskForNavigation() {
		MainActivity main = home();
		View page = tab(main, R.id.tab_car_life, 4);
		tap(page, R.id.btn_gas_station);
		GasStationActivity stations = follow(main);
		View list = stations.getWindow().getDecorView();
		// The first page holds 10 places. One pull for more brings the total to 14; the next finds
		// nothing, toasts, and leaves 14 rows.
		ListView places = rows(list, R.id.lv_provide, 10);
		pull(list, true);
		rows(list, R.id.lv_provide, 14);
		pull(list, true);
		assertEquals("未找到结果", latestToast());
		assertEquals(14, places.getCount());
		tapRow(places, 0);
		BaiDuMapActivity map = follow(stations);
		assertEquals("中国石化科技园加油站", text(map, R.id.tv_name));
		assertEquals("加油站", text(map, R.id.layout_title));
		BaiduMap markers = ((MapView) map.findViewById(R.id.bmapView)).getMap();
		// The second overlay is the station's marker, at the station's latitude.
		assertEquals(22.5428, ((MarkerOptions) markers.overlays.get(1)).position.latitude, 1e-9);
		click(map, R.id.btn_navigation);
		// No map app is installed under Robolectric, so navigation stops with a toast.
		assertEquals("您尚未安装百度地图app或app版本过低，无法导航!", latestToast());

		assertTrue(shows(page.findViewById(R.id.btn_depot), "停车场"));
		tap(page, R.id.btn_depot);
		DepotActivity parks = follow(main);
		tapRow(rows(parks.getWindow().getDecorView(), R.id.lv_provide, 10), 0);
		assertEquals("南山科技园中区停车场", text(follow(parks), R.id.tv_name));
	}

	@Test
	public void standingAtAStationNeedsNoNavigation() {
		// The user stands on the first station's coordinates, the same latitude as the marker
		// checked above, so navigation says the user is already there.
		SWTUApp.getAppdata(RuntimeEnvironment.getApplication()).setLatitude(22.5428);
		SWTUApp.getAppdata(RuntimeEnvironment.getApplication()).setLontitude(113.9512);
		GasStationActivity stations = launch(GasStationActivity.class, null);
		ListView places = rows(stations.getWindow().getDecorView(), R.id.lv_provide, 10);
		tapRow(places, 0);
		BaiDuMapActivity map = follow(stations);
		assertEquals("中国石化科技园加油站", text(map, R.id.tv_name));
		click(map, R.id.btn_navigation);
		assertEquals("您已经在该位置！", latestToast());
	}

	@Test
	public void browseAndFilterRoadTripsThenCallTheHost() {
		MainActivity main = home();
		tap(tab(main, R.id.tab_car_life, 4), R.id.btn_road_trip);
		RoadTripActivity trips = follow(main);
		ListView list = (ListView) trips.findViewById(R.id.lv_road_trip);
		// At least two, since trips published in other tests of this class may also be listed.
		waitFor(() -> list.getCount() >= 2);
		// A route with no trips empties the list; the second route matches exactly one.
		filter(trips, "广州", "拉萨");
		waitFor(() -> list.getCount() == 0);
		filter(trips, "广州", "桂林");
		waitFor(() -> list.getCount() == 1);
		tapRow(list, 0);
		RoadTripDetailActivity detail = follow(trips);
		waitFor(() -> text(detail, R.id.tv_name).equals("小鹿同学"));
		assertEquals("广西壮族自治区 桂林市 阳朔县 西街", text(detail, R.id.tv_destination));
		assertEquals("300", text(detail, R.id.tv_money));
		// ACTION_DIAL only opens the dialer with the host's number; it places no call.
		click(detail, R.id.tv_phone);
		Intent dial = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:13800000002", dial.getDataString());
	}

	@Test
	public void reserveASeatOnARoadTripOnceLoggedIn() {
		// The test starts logged out, so the first booking is refused with a login prompt. The
		// same form books after logIn.
		RoadTripActivity trips = launch(RoadTripActivity.class, null);
		filter(trips, "深圳", "广州");
		tapRow(trips, R.id.lv_road_trip, "广东省 深圳市 南山区 科技园地铁站");
		RoadTripDetailActivity detail = follow(trips);
		waitFor(() -> text(detail, R.id.tv_name).equals("老王"));
		click(detail, R.id.btn_reservation);
		RoadTripReservationActivity form = follow(detail);
		// The reservation form shows the departure time of the trip it was opened from.
		assertEquals("2025-06-01 08:00", text(form, R.id.tv_time));
		type(form, R.id.et_name, "李先生");
		type(form, R.id.et_phone, "13800138000");
		click(form, R.id.btn_booking);
		waitForToast("请先登录");
		logIn("13800000001");
		click(form, R.id.btn_booking);
		waitForToast("提交成功！");
		// A successful booking clears the form's name field.
		assertEquals("", text(form, R.id.et_name));
	}

	/** Job 45, on a 360 dp screen with real text widths: a long place leaves the row its price. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	@Config(qualifiers = "w360dp-h640dp-xhdpi")
	public void publishARoadTrip() {
		// The NATIVE graphics mode and the fixed 360 dp screen give real text widths, which the
		// price-width check below relies on.
		logIn("13800000001");
		RoadTripActivity trips = launch(RoadTripActivity.class, null);
		click(trips, R.id.btn_release);
		RoadTripReleaseActivity form = follow(trips);
		click(form, R.id.btn_release);
		// Releasing an empty form asks for the start place first.
		assertEquals("请选择起始地！", latestToast());
		pickPlace(form, R.id.layout_begin, "广东省", "广州市", "天河区");
		pickPlace(form, R.id.layout_end, "湖南省", "长沙市", "岳麓区");
		assertEquals("广东省 广州市 天河区", text(form, R.id.tv_begin));
		type(form, R.id.et_begin_detail, "体育西路地铁站B出口旁的停车场东侧");
		type(form, R.id.et_end_detail, "橘子洲");
		fill(form, "120", "10月1日", "国庆自驾去长沙，可带两人。");
		click(form, R.id.btn_release);
		// "10月1日" is refused as a time; the "2025-10-01 08:00" form is accepted.
		assertEquals("请输入正确格式的时间！", latestToast());
		type(form, R.id.et_time, "2025-10-01 08:00");
		click(form, R.id.btn_release);
		waitForToast("发布成功！");
		// After publishing, the form resets and the list in the road-trip screen reloads with the
		// new trip.
		assertEquals("请选择", text(form, R.id.tv_begin));
		ListView list = (ListView) trips.findViewById(R.id.lv_road_trip);
		waitFor(() -> rowShowing(list, "湖南省 长沙市 岳麓区 橘子洲") >= 0);
		TextView price = (TextView) list.getChildAt(rowShowing(list, "湖南省 长沙市 岳麓区 橘子洲")
				- list.getFirstVisiblePosition()).findViewById(R.id.tv_money);
		assertEquals("120", price.getText().toString());
		// The price view must be wider than the text "120", so the long start address has not
		// squeezed it.
		assertTrue(price.getWidth() > price.getPaint().measureText("120"));
		tapRow(trips, R.id.lv_road_trip, "湖南省 长沙市 岳麓区 橘子洲");
		RoadTripDetailActivity detail = follow(trips);
		waitFor(() -> text(detail, R.id.tv_detail).equals("国庆自驾去长沙，可带两人。"));
	}

	@Test
	public void browseFilterAndReserveCarpools() {
		// Logging in first means the booking at the end goes through without a login prompt.
		logIn("13800000001");
		MainActivity main = home();
		tap(tab(main, R.id.tab_car_life, 4), R.id.btn_carpool);
		CarPoolActivity carpools = follow(main);
		ListView list = (ListView) carpools.findViewById(R.id.lv_road_trip);
		waitFor(() -> list.getCount() >= 2);
		filter(carpools, "南山", "拉萨");
		waitFor(() -> list.getCount() == 0);
		filter(carpools, "南山", "福田");
		waitFor(() -> list.getCount() == 1);
		tapRow(list, 0);
		CarPoolDetailActivity detail = follow(carpools);
		waitFor(() -> text(detail, R.id.tv_detail).equals("工作日早上拼车上班，限两人。"));
		click(detail, R.id.btn_reservation);
		reserve(follow(detail));
	}

	@Test
	public void publishACarpoolFromMyCarpools() {
		logIn("13800000001");
		MyCarPoolActivity mine = launch(MyCarPoolActivity.class, null);
		click(mine, R.id.btn_publish);
		// Tapping the publish tab checks its radio button and shows the published page.
		assertTrue(((RadioButton) mine.findViewById(R.id.btn_publish)).isChecked());
		click(mine, R.id.layout_right_img);
		CarPoolReleaseActivity form = follow(mine);
		pickPlace(form, R.id.layout_begin, "北京市", "北京市", "海淀区");
		pickPlace(form, R.id.layout_end, "上海市", "上海市", "浦东新区");
		type(form, R.id.et_begin_detail, "中关村");
		type(form, R.id.et_end_detail, "陆家嘴");
		fill(form, "200", "2025-10-02", "");
		click(form, R.id.btn_release);
		assertEquals("请输入拼车详情！", latestToast());
		type(form, R.id.et_content_detail, "京沪拼车，轮流开车。");
		click(form, R.id.btn_release);
		waitForToast("发布成功！");
		// The new carpool appears on the published page of My carpools.
		tapRow(page(mine, "MyRoadTripPublishedCarpoolFragment"), R.id.lv_my_carpool, "北京市 北京市 海淀区 中关村");
		CarPoolDetailActivity detail = follow(mine);
		// The reservation button is hidden on the detail page of one's own carpool.
		assertEquals(View.GONE, detail.findViewById(R.id.btn_reservation).getVisibility());
	}

	@Test
	public void myRoadTripsAndCarpoolsJoinedAndPublished() throws Exception {
		MainActivity main = home();
		// The title's right button opens MoreActivity. Opened while logged out, it starts
		// LoginActivity by itself.
		tap(tab(main, R.id.tab_car_life, 4), R.id.layout_right_img);
		MoreActivity more = follow(main);
		LoginActivity login = follow(more);
		type(login, R.id.et_phone, "13800000003");
		type(login, R.id.et_pwd, "123456");
		click(login, R.id.btn_login);
		// MoreActivity shows the new user's name after the login without being reopened.
		waitFor(() -> text(more, R.id.tv_name).equals("老王"));
		// Booking trips 3 and 4 straight on the server puts them on this user's joined pages.
		bookOnServer(3);
		bookOnServer(4);
		click(more, R.id.btn_mine);
		MineActivity mine = follow(more);
		click(mine, R.id.layout_my_roadtrip);
		MyRoadTripActivity trips = follow(mine);
		tapRow(page(trips, "MyRoadTripJoinedTripFragment"), R.id.lv_my_carpool, "广东省 广州市 天河区 体育西路");
		// A joined trip's detail hides the reservation button.
		assertEquals(View.GONE, ((Activity) follow(trips)).findViewById(R.id.btn_reservation).getVisibility());
		click(trips, R.id.btn_publish);
		assertTrue(((RadioButton) trips.findViewById(R.id.btn_publish)).isChecked());
		// Switching tabs changes the buttons' backgrounds, so the checked tab looks different from
		// the other one.
		assertNotEquals(trips.findViewById(R.id.btn_join).getBackground().getCurrent().getConstantState(),
				trips.findViewById(R.id.btn_publish).getBackground().getCurrent().getConstantState());
		tapRow(page(trips, "MyRoadTripPublishedTripFragment"), R.id.lv_my_carpool, "广东省 深圳市 南山区 科技园地铁站");
		// MineActivity is still open, so My carpools is opened from it directly.
		click(mine, R.id.layout_my_carpool);
		MyCarPoolActivity carpools = follow(mine);
		tapRow(page(carpools, "MyRoadTripJoinedCarpoolFragment"), R.id.lv_my_carpool, "广东省 广州市 天河区 珠江新城");
		Activity detail = follow(carpools);
		waitFor(() -> text(detail, R.id.tv_detail).equals("周末带娃去长隆，后排还能坐两人。"));
	}

	/** Issue 23: a road-trip or carpool list whose load gets no reply ends the pull and keeps its page. */
	@Test
	public void tripAndCarpoolListsEndAPullThatGotNoReply() throws Exception {
		logIn("13800000001");
		String token = SWTUApp.getAppdata(RuntimeEnvironment.getApplication()).getAccesstoken();
		// Nine extra trips between the same two cities, dated 2025-07-01 to 2025-07-09, make the
		// list longer than its first page of 10.
		for (int day = 1; day <= 9; day++) {
			new URL(System.getProperty("swhtsjx.server") + "/SWHTSApp/sendRoadTripOrCarPool?type=1&begincity=Hohhot&endcity=Baotou"
					+ "&price=50&time=2025-07-0" + day + "&linkPhone=13800000001&accessToken=" + token).openStream().close();
		}
		View trips = launch(RoadTripActivity.class, null).getWindow().getDecorView();
		ListView list = rows(trips, R.id.lv_road_trip, 10);
		// Both pull directions must end without a reply and keep the 10 rows; the online load-more
		// then grows the list past 10.
		offline(() -> pull(trips, false));
		offline(() -> pull(trips, true));
		pull(trips, true);
		waitFor(() -> list.getCount() > 10);
		View carpools = launch(CarPoolActivity.class, null).getWindow().getDecorView();
		offline(() -> pull(carpools, false));
		offline(() -> pull(carpools, true));
	}

	@Test
	public void myTripsAndCarpoolsEndAPullThatGotNoReply() {
		// User 13800000002's personal pages: each pull with no reply must still end.
		logIn("13800000002");
		MyRoadTripActivity roadTrips = launch(MyRoadTripActivity.class, null);
		View joinedTrips = page(roadTrips, "MyRoadTripJoinedTripFragment");
		View publishedTrips = page(roadTrips, "MyRoadTripPublishedTripFragment");
		offline(() -> pull(joinedTrips, false));
		offline(() -> pull(joinedTrips, true));
		offline(() -> pull(publishedTrips, true));
		MyCarPoolActivity carpools = launch(MyCarPoolActivity.class, null);
		View joined = page(carpools, "MyRoadTripJoinedCarpoolFragment");
		View published = page(carpools, "MyRoadTripPublishedCarpoolFragment");
		offline(() -> pull(joined, false));
		offline(() -> pull(joined, true));
		offline(() -> pull(published, false));
		offline(() -> pull(published, true));
		// Online, refreshing the published carpools shows this user's 2 carpools.
		pull(published, false);
		rows(published, R.id.lv_my_carpool, 2);
	}

	@Test
	public void aTripOrCarpoolWhoseDetailGotNoReplyNeitherDialsNorBooks() {
		Activity[] details = new Activity[2];
		// Resetting the toast log lets the count tell exactly the two failures apart.
		ShadowToast.reset();
		// The array holds the activities, since a lambda cannot assign to a local variable.
		offline(() -> details[0] = launch(RoadTripDetailActivity.class, new Intent().putExtra("roadtripId", 1)));
		offline(() -> details[1] = launch(CarPoolDetailActivity.class, new Intent().putExtra("carpoolId", 2)));
		// Each detail page toasts the network failure once.
		waitFor(() -> ShadowToast.shownToastCount() == 2);
		assertEquals("网络连接失败，请检查网络", latestToast());
		for (Activity detail : details) {
			click(detail, R.id.tv_phone);
			click(detail, R.id.btn_reservation);
			// With no data loaded, the phone and the reservation tap only toast a wait message and
			// start nothing.
			assertEquals("获取数据中，请稍后！", latestToast());
			assertNull(shadowOf(detail).getNextStartedActivity());
		}
	}
}
