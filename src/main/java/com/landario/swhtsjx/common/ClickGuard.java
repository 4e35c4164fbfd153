/*
 * Debounces clicks app-wide with one static timestamp: after a click accepted at 1000 ms, a call
 * at 1150 is refused and one at 1250 is allowed.
 */
package com.landario.swhtsjx.common;

public final class ClickGuard {

	private static long lastClickTime = 0;

	public static boolean isNotFastClick() {
		long curTime = System.currentTimeMillis();
		if ((curTime - lastClickTime) > 200) {
			lastClickTime = System.currentTimeMillis();
			return true;
		}
		return false;
	}
}
