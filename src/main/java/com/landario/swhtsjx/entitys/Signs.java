package com.landario.swhtsjx.entitys;

import java.io.Serializable;

/**
 * A traffic sign: its picture URL and its meaning.
 */
public class Signs implements Serializable {

	/**
	 * content is the sign's meaning as text and image its picture URL; both null until set.
	 */
	private String content;

	private String image;

	public String getContent() {
		return content;
	}

	public String getImage() {
		return image;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setImage(String image) {
		this.image = image;
	}

}
