/*
 * Serializable bean for one reply, with the same text, time and author fields as Comment but no id
 * or agree count.
 */
package com.landario.swhtsjx.entitys;

import java.io.Serializable;

/**
 * A reply to a comment.
 */
public class Reply implements Serializable {

	private String content;

	/**
	 * Send time as a String, stored and returned without parsing.
	 */
	private String sendTime;

	private String userImage;

	private String userName;

	public String getContent() {
		return content;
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

	public void setContent(String content) {
		this.content = content;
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
