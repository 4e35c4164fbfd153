/*
 * Serializable holder for one user record: strings for school, nickname and image, ints for sex
 * and userId, and a list of TestInfo entries.
 */
package com.landario.swhtsjx.entitys;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UserInfo implements Serializable {
	
	private String drivingSchool;//驾校
	
	private String nickName;//昵称
	
	private String userImage;
	
	private int sex;
	
	private int userId;
	
	/**
	 * Starts empty, so getTestList returns a list on a fresh instance, and it returns this same
	 * list, so edits happen in place.
	 */
	private List<TestInfo> TestList=new ArrayList<>();

	public String getDrivingSchool() {
		return drivingSchool;
	}

	public String getNickName() {
		return nickName;
	}

	public int getSex() {
		return sex;
	}

	public List<TestInfo> getTestList() {
		return TestList;
	}

	public int getUserId() {
		return userId;
	}

	public String getUserImage() {
		return userImage;
	}

	public void setDrivingSchool(String drivingSchool) {
		this.drivingSchool = drivingSchool;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public void setTestList(List<TestInfo> testList) {
		// The parameter testList differs from the field TestList only in case, so this assigns the
		// field. A parameter named TestList would shadow the field and make this line do nothing.
		TestList = testList;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public void setUserImage(String userImage) {
		this.userImage = userImage;
	}

}
