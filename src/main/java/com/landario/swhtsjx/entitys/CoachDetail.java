/*
 * Serializable full profile of one coach with one getter and one setter per field and no checks.
 * Every field is a String, including age, coachId and recommend, so numbers are stored and
 * compared as text, and any field not set stays null.
 */
package com.landario.swhtsjx.entitys;

import java.io.Serializable;

public class CoachDetail implements Serializable{

	/**
	 * Text, not a number, so string order differs from numeric order; for example, "9" sorts after
	 * "10".
	 */
	private String age;
	
	private String area;
	
	/**
	 * Attitude, responsibility and technology are free text; no format or range is enforced.
	 */
	private String attitude;
	
	/**
	 * A String here while Coach uses an int, so moving between the two needs Integer.parseInt or
	 * String.valueOf.
	 */
	private String coachId;
	
	private String drivingSchool;
	
	private String experience;
	
	private String image;
	
	private String name;
	
	private String nativePlace;
	
	private String phone;
	
	/**
	 * Also text, unlike the int recommend in Coach.
	 */
	private String recommend;
	
	private String responsibility;
	
	private String technology;

	public String getAge() {
		return age;
	}

	public String getArea() {
		return area;
	}

	public String getAttitude() {
		return attitude;
	}

	public String getCoachId() {
		return coachId;
	}

	public String getDrivingSchool() {
		return drivingSchool;
	}

	public String getExperience() {
		return experience;
	}

	public String getImage() {
		return image;
	}

	public String getName() {
		return name;
	}

	public String getNativePlace() {
		return nativePlace;
	}

	public String getPhone() {
		return phone;
	}

	public String getRecommend() {
		return recommend;
	}

	public String getResponsibility() {
		return responsibility;
	}

	public String getTechnology() {
		return technology;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public void setAttitude(String attitude) {
		this.attitude = attitude;
	}

	public void setCoachId(String coachId) {
		this.coachId = coachId;
	}

	public void setDrivingSchool(String drivingSchool) {
		this.drivingSchool = drivingSchool;
	}

	public void setExperience(String experience) {
		this.experience = experience;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNativePlace(String nativePlace) {
		this.nativePlace = nativePlace;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setRecommend(String recommend) {
		this.recommend = recommend;
	}

	public void setResponsibility(String responsibility) {
		this.responsibility = responsibility;
	}

	public void setTechnology(String technology) {
		this.technology = technology;
	}
	
	
}
