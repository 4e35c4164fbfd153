/*
 * Serializable holder for one record of five string fields and two int fields, each with a getter
 * and setter and no checks.
 */
package com.landario.swhtsjx.entitys;

import java.io.Serializable;

public class MyGroupon implements Serializable{
	
	private String goodName;
	
	private String address;
	
	private String price;
	
	private String orderId;
	
	/**
	 * Int status with no range check; on an instance whose setter never ran, it reads as 0.
	 */
	private int orderStatus;
	
	private String createTime;
	
	/**
	 * Held as an int, so a value with leading zeros, such as 0042, comes back as 42, and nothing
	 * above 2147483647 can be stored.
	 */
	private int orderVerificationCode;

	public String getAddress() {
		return address;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getGoodName() {
		return goodName;
	}

	public String getOrderId() {
		return orderId;
	}

	public int getOrderStatus() {
		return orderStatus;
	}

	public int getOrderVerificationCode() {
		return orderVerificationCode;
	}

	public String getPrice() {
		return price;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setGoodName(String goodName) {
		this.goodName = goodName;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setOrderStatus(int orderStatus) {
		this.orderStatus = orderStatus;
	}

	public void setOrderVerificationCode(int orderVerificationCode) {
		this.orderVerificationCode = orderVerificationCode;
	}

	public void setPrice(String price) {
		this.price = price;
	}

}
