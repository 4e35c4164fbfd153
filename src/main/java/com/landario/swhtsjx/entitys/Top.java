/*
 * Serializable row bean for the ranking list, with four String fields set and read through plain
 * accessors.
 */
package com.landario.swhtsjx.entitys;

import java.io.Serializable;

/**
 * One row of the national ranking; all values are text as shown.
 */
public class Top implements Serializable {

	/**
	 * Score as text, so ordering rows by it would compare strings, and "9" would sort after "10".
	 */
	private String score;

	private String time;

	private String userImage;

	private String userName;

	public String getScore() {
		return score;
	}

	public String getTime() {
		return time;
	}

	public String getUserImage() {
		return userImage;
	}

	public String getUserName() {
		return userName;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setUserImage(String userImage) {
		this.userImage = userImage;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

}
