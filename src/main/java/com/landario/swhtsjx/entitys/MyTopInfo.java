/*
 * Serializable holder for one ranking row in which every field, including id, ranking and score,
 * is stored as a string.
 */
package com.landario.swhtsjx.entitys;

import java.io.Serializable;

public class MyTopInfo implements Serializable {

	private String id;
	
	/**
	 * Because ranking is a string, comparing it directly orders by characters: "10" comes before
	 * "9", so numeric order needs parsing first.
	 */
	private String ranking;//	排行
	
	private String userName;
	
	private String score;
	
	private String time;

	public String getId() {
		return id;
	}

	public String getRanking() {
		return ranking;
	}

	public String getScore() {
		return score;
	}

	public String getTime() {
		return time;
	}

	public String getUserName() {
		return userName;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setRanking(String ranking) {
		this.ranking = ranking;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
	
	
	
}
