/*
 * Serializable holder pairing an Area with an int type; when unset, area reads null and type reads
 * 0.
 */
package com.landario.swhtsjx.entitys;

import java.io.Serializable;

/** 修改选择的城市 */
public class UpdataCity implements Serializable {
	/**
	 * 选择城市
	 */
	private Area area;
	/** 选择城市的界面类型 */
	private int type;

	public Area getArea() {
		return area;
	}

	public int getType() {
		return type;
	}

	public void setArea(Area area) {
		this.area = area;
	}

	public void setType(int type) {
		this.type = type;
	}

}
