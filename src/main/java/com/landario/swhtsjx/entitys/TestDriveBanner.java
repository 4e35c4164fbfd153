package com.landario.swhtsjx.entitys;

import java.io.Serializable;

/**
 * One banner picture of a test drive, by URL.
 */
public class TestDriveBanner implements Serializable {

	/**
	 * A null or empty URL makes NetAccess.image leave the view unchanged.
	 */
	private String image;

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

}
