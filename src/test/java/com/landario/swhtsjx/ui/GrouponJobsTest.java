/*
 * Exercises the group-buy screens against a shared test server: offers listed by city and sort
 * key, detail screens with dialing, map and photo pages, coach lists, the pay form's checks and
 * results, orders, and coach ratings. The helpers wrap repeated steps. pickRegion walks the
 * province, city and optional area screens in order, reload waits for an adapter change
 * notification so new data is known to be bound, and payWithAlipay fills a valid form. Payment
 * outcome is set through PayTask.setResultStatus, which one test sets to success and restores in a
 * finally block. Offline helpers force network failures to check that a retry fetches the same
 * page.
 */
package com.landario.swhtsjx.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.landario.swhtsjx.AppTestBase;
import com.landario.swhtsjx.MainActivity;
import com.landario.swhtsjx.R;
import com.landario.swhtsjx.SWTUApp;
import com.landario.swhtsjx.widget.PullToRefreshView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Issue 11, jobs 35-40 and 54: partners, drivers and school packages by city, an offer's details,
 * map and photos, a school's coaches, paying with Alipay, my orders, and rating a coach.
 */
public class GrouponJobsTest extends AppTestBase {

	private static Adapter adapter(Activity activity, int listId) {
		// Casts the view to AdapterView to reach its adapter, so the id must belong to a list or
		// grid.
		return ((AdapterView<?>) activity.findViewById(listId)).getAdapter();
	}

	/** Binds row i of the list through the app's adapter and taps it. */
	private static void tapRow(Activity activity, int listId, int i) {
		row(activity, listId, i).performClick();
		waitFor(() -> true);
	}

	/** Waits until the list holds rows, then returns the row names. */
	private static String names(Activity activity, int listId) {
		waitFor(() -> rows(activity, listId) > 0);
		StringBuilder names = new StringBuilder();
		for (int i = 0; i < rows(activity, listId); i++) {
			// Names are joined with commas in list order, with no comma before the first. For
			// example, two rows A and B give "A,B".
			names.append(i == 0 ? "" : ",").append(text(row(activity, listId, i), R.id.tv_name));
		}
		return names.toString();
	}

	/** Runs the action and waits until the list has been given new rows, then returns their names. */
	private static String reload(Activity activity, int listId, Runnable action) {
		// A one-slot array lets the anonymous observer bump a counter that the lambda below can
		// read, since captured locals must be effectively final.
		int[] changes = { 0 };
		DataSetObserver observer = new DataSetObserver() {
			@Override
			public void onChanged() {
				changes[0]++;
			}
		};
		// The observer is registered before the action so a quick reply's change isn't missed. It
		// is removed afterwards so it doesn't count later reloads.
		adapter(activity, listId).registerDataSetObserver(observer);
		action.run();
		// Waiting on a change notification, not on the row count, matters when a re-sort keeps the
		// same number of rows, as with two offers swapping places.
		waitFor(() -> changes[0] > 0);
		adapter(activity, listId).unregisterDataSetObserver(observer);
		return names(activity, listId);
	}

	/** Picks province, city (and area, unless -1) by row in the region screens opened from the given one. */
	private static void pickRegion(Activity from, int province, int city, int area) {
		// Each level is its own screen started by the one before it, so follow is called on the
		// screen just tapped. The area screen reuses the lv_city list id.
		Activity provinces = follow(from);
		waitFor(() -> rows(provinces, R.id.lv_province) > 0);
		tapRow(provinces, R.id.lv_province, province);
		Activity cities = follow(provinces);
		waitFor(() -> rows(cities, R.id.lv_city) > 0);
		tapRow(cities, R.id.lv_city, city);
		// An area of -1 stops after the city, for screens that ask for a city only.
		if (area >= 0) {
			Activity areas = follow(cities);
			waitFor(() -> rows(areas, R.id.lv_city) > 0);
			tapRow(areas, R.id.lv_city, area);
		}
	}

	/**
	 * Reads arguments as alternating key and value. Integer values become int extras and every
	 * other value is cast to String, so other types throw ClassCastException and an odd count
	 * throws ArrayIndexOutOfBoundsException.
	 */
	private static Intent extras(Object... pairs) {
		Intent intent = new Intent();
		for (int i = 0; i < pairs.length; i += 2) {
			if (pairs[i + 1] instanceof Integer) {
				intent.putExtra((String) pairs[i], (Integer) pairs[i + 1]);
			} else {
				intent.putExtra((String) pairs[i], (String) pairs[i + 1]);
			}
		}
		return intent;
	}

