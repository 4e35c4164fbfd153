/*
 * Serializable area record holding a code, a name and its parent City, one level below City and
 * Province.
 */
package com.landario.swhtsjx.entitys;

import java.io.Serializable;

/**
 * 
 *            区域信息
 */

public class Area  implements Serializable{

	private String  acode;
	
	private String area;
	
	private City city;

	public String getAcode() {
		return acode;
	}

	public String getArea() {
		return area;
	}

	public City getCity() {
		return city;
	}

	public void setAcode(String acode) {
		this.acode = acode;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public void setCity(City city) {
		this.city = city;
	}
}
