/*
 * Serializable holder for a list of Baidu map PoiInfo results and an int isData flag. The list
 * starts empty, getInfos returns it directly, and setInfos replaces it by reference.
 */
package com.landario.swhtsjx.entitys;

import com.baidu.mapapi.search.core.PoiInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("serial")
public class UpdatePoi implements Serializable{
	
	private List<PoiInfo> infos=new ArrayList<>();
	
	private int isData;

	public List<PoiInfo> getInfos() {
		return infos;
	}

	public int getIsData() {
		return isData;
	}

	public void setInfos(List<PoiInfo> infos) {
		this.infos = infos;
	}

	public void setIsData(int isData) {
		this.isData = isData;
	}

}
