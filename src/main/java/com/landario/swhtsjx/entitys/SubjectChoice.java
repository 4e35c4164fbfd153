package com.landario.swhtsjx.entitys;

import java.io.Serializable;

/**
 * One option of a question: its text.
 */
public class SubjectChoice implements Serializable {

	/**
	 * Holds only the text; nothing here records which option letter it is.
	 */
	private String content;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

}
