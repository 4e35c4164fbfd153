package com.landario.swhtsjx.entitys;

import java.io.Serializable;

/**
 * A coach of a driving school as its detail lists him; id is text.
 */
public class CoachList implements Serializable {

	/**
	 * A text id, unlike the int ids of Comment and ChapterList; null until set.
	 */
	private String id;

	private String image;

	private String name;

	public String getId() {
		return id;
	}

	public String getImage() {
		return image;
	}

	public String getName() {
		return name;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setName(String name) {
		this.name = name;
	}

}
