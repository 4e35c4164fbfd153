/*
 * Plain serializable bean for one comment, filled through its setters and read through its
 * getters; CommentDetail inherits every field unchanged.
 */
package com.landario.swhtsjx.entitys;

import java.io.Serializable;

/**
 * A comment on a post.
 */
public class Comment implements Serializable {

	/**
	 * Number of agreements on the comment; an int, so it reads 0 when never set.
	 */
	private int agreeNum;

	private String content;

	private int id;

	/**
	 * Send time held as a String; nothing here parses it.
	 */
	private String sendTime;

	private String userImage;

	private String userName;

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

	public String getUserImage() {
		return userImage;
	}

	public String getUserName() {
		return userName;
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

	public void setUserImage(String userImage) {
		this.userImage = userImage;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

}
