package com.landario.swhtsjx.entitys;

import java.io.Serializable;

/**
 * One picture to upload with a new post, as Base64 text.
 */
public class UploadImage implements Serializable {

	/**
	 * Base64 text as AppUtils.bitmapToBase64 makes it: JPEG, on one line with no breaks.
	 */
	private String image;

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

}
