package com.landario.swhtsjx.entitys;

import java.io.Serializable;

/**
 * A post pinned at the top of a board: its title and id.
 */
public class TopicTop implements Serializable {

	private String title;

	/**
	 * topicId is the pinned post's int id, 0 until set; title stays null until set.
	 */
	private int topicId;

	public String getTitle() {
		return title;
	}

	public int getTopicId() {
		return topicId;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTopicId(int topicId) {
		this.topicId = topicId;
	}

}
