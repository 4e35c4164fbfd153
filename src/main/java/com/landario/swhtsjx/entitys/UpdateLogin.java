package com.landario.swhtsjx.entitys;

import java.io.Serializable;

/**
 * Event sent after a login; type is the request code the login screen was opened with.
 */
public class UpdateLogin implements Serializable {

	/**
	 * Carries the type passed to AppUtils.startLogin, so receivers can tell which screen asked.
	 */
	private int type;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

}
