/*
 * Serializable holder for a fuller record that repeats MyRoadTirp's begin place, end place, price,
 * phone, time and int id. It adds details, a sender's user id and name, and a send time. Every
 * field except roadTripOrCarPoolId is a string stored exactly as given.
 */
package com.landario.swhtsjx.entitys;

import java.io.Serializable;

public class RoadTripDetail implements Serializable{
	
	private String details;
	
	private String beginPlace;
	
	private String endPlace;
	
	private int roadTripOrCarPoolId;
	
	private String price;
	
	/**
	 * userId is a string here, but UserInfo keeps userId as an int. Matching the two needs a
	 * conversion such as Integer.parseInt, which throws on non-numeric text.
	 */
	private String userId;
	
	private String time;
	
	private String linkPhone;
	
	private String userName;
	
	/**
	 * sendTime and time are separate strings; nothing here parses them or puts them in order.
	 */
	private String sendTime;

	public String getBeginPlace() {
		return beginPlace;
	}

	public String getDetails() {
		return details;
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

	public String getSendTime() {
		return sendTime;
	}

	public String getTime() {
		return time;
	}

	public String getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setBeginPlace(String beginPlace) {
		this.beginPlace = beginPlace;
	}

	public void setDetails(String details) {
		this.details = details;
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

	public void setSendTime(String sendTime) {
		this.sendTime = sendTime;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

}
