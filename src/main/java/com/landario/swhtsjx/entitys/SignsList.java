package com.landario.swhtsjx.entitys;

import java.io.Serializable;

/**
 * A group of traffic signs: its id (text) and title.
 */
public class SignsList implements Serializable {

	/**
	 * The id is text, not a number, unlike the int ids of the other entities.
	 */
	private String id;

	private String title;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}
