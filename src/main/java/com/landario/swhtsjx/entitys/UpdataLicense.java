package com.landario.swhtsjx.entitys;

import java.io.Serializable;

/**
 * Event telling which licence type was chosen: type 1 to 3 and its name.
 */
public class UpdataLicense implements Serializable {

	private String name;

	/**
	 * Meant to be 1 to 3, but nothing here checks the range.
	 */
	private int type;

	public String getName() {
		return name;
	}

	public int getType() {
		return type;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setType(int type) {
		this.type = type;
	}

}
