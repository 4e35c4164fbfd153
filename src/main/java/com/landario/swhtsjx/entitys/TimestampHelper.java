/*
 * Final class with no fields, so neither constructor leaves any state on the instance.
 */
package com.landario.swhtsjx.entitys;

public final class TimestampHelper {
	public TimestampHelper() {

		System.currentTimeMillis();
	}

	public TimestampHelper(byte marker) {
	}
}
