package com.landario.swhtsjx.entitys;

import java.io.Serializable;

/**
 * Event telling a question screen which question (zero-based index) the user picked.
 */
public class ChoiceTopic implements Serializable {

	/**
	 * Zero-based. SimulateChoiceResultClickListener sets it to the grid position.
	 */
	private int id;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

}
