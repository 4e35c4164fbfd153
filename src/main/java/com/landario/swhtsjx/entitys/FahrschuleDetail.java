/*
 * Serializable holder for one record of string fields, an int id and a list of CoachList entries,
 * exposed through plain getters and setters. Prices, the telephone number and times are kept as
 * strings, so nothing here parses, validates or formats them. Any arithmetic on cosePrice,
 * platformPrice or price must parse the string first.
 */
package com.landario.swhtsjx.entitys;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FahrschuleDetail implements Serializable{
	
	private String address;
	
	private String cosePrice;

	private String mouth;
	
	private int id;
	
	private String useTime;
	
	private String telphone;
	
	private String goodsName;
	
	private String platformPrice;
	
	private String about;
	
	private String goodsImage;
	
	private String companyImage;
	
	private String price;
	
	/**
	 * Starts as an empty list, so getCoachList returns a list rather than null on a fresh
	 * instance; only setCoachList(null) can make it null.
	 */
	private List<CoachList> coachList=new ArrayList<>();

	public String getAbout() {
		return about;
	}

	public String getAddress() {
		return address;
	}

	/**
	 * Returns the stored list itself, so adding to or clearing the result changes this object's
	 * contents.
	 */
	public List<CoachList> getCoachList() {
		return coachList;
	}

	public String getCompanyImage() {
		return companyImage;
	}

	public String getCosePrice() {
		return cosePrice;
	}

	public String getGoodsImage() {
		return goodsImage;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public int getId() {
		return id;
	}

	public String getMouth() {
		return mouth;
	}

	public String getPlatformPrice() {
		return platformPrice;
	}

	public String getPrice() {
		return price;
	}

	public String getTelphone() {
		return telphone;
	}

	public String getUseTime() {
		return useTime;
	}

	public void setAbout(String about) {
		this.about = about;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	/**
	 * Stores the caller's list reference as is, so later changes to that list show through this
	 * object.
	 */
	public void setCoachList(List<CoachList> coachList) {
		this.coachList = coachList;
	}

	public void setCompanyImage(String companyImage) {
		this.companyImage = companyImage;
	}

	public void setCosePrice(String cosePrice) {
		this.cosePrice = cosePrice;
	}

	public void setGoodsImage(String goodsImage) {
		this.goodsImage = goodsImage;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setMouth(String mouth) {
		this.mouth = mouth;
	}

	public void setPlatformPrice(String platformPrice) {
		this.platformPrice = platformPrice;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setTelphone(String telphone) {
		this.telphone = telphone;
	}

	public void setUseTime(String useTime) {
		this.useTime = useTime;
	}

}
