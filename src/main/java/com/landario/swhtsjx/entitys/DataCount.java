/*
 * Serializable set of three test counts, wrong, right and unfinished, each held as a String.
 */
package com.landario.swhtsjx.entitys;

import java.io.Serializable;

public class DataCount implements Serializable{
	
	/**
	 * Strings, so adding counts needs parsing first; joined as text, "3" and "4" give "34", not 7.
	 */
	private String errorTestNum;
	
	private String rightTestNum;
	
	private String unfinishedTestNum;

	public String getErrorTestNum() {
		return errorTestNum;
	}

	public String getRightTestNum() {
		return rightTestNum;
	}

	public String getUnfinishedTestNum() {
		return unfinishedTestNum;
	}

	public void setErrorTestNum(String errorTestNum) {
		this.errorTestNum = errorTestNum;
	}

	public void setRightTestNum(String rightTestNum) {
		this.rightTestNum = rightTestNum;
	}

	public void setUnfinishedTestNum(String unfinishedTestNum) {
		this.unfinishedTestNum = unfinishedTestNum;
	}
	

}
