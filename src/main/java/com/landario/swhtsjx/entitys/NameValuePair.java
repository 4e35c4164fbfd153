/*
 * Final pair with no setters, so values come only from the two-argument constructor; the empty
 * constructor leaves null and 0.0f.
 */
package com.landario.swhtsjx.entitys;

public final class NameValuePair {
	private String name;
	private float value;

	public NameValuePair() {
	}

	public NameValuePair(String name, float value) {
		this.name = name;
		this.value = value;
	}

	public final String getName() {
		return name;
	}

	public final float getValue() {
		return value;
	}
}
