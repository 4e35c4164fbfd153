/*
 * Serializable holder for one record with string contact and display fields, an int id and a
 * double price, each with a getter and setter.
 */
package com.landario.swhtsjx.entitys;

import java.io.Serializable;

public class Sparring implements Serializable {
	
	private String telphone;
	
	private String goodsImage;
	
	/**
	 * Unlike the string prices in the other holders, this is a binary double, so decimal amounts
	 * may not be exact: 0.1 + 0.2 gives 0.30000000000000004.
	 */
	private double price;
	
	private String mouth;
	
	private String address;
	
	private String goodsName;
	
	private int id;

	public String getAddress() {
		return address;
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

	public double getPrice() {
		return price;
	}

	public String getTelphone() {
		return telphone;
	}

	public void setAddress(String address) {
		this.address = address;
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

	public void setPrice(double price) {
		this.price = price;
	}

	public void setTelphone(String telphone) {
		this.telphone = telphone;
	}

}
