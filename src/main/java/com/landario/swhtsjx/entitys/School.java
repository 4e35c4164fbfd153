/*
 * Serializable holder for an int id, the drivingSchool string and two letter strings, with getters
 * and setters only.
 */
package com.landario.swhtsjx.entitys;

import java.io.Serializable;

public class School implements Serializable {
	
	/**
	 * sortLetters and allLetters are stored as given. The class defines no Comparable and no
	 * equals of its own, so two instances with equal fields are not equal under equals.
	 */
	private String sortLetters;
	
	private int drivingSchoolId;
	private String drivingSchool;
	private String allLetters;

	public String getAllLetters() {
		return allLetters;
	}

	public String getDrivingSchool() {
		return drivingSchool;
	}

	public int getDrivingSchoolId() {
		return drivingSchoolId;
	}

	public String getSortLetters() {
		return sortLetters;
	}

	public void setAllLetters(String allLetters) {
		this.allLetters = allLetters;
	}

	public void setDrivingSchool(String drivingSchool) {
		this.drivingSchool = drivingSchool;
	}

	public void setDrivingSchoolId(int drivingSchoolId) {
		this.drivingSchoolId = drivingSchoolId;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}
}
