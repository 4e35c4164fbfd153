/*
 * Serializable holder for one record with an int id, strings for content, title, deadline and url,
 * and a list of TestDriveBanner entries, with getters and setters only.
 */
package com.landario.swhtsjx.entitys;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TestDriveDetail implements Serializable {

	private String content;
	
	private String deadLine;
	
	/**
	 * Has the same name as TestDrive's driveImage but is a List of TestDriveBanner, not a string.
	 * It starts empty, and getDriveImage returns this same list.
	 */
	private List<TestDriveBanner> driveImage=new ArrayList<>();
	
	private String driveTitle;
	
	private int id;
	
	private String url;

	public String getContent() {
		return content;
	}

	public String getDeadLine() {
		return deadLine;
	}

	public List<TestDriveBanner> getDriveImage() {
		return driveImage;
	}

	public String getDriveTitle() {
		return driveTitle;
	}

	public int getId() {
		return id;
	}

	public String getUrl() {
		return url;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setDeadLine(String deadLine) {
		this.deadLine = deadLine;
	}

	public void setDriveImage(List<TestDriveBanner> driveImage) {
		this.driveImage = driveImage;
	}

	public void setDriveTitle(String driveTitle) {
		this.driveTitle = driveTitle;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