	/** The city the location fix leaves in the app's data. */
	private static void setCity(String city) {
		SWTUApp.getAppdata(RuntimeEnvironment.getApplication()).setCity(city);
	}

	/** Fills the pay form validly, picks 广东 / the city row / the area row, and pays with Alipay. */
	private static void payWithAlipay(PayActivity pay, int city, int area) {
		// Alipay is chosen first because the form's default method is refused, as job39 shows.
		click(pay, R.id.layout_alipay);
		type(pay, R.id.et_name, "张三");
		type(pay, R.id.et_phone, "13812345678");
		type(pay, R.id.et_QQ, "12345678");
		type(pay, R.id.et_address, "天河路1号");
		click(pay, R.id.layout_choicce_address);
		// In job39, rows 3, 0 and 3 give the address 广东省广州市天河区.
		pickRegion(pay, 3, city, area);
		click(pay, R.id.btn_pay);
	}

	/** Opens the score popup of one rating row and picks the score. */
	private static void score(Activity activity, int rowId, int scoreId) {
		click(activity, rowId);
		// The score buttons live in the popup the row tap just showed, which is the latest popup
		// window.
		latestPopup().getContentView().findViewById(scoreId).performClick();
	}

	private static PopupWindow latestPopup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	@Test
	public void job35PartnerByDraggingTheCarThenSortedByPriceAndCity() {
		MainActivity main = launch(MainActivity.class, null);
		click(main, R.id.tab_groupon);
		View root = (View) main.findViewById(R.id.img_car).getParent();
		// The target is derived from the parent's size with integer division first: a height of
		// 800 gives 800/4*3 - 15 = 585.
		float x = root.getWidth() / 2f;
		float y = root.getHeight() / 4 * 3 - 15; // into the 陪练 zone, above its lower edge
		long t = SystemClock.uptimeMillis();
		// A full down, move and up sequence: down 10 pixels above the bottom edge, a move to the
		// target after 50 ms, and up at the target after 100 ms.
		root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, root.getHeight() - 10, 0));
		root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, y, 0));
		root.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y, 0));

		SparringPlatformActivity list = follow(main);
		assertEquals("陪练平台", text(list, R.id.layout_title));
		assertEquals("深圳市", text(list, R.id.tv_city));
		assertEquals("安心陪练·新手上路陪驾2小时,老司机陪练·城市道路4小时", names(list, R.id.lv_sparring));
		// The default order puts the 200.0 two-hour offer first, and a tap on price swaps the two
		// offers.
		assertEquals("200.0", text(row(list, R.id.lv_sparring, 0), R.id.tv_price));
		assertEquals("老司机陪练·城市道路4小时,安心陪练·新手上路陪驾2小时",
				reload(list, R.id.lv_sparring, () -> click(list, R.id.layout_price)));

		click(list, R.id.layout_choice_city);
		// Province row 3, city row 0 and no area switch the list to 广州市, which has one offer.
		pickRegion(list, 3, 0, -1);
		waitFor(() -> "穗城陪练·停车专项训练".equals(names(list, R.id.lv_sparring)));
		assertEquals("广州市", text(list, R.id.tv_city));
	}

	@Test
	public void job36DriverOfferCalledMappedAndItsPhotosOpened() {
		setCity("深圳市");
		// Type 1 lists driver offers for the city held in the app data.
		SparringPlatformActivity list = launch(SparringPlatformActivity.class, extras("type", 1));
		assertEquals("速达代驾·市内10公里,夜归代驾·20公里内", names(list, R.id.lv_sparring));
		tapRow(list, R.id.lv_sparring, 0);
		SparringDetailActivity detail = follow(list);
		assertEquals("代驾详情", text(detail, R.id.layout_title));
		waitFor(() -> text(detail, R.id.tv_price).equals("98.0"));
		assertEquals("深圳市南山区后海大道1052号", text(detail, R.id.tv_good_address));

		click(detail, R.id.layout_call_phone);
		// The call button starts a dial intent with the offer's number rather than placing a call.
		Intent dial = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:0755-26100103", dial.getDataString());

		click(detail, R.id.tv_good_address);
		GeoCoderActivity geo = follow(detail);
		BaiduMap map = ((MapView) geo.findViewById(R.id.bmapView)).getMap();
		// One marker is expected at the geocoded address, and the map is centred on the same
		// point.
		waitFor(() -> map.overlays.size() == 1);
		assertEquals(22.5110, ((MarkerOptions) map.overlays.get(0)).position.latitude, 1e-9);
		assertEquals(113.9390, map.center.longitude, 1e-9);

		click(detail, R.id.img_company);
		SchoolImageList photos = follow(detail);
		assertEquals("速达代驾·市内10公里", text(photos, R.id.layout_title));
		waitFor(() -> rows(photos, R.id.gv_image) == 3);
		((AdapterView<?>) photos.findViewById(R.id.gv_image)).performItemClick(null, 1, 0);
		// The picture screen starts after the click is handled, so the test waits until a start is
		// recorded before following it.
		waitFor(() -> shadowOf(photos).peekNextStartedActivity() != null);
		Activity picture = follow(photos);
		assertTrue(picture instanceof SubjectPicActivity);
	}

	@Test
	public void job37SchoolPackageByLicenceWithItsDetailsAndAllItsPhotos() {
		setCity("广州市");
		// Type 2 lists school packages, with the licence label defaulting to C1.
		SparringPlatformActivity list = launch(SparringPlatformActivity.class, extras("type", 2));
		assertEquals("驾校汇聚", text(list, R.id.layout_title));
		assertEquals("C1牌", text(list, R.id.layout_right_txt));
		assertEquals("广州市安达驾校,广州市穗通驾校", names(list, R.id.lv_sparring));
		assertEquals("3680.0", text(row(list, R.id.lv_sparring, 0), R.id.tv_price));
		click(list, R.id.layout_right_txt);
		ChoiceLinceseActivity licence = follow(list);
		// Choosing layout_b2 switches the label to C2 and reloads the prices, so the first school
		// goes from 3680.0 to 3880.0.
		reload(list, R.id.lv_sparring, () -> click(licence, R.id.layout_b2));
		assertEquals("C2牌", text(list, R.id.layout_right_txt));
		assertEquals("3880.0", text(row(list, R.id.lv_sparring, 0), R.id.tv_price));

		tapRow(list, R.id.lv_sparring, 0);
		FahrschuleDetailActivity detail = follow(list);
		waitFor(() -> text(detail, R.id.tv_name).equals("广州市安达驾校"));
		assertEquals("3880", text(detail, R.id.tv_price));
		assertEquals("4500", text(detail, R.id.tv_cosePrice));
		assertEquals("020-38000007", text(detail, R.id.tv_phone));
		// The about text ends in '...' until the detail link expands it to the full text.
		assertTrue(text(detail, R.id.tv_about).endsWith("..."));
		click(detail, R.id.tv_detail_about);
		assertTrue(text(detail, R.id.tv_about).endsWith("报名即送理论题库会员。"));

		click(detail, R.id.img_goodsImage);
		SchoolImageList photos = follow(detail);
		waitFor(() -> rows(photos, R.id.gv_image) == 10);
		// Calling onFooterRefresh with the screen's refresh view grows the 10-photo first page to
		// 12.
		photos.onFooterRefresh((PullToRefreshView) photos.findViewById(R.id.refresh)); // pulled up
		waitFor(() -> rows(photos, R.id.gv_image) == 12);
	}

	@Test
	public void job38ASchoolsCoachesFromItsGridAndItsFullList() {
		FahrschuleDetailActivity school = launch(FahrschuleDetailActivity.class,
				extras("city", "广州市", "goodsId", 7, "drivingType", 1));
		waitFor(() -> rows(school, R.id.gv_coach) == 2);
		tapRow(school, R.id.gv_coach, 0);
		CoachDetailActivity coach = follow(school);
		waitFor(() -> text(coach, R.id.tv_name).equals("王建华"));
		assertEquals("18年", text(coach, R.id.tv_exp));
		assertEquals("44", text(coach, R.id.tv_age));
		assertEquals("广州市安达驾校", text(coach, R.id.tv_school));
		assertEquals("天河区", text(coach, R.id.tv_address));
		assertEquals("广东韶关", text(coach, R.id.tv_phone)); // the screen shows the native place there

		click(school, R.id.tv_allcoach);
		CoachListActivity coaches = follow(school);
		assertEquals("王建华,陈晓梅", names(coaches, R.id.lv_coach));
		// The list shows experience as a bare number (6), while the detail screen adds a unit, as
		// in 18年.
		assertEquals("6", text(row(coaches, R.id.lv_coach, 1), R.id.tv_exp));
		tapRow(coaches, R.id.lv_coach, 1);
		CoachDetailActivity other = follow(coaches);
		waitFor(() -> text(other, R.id.tv_name).equals("陈晓梅"));
	}

	@Test
	public void job39BuyingAPackageCatchesFormMistakesAndShowsTheUnpaidResult() {
		logIn("13800000001");
		FahrschuleDetailActivity school = launch(FahrschuleDetailActivity.class,
				extras("city", "广州市", "goodsId", 7, "drivingType", 2));
		waitFor(() -> text(school, R.id.tv_price).equals("3880"));
		click(school, R.id.btn_pay);
		PayActivity pay = follow(school);
		assertEquals("广州市安达驾校", text(pay, R.id.tv_school_name));
		assertEquals("3880", text(pay, R.id.tv_price));
		// Each pay-form check is reached in turn by fixing the previous mistake: payment method,
		// then a 10-digit phone, then QQ, then address.
		click(pay, R.id.btn_pay);
		assertEquals("暂不支持银联支付！", latestToast());
		click(pay, R.id.layout_alipay);
		type(pay, R.id.et_name, "张三");
		type(pay, R.id.et_phone, "1381234567");
		click(pay, R.id.btn_pay);
		assertEquals("请输入正确的手机号码！", latestToast());
		type(pay, R.id.et_phone, "13812345678");
		click(pay, R.id.btn_pay);
		assertEquals("请输入QQ！", latestToast());
		type(pay, R.id.et_QQ, "12345678");
		click(pay, R.id.btn_pay);
		assertEquals("请选择地址！", latestToast());

		// The status is not 9000 here, so the payment fails, the failure toast shows, and the pay
		// screen finishes.
		payWithAlipay(pay, 0, 3);
		assertEquals("广东省广州市天河区", text(pay, R.id.tv_choice_address));
		waitForToast("支付失败");
		assertTrue(pay.isFinishing());
	}

	@Test
	public void job40APaidPartnerOrderIsListedWithItsDetails() {
		logIn("13800000003");
		// 9000 makes this payment succeed. The finally block puts back 6001 even if the test fails
		// midway, so later payments fail as the other tests expect.
		PayTask.setResultStatus("9000");
		try {
			SparringDetailActivity offer = launch(SparringDetailActivity.class,
					extras("goodsId", 101, "type", 0, "city", "深圳市"));
			waitFor(() -> text(offer, R.id.tv_price).equals("200.0"));
			click(offer, R.id.btn_pay);
			PayActivity pay = follow(offer);
			payWithAlipay(pay, 1, 2);
			waitForToast("支付成功");
			assertTrue(pay.isFinishing());
		} finally {
			PayTask.setResultStatus("6001");
		}

		MyGrouponActivity orders = launch(MyGrouponActivity.class, null);
		waitFor(() -> rows(orders, R.id.lv_mygroupon) == 1);
		assertEquals("安心陪练·新手上路陪驾2小时", text(row(orders, R.id.lv_mygroupon, 0), R.id.tv_school));
		// The order price shows without a decimal (200), while the offer showed 200.0.
		assertEquals("200", text(row(orders, R.id.lv_mygroupon, 0), R.id.tv_price));
		// No payment reaches the server here, so the order is neither unused (2) nor used (3).
		assertEquals("", text(row(orders, R.id.lv_mygroupon, 0), R.id.tv_status));
		// The order number in the list must equal the verification code on the detail screen,
		// which ties both screens to the same order.
		String code = text(row(orders, R.id.lv_mygroupon, 0), R.id.tv_order_num);
		tapRow(orders, R.id.lv_mygroupon, 0);
		OrderDetailActivity order = follow(orders);
		waitFor(() -> text(order, R.id.tv_orderVerificationCode).equals(code));
		assertEquals("安心陪练·新手上路陪驾2小时", text(order, R.id.tv_school));
		assertEquals("深圳市南山区南海大道2163号", text(order, R.id.tv_address));
		assertEquals("200", text(order, R.id.tv_price));
	}

	@Test
	public void job54ACoachRecommendedFromThePopupIsFoundByCityAndNameRatedAndCounted() {
		logIn("13800000002");
		SectionAnswerFourActivity practice = PracticeJobsTest.tapAfterHundredAnswers(R.id.btn_recommend);
		setCity("深圳市");
		CoachRecommendActivity coaches = follow(practice);
		// The coach screen shows 深圳市, the city set just before it is followed, and lists six
		// coaches.
		assertEquals("深圳市", text(coaches, R.id.layout_right_txt));
		waitFor(() -> rows(coaches, R.id.lv_coach) == 6);
		click(coaches, R.id.layout_right_txt);
		pickRegion(coaches, 3, 0, -1);
		assertEquals("广州市", text(coaches, R.id.layout_right_txt));
		// Switching to province 3, city 0 gives four coaches. Searching for 王 then narrows them to
		// one.
		waitFor(() -> rows(coaches, R.id.lv_coach) == 4);
		TextView search = (TextView) coaches.findViewById(R.id.et_search);
		search.setText("王");
		// onEditorAction with IME_ACTION_SEARCH runs the field's search handler as the keyboard's
		// search key would.
		assertEquals("王建华", reload(coaches, R.id.lv_coach, () -> search.onEditorAction(EditorInfo.IME_ACTION_SEARCH)));

		tapRow(coaches, R.id.lv_coach, 0);
		CoachRecommendDetailActivity detail = follow(coaches);
		waitFor(() -> text(detail, R.id.tv_name).equals("王建华"));
		click(detail, R.id.btn_recommend);
		RecommendCoachActivity rate = follow(detail);
		score(rate, R.id.layout_choice_responsibility, R.id.tv_hundred);
		click(rate, R.id.btn_confirm);
		// With only the responsibility score picked, the first missing score reported is attitude.
		assertEquals("请选择态度评价！", latestToast());
		score(rate, R.id.layout_choice_attitude, R.id.tv_eighty);
		score(rate, R.id.layout_choice_technology, R.id.tv_sixty);
		click(rate, R.id.btn_confirm);
		waitForToast("推荐成功！");
		assertEquals("感谢你的推荐信息！", ((TextView) latestPopup().getContentView().findViewById(R.id.tv_title)).getText());

		// Coach 15's card then counts one recommendation with the three chosen scores, 100, 80 and
		// 60.
		CoachDetailActivity card = launch(CoachDetailActivity.class, extras("id", "15"));
		waitFor(() -> text(card, R.id.tv_recommend_sum).equals("1"));
		assertEquals("100", text(card, R.id.tv_duty));
		assertEquals("80", text(card, R.id.tv_attitude));
		assertEquals("60", text(card, R.id.tv_technology));
	}

	@Test
	public void switchingBetweenPriceAndReputationSortKeepsEachDirection() {
		setCity("深圳市"); // 速达 98 元 4.8 分, 夜归 128 元 4.4 分
		SparringPlatformActivity list = launch(SparringPlatformActivity.class, extras("type", 1));
		assertEquals("口碑", text(list, R.id.tv_alibi));
		assertEquals("速达代驾·市内10公里,夜归代驾·20公里内", names(list, R.id.lv_sparring));
		// Price puts 128 before 98. The first reputation tap puts 4.4 before 4.8, and the second
		// reverses it. Going back to price keeps 128 first, so each key keeps its own direction
		// instead of resetting.
		assertEquals("夜归代驾·20公里内,速达代驾·市内10公里",
				reload(list, R.id.lv_sparring, () -> click(list, R.id.layout_price)));
		assertEquals("夜归代驾·20公里内,速达代驾·市内10公里",
				reload(list, R.id.lv_sparring, () -> click(list, R.id.layout_alibi)));
		assertEquals("速达代驾·市内10公里,夜归代驾·20公里内",
				reload(list, R.id.lv_sparring, () -> click(list, R.id.layout_alibi)));
		assertEquals("夜归代驾·20公里内,速达代驾·市内10公里",
				reload(list, R.id.lv_sparring, () -> click(list, R.id.layout_price)));
	}

	@Test
	public void orderAndRatingAreRefusedWithoutLogin() {
		SparringDetailActivity offer = launch(SparringDetailActivity.class,
				extras("goodsId", 103, "type", 1, "city", "深圳市"));
		waitFor(() -> text(offer, R.id.tv_price).equals("98.0"));
		click(offer, R.id.btn_pay);
		PayActivity pay = follow(offer);
		// Without login, the filled form is refused with the login toast and the pay screen stays
		// open.
		payWithAlipay(pay, 1, 2);
		waitForToast("请先登录");
		assertTrue(!pay.isFinishing());

		CoachRecommendDetailActivity coach = launch(CoachRecommendDetailActivity.class, extras("id", "4"));
		waitFor(() -> text(coach, R.id.tv_name).equals("王海"));
		click(coach, R.id.btn_recommend);
		RecommendCoachActivity rate = follow(coach);
		score(rate, R.id.layout_choice_responsibility, R.id.tv_twenty);
		score(rate, R.id.layout_choice_attitude, R.id.tv_forty);
		score(rate, R.id.layout_choice_technology, R.id.tv_twenty);
		click(rate, R.id.btn_confirm);
		waitForToast("请先登录");
		// After the refused rating, the latest popup must not be showing.
		assertTrue(!latestPopup().isShowing());
	}

	@Test
	public void theSchoolMapMarksTheFoundSchoolAndOffersNavigation() {
		BaiDuMapSchoolActivity map = launch(BaiDuMapSchoolActivity.class,
				extras("address", "深圳市南山区后海大道1052号", "city", "深圳市"));
		BaiduMap markers = ((MapView) map.findViewById(R.id.bmapView)).getMap();
		// The marker for the geocoded school is expected as overlay 1, at the same latitude as the
		// driver offer's address.
		waitFor(() -> ((MarkerOptions) markers.overlays.get(1)).position.latitude == 22.5110);
		click(map, R.id.btn_navigation);
		// With no maps app installed in the test environment, navigation shows a toast instead.
		assertEquals("您尚未安装百度地图app或app版本过低，无法导航!", latestToast());
	}

	@Test
	public void payingBeforeTheSchoolHasLoadedAsksToWait() {
		Activity[] school = new Activity[1];
		// A one-slot array lets the lambda hand back the launched screen. Launched offline, the
		// school never loads, so paying is refused with a please-wait toast and nothing is
		// started.
		offline(() -> school[0] = launch(FahrschuleDetailActivity.class, extras("goodsId", 7)));
		waitForToast("网络连接失败，请检查网络");
		click(school[0], R.id.btn_pay);
		assertEquals("获取数据中，请稍后！", latestToast());
		assertEquals(null, shadowOf(school[0]).getNextStartedActivity());
	}

	/** Places an order for a driver offer straight on the server, as the user's other phone would. */
	private static void orderOnServer() throws Exception {
		// Posts a form-encoded order for driver offer 103 with the current token and asserts that
		// the JSON reply contains errorcode 0.
		HttpURLConnection request = (HttpURLConnection) new URL(server.getBaseUrl() + "/SWHTSApp/placeOrder").openConnection();
		request.setDoOutput(true);
		request.getOutputStream().write(("goodsType=2&goodsId=103&prices=98&userName=zhang&phone=13812345678&address=x&areaCode=440106"
				+ "&accessToken=" + SWTUApp.getAppdata(RuntimeEnvironment.getApplication()).getAccesstoken()).getBytes(StandardCharsets.UTF_8));
		assertTrue(new String(request.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("\"errorcode\":0"));
	}

	@Test
	public void aPullThatFailsOnTheNetworkEndsAndItsPageIsAskedForAgain() throws Exception {
		View schoolCoaches = launch(CoachListActivity.class, extras("schoolId", 1)).getWindow().getDecorView();
		// A pull with false is made offline on a school's coach list, and the test goes on only
		// once that call returns.
		offline(() -> pull(schoolCoaches, false));

		// With the city cleared, the recommendation list shows 10 rows on its first page and 16 in
		// all.
		setCity("");
		CoachRecommendActivity coaches = launch(CoachRecommendActivity.class, null);
		waitFor(() -> rows(coaches, R.id.lv_coach) == 10);
		// Each block makes one pull that fails offline, then one pull online that must fetch the
		// same next page: 10 to 16 coaches, 10 to 12 photos, 10 to 11 orders.
		offline(() -> pull(coaches.getWindow().getDecorView(), true));
		pull(coaches.getWindow().getDecorView(), true);
		assertEquals(16, rows(coaches, R.id.lv_coach));

		SchoolImageList photos = launch(SchoolImageList.class, extras("type", 3, "id", 7));
		waitFor(() -> rows(photos, R.id.gv_image) == 10);
		offline(() -> pull(photos.getWindow().getDecorView(), true));
		pull(photos.getWindow().getDecorView(), true);
		assertEquals(12, rows(photos, R.id.gv_image));

		logIn("13800000002");
		// Eleven server-side orders make the order list need a second page: 10 rows first, then
		// the 11th.
		for (int i = 0; i < 11; i++) {
			orderOnServer();
		}
		MyGrouponActivity orders = launch(MyGrouponActivity.class, null);
		waitFor(() -> rows(orders, R.id.lv_mygroupon) == 10);
		offline(() -> pull(orders.getWindow().getDecorView(), true));
		pull(orders.getWindow().getDecorView(), true);
		assertEquals(11, rows(orders, R.id.lv_mygroupon));
	}
}
