/*
 * Serializable holder for a time, a send time and a score, all strings, plus an int type. Values
 * are stored unchanged, and unset fields read as null or 0.
 */
package com.landario.swhtsjx.entitys;

import java.io.Serializable;

public class TestInfo implements Serializable {
	
	private String time;
	
	private String sendTime;
	
	private int type;
	
	private String score;

	public String getScore() {
		return score;
	}

	public String getSendTime() {
		return sendTime;
	}

	public String getTime() {
		return time;
	}
	
	public int getType() {
		return type;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public void setSendTime(String sendTime) {
		this.sendTime = sendTime;
	}

	public void setTime(String time) {
		this.time = time;
	}
	
	public void setType(int type) {
		this.type = type;
	}

}
