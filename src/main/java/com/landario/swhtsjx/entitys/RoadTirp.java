package com.landario.swhtsjx.entitys;

/**
 * A road trip or carpool in the public list; the same fields as MyRoadTirp plus its id.
 */
public class RoadTirp extends MyRoadTirp {

	/**
	 * Only this subclass carries the id; it is 0 until set.
	 */
	private int id;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

}
