package com.landario.swhtsjx.entitys;

/**
 * A forum post in a board's list: MyPost plus the author and the place it was sent from.
 */
public class Post extends MyPost {

	/**
	 * address is the place the post was sent from; it and the author fields stay null until set.
	 */
	private String address;

	private String userImage;

	private String userName;

	public String getAddress() {
		return address;
	}

	public String getUserImage() {
		return userImage;
	}

	public String getUserName() {
		return userName;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setUserImage(String userImage) {
		this.userImage = userImage;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

}
