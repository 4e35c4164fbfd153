/*
 * Serializable holder for one record of text, counts, a boolean flag and a list of PostImage
 * entries, with getters and setters only. agreeNum is an int while commentNum is a string, so the
 * two counts need different handling before they are compared or summed.
 */
package com.landario.swhtsjx.entitys;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MyPost implements Serializable {

	private String title;
	
	private int topicId;
	
	private String sendTime;
	
	private String content;
	
	private int agreeNum;
	
	private String commentNum;
	
	/**
	 * The accessors are named isAll and setAll, so bean-style tools see a property named all,
	 * while reflection on fields sees isAll.
	 */
	private boolean isAll;
	
	/**
	 * Starts empty, and getImagelist returns this same list, so a caller's edits change the post.
	 */
	private List<PostImage> imagelist=new ArrayList<>();

	public int getAgreeNum() {
		return agreeNum;
	}

	public String getCommentNum() {
		return commentNum;
	}

	public String getContent() {
		return content;
	}

	public List<PostImage> getImagelist() {
		return imagelist;
	}

	public String getSendTime() {
		return sendTime;
	}

	public String getTitle() {
		return title;
	}

	public int getTopicId() {
		return topicId;
	}

	public boolean isAll() {
		return isAll;
	}

	public void setAgreeNum(int agreeNum) {
		this.agreeNum = agreeNum;
	}

	public void setAll(boolean isAll) {
		this.isAll = isAll;
	}

	public void setCommentNum(String commentNum) {
		this.commentNum = commentNum;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setImagelist(List<PostImage> imagelist) {
		this.imagelist = imagelist;
	}

	public void setSendTime(String sendTime) {
		this.sendTime = sendTime;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTopicId(int topicId) {
		this.topicId = topicId;
	}

}
