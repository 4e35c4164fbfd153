/*
 * Single callback through which registered components receive an update as a plain Object.
 */
package com.landario.swhtsjx.dao;

public interface DataUpdater {

	public void OnDataUpdate(Object obj);
}
