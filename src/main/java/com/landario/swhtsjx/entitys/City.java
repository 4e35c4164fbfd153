/*
 * Serializable city record with a code, a name and a link up to its Province; Area points to City
 * in turn.
 */
package com.landario.swhtsjx.entitys;

import java.io.Serializable;

public class City implements  Serializable{

	private String ccode;

	private String city;

	private Province province;

	/**
	 * A plain flag set through setIsbaiduData; nothing in this class reads or derives it.
	 */
	private boolean isbaiduData;

	public String getCcode() {
		return ccode;
	}

	public String getCity() {
		return city;
	}

	public Province getProvince() {
		return province;
	}

	public boolean isIsbaiduData() {
		return isbaiduData;
	}

	public void setCcode(String ccode) {
		this.ccode = ccode;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setIsbaiduData(boolean isbaiduData) {
		this.isbaiduData = isbaiduData;

	}

	public void setProvince(Province province) {
		this.province = province;
	}

}
