package com.landario.swhtsjx.entitys;

import java.io.Serializable;

/**
 * One correct option of a question, as its letter ("A" to "D").
 */
public class Answer implements Serializable {

	/**
	 * Null until set; compared as letter text.
	 */
	private String option;

	public String getOption() {
		return option;
	}

	public void setOption(String option) {
		this.option = option;
	}

}
