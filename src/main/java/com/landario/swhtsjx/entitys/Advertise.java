package com.landario.swhtsjx.entitys;

import java.io.Serializable;

/**
 * A text or image advert from getAd; recourseUrl is the page it opens.
 */
public class Advertise implements Serializable {

	/**
	 * All three fields are plain strings with no checks, and any of them may be null when unset.
	 */
	private String content;

	private String imageUrl;

	private String recourseUrl;

	public String getContent() {
		return content;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getRecourseUrl() {
		return recourseUrl;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setRecourseUrl(String recourseUrl) {
		this.recourseUrl = recourseUrl;
	}

}
