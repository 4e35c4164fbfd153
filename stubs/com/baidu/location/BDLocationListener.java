// Stand-in for the Baidu location SDK (com.baidu.location): a fix callback, called on the main looper.
package com.baidu.location;

/**
 * Receives the fixes a {@link LocationClient} reports.
 */
public interface BDLocationListener {

	void onReceiveLocation(BDLocation location);
}
