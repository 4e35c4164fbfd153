/*
 * Checks LocationHelper and PoiSearchHelper by what they post through Messenger. Each test
 * registers sent::add as the listener, starts the helper, and runs the main looper until the first
 * message arrives. The location fix is fed through swhtsjx.location.* system properties, which are
 * cleared in finally so later tests in the same JVM don't inherit them.
 */
package com.landario.swhtsjx.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.baidu.mapapi.search.core.PoiInfo;
import com.landario.swhtsjx.AppTestBase;
import com.landario.swhtsjx.SWTUApp;
import com.landario.swhtsjx.entitys.AppData;
import com.landario.swhtsjx.entitys.City;
import com.landario.swhtsjx.entitys.UpdatePoi;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Issue 3: the location helper over the Baidu location stand-in, and the nearby POI search over
 * the search stand-in's places file.
 */
public class LocationAndPoiTest extends AppTestBase {
	/**
	 * The application context, which is the one SWTUApp.getAppdata is read from in the assertions.
	 */
	private final Context context = RuntimeEnvironment.getApplication();
	/**
	 * JUnit makes a new instance for each test, so each test starts with an empty list.
	 */
	private final List<Object> sent = new ArrayList<Object>();

	@Test
	public void startLocationKeepsTheFixInAppDataAndSendsItsCity() {
		System.setProperty("swhtsjx.location.latitude", "23.1291");
		System.setProperty("swhtsjx.location.longitude", "113.2644");
		System.setProperty("swhtsjx.location.city", "广州市");
		System.setProperty("swhtsjx.location.address", "广东省广州市越秀区中山五路1号");
		try {
			Messenger.register(sent::add);
			// startLocation reports true when it starts; the fix itself arrives later, so the
			// looper is run until a message is posted.
			assertTrue(new LocationHelper(context).startLocation());
			waitFor(() -> !sent.isEmpty());
		} finally {
			for (String key : new String[] { "latitude", "longitude", "city", "address" }) {
				System.clearProperty("swhtsjx.location." + key);
			}
		}
		AppData data = SWTUApp.getAppdata(context);
		assertEquals(23.1291, data.getLatitude(), 1e-9);
		assertEquals(113.2644, data.getLontitude(), 1e-9);
		assertEquals("广州市", data.getCity());
		assertEquals("广东省广州市越秀区中山五路1号", data.getAddress());
		City city = (City) sent.get(0);
		assertEquals("广州市", city.getCity());
		// The posted City carries the located name, with "-1" as its code.
		assertEquals("-1", city.getCcode());
	}

	/**
	 * Puts the position in AppData before searching, since the search results depend on it: the
	 * two tests differ only in these coordinates. Returns only the first message posted.
	 */
	private UpdatePoi searchGasStations(double latitude, double longitude) {
		SWTUApp.getAppdata(context).setLatitude(latitude);
		SWTUApp.getAppdata(context).setLontitude(longitude);
		Messenger.register(sent::add);
		new PoiSearchHelper().search(context, "加油站", 1);
		waitFor(() -> !sent.isEmpty());
		return (UpdatePoi) sent.get(0);
	}

	@Test
	public void gasStationSearchSendsThePlacesWithinFiveKilometresNearestFirst() {
		UpdatePoi poi = searchGasStations(22.5380, 114.0200);
		// getIsData is 1 when places were found, and 0 when none were (see the next test).
		assertEquals(1, poi.getIsData());
		List<String> names = new ArrayList<String>();
		for (PoiInfo info : poi.getInfos()) {
			names.add(info.name);
		}
		// Only the places within five kilometres come back, in order of distance, nearest first.
		assertEquals(Arrays.asList("中国石油福田中心加油站", "中国石油侨香路加油站"), names);
	}

	@Test
	public void gasStationSearchFarFromEveryPlaceSendsTheEmptyResult() {
		UpdatePoi poi = searchGasStations(31.2304, 121.4737);
		assertEquals(0, poi.getIsData());
		// With nothing in range the helper still posts a result, an empty one.
		assertTrue(poi.getInfos().isEmpty());
	}
}
