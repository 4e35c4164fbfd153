/*
 * Serializable holder for a pcode string and a province string, with plain getters and setters and
 * no checks on either value.
 */
package com.landario.swhtsjx.entitys;

import java.io.Serializable;

public class Province implements Serializable{
	
	private String pcode;
	
	private String province;

	public String getPcode() {
		return pcode;
	}

	public String getProvince() {
		return province;
	}

	public void setPcode(String pcode) {
		this.pcode = pcode;
	}

	public void setProvince(String province) {
		this.province = province;
	}

}
