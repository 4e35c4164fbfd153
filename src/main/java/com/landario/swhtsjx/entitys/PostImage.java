package com.landario.swhtsjx.entitys;

import java.io.Serializable;

/**
 * One picture of a post, by URL.
 */
public class PostImage implements Serializable {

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
