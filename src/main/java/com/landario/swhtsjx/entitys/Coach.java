/*
 * Serializable short summary of a coach: numeric id, name, image, experience text and an int
 * recommend value, each with a plain getter and setter.
 */
package com.landario.swhtsjx.entitys;

import java.io.Serializable;

/*
 * 该类用于--教练信息
 */

public class Coach implements Serializable{
	
	/**
	 * An int here, while CoachDetail keeps coachId as a String.
	 */
	private int coachId;
	
	/**
	 * The accessors keep this spelling, getExprerience and setExprerience, so callers must use it
	 * too.
	 */
	private String exprerience;
	
	private String image;
	
	private String name;
	
	private int recommend;

	public int getCoachId() {
		return coachId;
	}

	public String getExprerience() {
		return exprerience;
	}

	public String getImage() {
		return image;
	}

	

	public String getName() {
		return name;
	}

	public int getRecommend() {
		return recommend;
	}

	public void setCoachId(int coachId) {
		this.coachId = coachId;
	}

	public void setExprerience(String exprerience) {
		this.exprerience = exprerience;
	}

	public void setImage(String image) {
		this.image = image;
	}



	public void setName(String name) {
		this.name = name;
	}

	public void setRecommend(int recommend) {
		this.recommend = recommend;
	}

}
