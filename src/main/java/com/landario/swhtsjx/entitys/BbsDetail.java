/*
 * Serializable holder for one hot topic, with an id, title, content text, image, a focus value, a
 * participation value and its TopicTop list, all exposed through plain getters and setters.
 */
package com.landario.swhtsjx.entitys;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/*
 * 热点话题的具体内容
 */

public class BbsDetail implements Serializable{
	
	
	private String content;
	
	private int focus;
	
	private int id;
	
	private String image;
	
	/**
	 * Kept as an int, not a boolean; this class gives no meaning to particular values.
	 */
	private int isParticipate;
	
	/**
	 * Starts as an empty list, so getListTopicTop stays non-null unless setListTopicTop is given
	 * null.
	 */
	private List<TopicTop> listTopicTop=new ArrayList<TopicTop>();
	
	private String title;

	public String getContent() {
		return content;
	}

	public int getFocus() {
		return focus;
	}

	public int getId() {
		return id;
	}

	public String getImage() {
		return image;
	}

	public int getIsParticipate() {
		return isParticipate;
	}

	public List<TopicTop> getListTopicTop() {
		return listTopicTop;
	}

	
	
	public String getTitle() {
		return title;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setFocus(int focus) {
		this.focus = focus;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setIsParticipate(int isParticipate) {
		this.isParticipate = isParticipate;
		
		
	}

	public void setListTopicTop(List<TopicTop> listTopicTop) {
		this.listTopicTop = listTopicTop;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	
	
}
