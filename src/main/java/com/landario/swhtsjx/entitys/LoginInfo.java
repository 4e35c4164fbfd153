/*
 * Serializable holder of the signed-in user's display data (school, avatar and name), each a
 * String set and read through plain accessors.
 */
package com.landario.swhtsjx.entitys;

import java.io.Serializable;

/**
 * The signed-in user as login returns it; kept in AppData.
 */
public class LoginInfo implements Serializable {

	private String drivingSchool;

	/**
	 * Avatar image reference as a String; its form is not checked here.
	 */
	private String userImage;

	private String userName;

	public String getDrivingSchool() {
		return drivingSchool;
	}

	public String getUserImage() {
		return userImage;
	}

	public String getUserName() {
		return userName;
	}

	public void setDrivingSchool(String drivingSchool) {
		this.drivingSchool = drivingSchool;
	}

	public void setUserImage(String userImage) {
		this.userImage = userImage;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

}
