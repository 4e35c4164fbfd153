/*
 * Serializable holder for five strings, including score, right and error, with getters and setters
 * only. Because these are strings, summing right and error or comparing scores needs parsing
 * first, and compared as text, "9" sorts after "10".
 */
package com.landario.swhtsjx.entitys;

import java.io.Serializable;

public class TestRecord implements Serializable {
	
	private String score;
	
	private String submitTime;
	
	private String right;
	
	private String time;
	
	private String error;

	public String getError() {
		return error;
	}

	public String getRight() {
		return right;
	}

	public String getScore() {
		return score;
	}

	public String getSubmitTime() {
		return submitTime;
	}

	public String getTime() {
		return time;
	}

	public void setError(String error) {
		this.error = error;
	}

	public void setRight(String right) {
		this.right = right;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public void setSubmitTime(String submitTime) {
		this.submitTime = submitTime;
	}

	public void setTime(String time) {
		this.time = time;
	}

}
