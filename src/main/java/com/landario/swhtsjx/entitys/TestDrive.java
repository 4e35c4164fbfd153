/*
 * Serializable holder for one record with an int id and three strings; deadLine is kept as text
 * and is never parsed or compared here.
 */
package com.landario.swhtsjx.entitys;

import java.io.Serializable;

public class TestDrive implements Serializable {
	
	private String deadLine;
	
	/**
	 * A single string here, whereas TestDriveDetail keeps a list under the same name.
	 */
	private String driveImage;
	
	private String driveTitle;
	
	private int id;

	public String getDeadLine() {
		return deadLine;
	}

	public String getDriveImage() {
		return driveImage;
	}

	public String getDriveTitle() {
		return driveTitle;
	}

	public int getId() {
		return id;
	}

	public void setDeadLine(String deadLine) {
		this.deadLine = deadLine;
	}

	public void setDriveImage(String driveImage) {
		this.driveImage = driveImage;
	}

	public void setDriveTitle(String driveTitle) {
		this.driveTitle = driveTitle;
	}

	public void setId(int id) {
		this.id = id;
	}

}
