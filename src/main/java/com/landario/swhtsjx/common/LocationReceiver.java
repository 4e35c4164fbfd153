/*
 * Adapts Baidu location callbacks to LocationHelper, passing each non-null fix to its owner's
 * onLocationReceived and silently dropping null ones.
 */
package com.landario.swhtsjx.common;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

public final class LocationReceiver implements BDLocationListener {
	private LocationHelper owner = null;

	public LocationReceiver(LocationHelper l) {
		this.owner = l;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		if (location != null) {
			owner.onLocationReceived(location);
		}
	}
}
