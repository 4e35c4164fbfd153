/*
 * Serializable bean holding one sparring offer's fields; every field but id is a String, so any
 * field never set reads back as null, and an unset id as 0.
 */
package com.landario.swhtsjx.entitys;

import java.io.Serializable;

/**
 * Details of a sparring (practice driving) offer; price is text.
 */
public class SparringDetail implements Serializable {

	private String about;

	private String address;

	private String companyImage;

	private String goodsName;

	private int id;

	/**
	 * Price kept as text, so nothing here sums or compares it as a number.
	 */
	private String price;

	/**
	 * Telephone number as text, keeping any leading zero or separator.
	 */
	private String telphone;

	/**
	 * Time of use as a free-form String.
	 */
	private String useTime;

	public String getAbout() {
		return about;
	}

	public String getAddress() {
		return address;
	}

	public String getCompanyImage() {
		return companyImage;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public int getId() {
		return id;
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

	public void setCompanyImage(String companyImage) {
		this.companyImage = companyImage;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public void setId(int id) {
		this.id = id;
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
