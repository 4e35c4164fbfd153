// Stand-in for the Baidu location SDK (com.baidu.location.LocationClient). There is no location
// service here: the fix is the place named by the system properties swhtsjx.location.latitude,
// .longitude, .address, .city, .province and .street (a point in Shenzhen, Nanshan, by default),
// read when the fix is made and posted to the listeners on the main looper.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Reports the configured position to its listeners once started.
 */
public class LocationClient {

	private final Handler handler = new Handler(Looper.getMainLooper());

	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();

	private LocationClientOption option;

	private boolean started;

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	/**
	 * Starts the client and posts one fix.
	 */
	public void start() {
		started = true;
		// Posts one fix only, whatever scan span the option holds; the real client keeps reporting
		// at that interval.
		postFix();
	}

	/**
	 * Stops the client; fixes not yet delivered are dropped.
	 */
	public void stop() {
		started = false;
		handler.removeCallbacksAndMessages(null);
	}

	public boolean isStarted() {
		return started;
	}

	/**
	 * Asks for one more fix; a client that has not started answers nothing.
	 */
	public void requestLocation() {
		if (started) {
			postFix();
		}
	}

	private void postFix() {
		final BDLocation location = new BDLocation();
		location.latitude = Double.parseDouble(System.getProperty("swhtsjx.location.latitude", "22.5401"));
		location.longitude = Double.parseDouble(System.getProperty("swhtsjx.location.longitude", "113.9436"));
		location.addrStr = System.getProperty("swhtsjx.location.address", "广东省深圳市南山区深南大道9988号");
		location.city = System.getProperty("swhtsjx.location.city", "深圳市");
		location.province = System.getProperty("swhtsjx.location.province", "广东省");
		location.street = System.getProperty("swhtsjx.location.street", "深南大道");
		final List<BDLocationListener> targets = new ArrayList<BDLocationListener>(listeners);
		handler.post(() -> {
			for (BDLocationListener listener : targets) {
				listener.onReceiveLocation(location);
			}
		});
	}
}
