/*
 * Serializable holder for one record with begin and end places, a price, a contact phone, a time
 * and an int id, each with a getter and setter. Every value except the id is a string stored as
 * given, so a price such as "12.50" is never parsed, and both "" and null are accepted.
 */
package com.landario.swhtsjx.entitys;

import java.io.Serializable;

public class MyRoadTirp implements Serializable{
	
	private String beginPlace;
	
	private String endPlace;
	
	private int roadTripOrCarPoolId;
	
	private String price;
	
	private String linkPhone;
	
	private String time;

	public String getBeginPlace() {
		return beginPlace;
	}

	public String getEndPlace() {
		return endPlace;
	}

	public String getLinkPhone() {
		return linkPhone;
	}

	public String getPrice() {
		return price;
	}

	public int getRoadTripOrCarPoolId() {
		return roadTripOrCarPoolId;
	}

	public String getTime() {
		return time;
	}

	public void setBeginPlace(String beginPlace) {
		this.beginPlace = beginPlace;
	}

	public void setEndPlace(String endPlace) {
		this.endPlace = endPlace;
	}

	public void setLinkPhone(String linkPhone) {
		this.linkPhone = linkPhone;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setRoadTripOrCarPoolId(int roadTripOrCarPoolId) {
		this.roadTripOrCarPoolId = roadTripOrCarPoolId;
	}

	public void setTime(String time) {
		this.time = time;
	}

}
