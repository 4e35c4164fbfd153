package com.landario.swhtsjx.entitys;

import java.io.Serializable;

/**
 * The letter a user chose for one question of a mock exam ("" when none); sent with the paper
 * and read back with the wrong-answer notes.
 */
public class SubmitAnswer implements Serializable {

	/**
	 * An empty string, not null, marks a question left unanswered.
	 */
	private String answer;

	public String getAnswer() {
		return answer;
	}

	public void setAnswer(String answer) {
		this.answer = answer;
	}

}
