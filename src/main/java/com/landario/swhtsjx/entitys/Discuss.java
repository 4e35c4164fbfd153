/*
 * Serializable discussion entry with an id, content text, the poster's name and image, a send time
 * and an agree count.
 */
package com.landario.swhtsjx.entitys;

import java.io.Serializable;

public class Discuss implements  Serializable{

	
	/**
	 * Plain int with no bounds; this class does not keep it non-negative.
	 */
	private int agreeNum;
	
	private String content;
	
	private int id;
	
	/**
	 * Held as a String, so no date parsing or time zone handling happens here.
	 */
	private String sendTime;
	
	private String userimage;
	
	private String username;

	public int getAgreeNum() {
		return agreeNum;
	}

	public String getContent() {
		return content;
	}

	public int getId() {
		return id;
	}

	public String getSendTime() {
		return sendTime;
	}

	public String getUserimage() {
		return userimage;
	}

	public String getUsername() {
		return username;
	}

	public void setAgreeNum(int agreeNum) {
		this.agreeNum = agreeNum;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setSendTime(String sendTime) {
		this.sendTime = sendTime;
	}

	public void setUserimage(String userimage) {
		this.userimage = userimage;
	}

	public void setUsername(String username) {
		this.username = username;
	}
	
	
}
