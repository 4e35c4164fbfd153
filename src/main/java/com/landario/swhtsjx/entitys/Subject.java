/*
 * Serializable holder for one record with text, image and video strings, int ids and flags, and
 * two lists: one of Answer and one of SubjectChoice. Both lists start empty, and their getters
 * return the stored lists, so callers fill them in place. The setters replace each list by
 * reference.
 */
package com.landario.swhtsjx.entitys;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * This only silences the compiler warning about the missing serialVersionUID; the JVM still
 * derives an id from the class shape at run time.
 */
@SuppressWarnings("serial")
public class Subject implements Serializable{
	
	private String title;
	
	private String video;
	
	/** 题目答案集合 */
	private List<Answer> answer=new ArrayList<>();
	
	private int questionType;
	
	private int id;
	
	/**题目类型 */
	private int type;
	
	private String bestExplanation;
	
	private String image;
	
	private int chapterId;
	
	/** 是否被收藏过 */
	private int collect;
	
	/**
	 * Kept apart from answer; nothing ties the size or order of the two lists to each other.
	 */
	private List<SubjectChoice> listoptions=new ArrayList<>();

	public List<Answer> getAnswer() {
		return answer;
	}

	public String getBestExplanation() {
		return bestExplanation;
	}

	public int getChapterId() {
		return chapterId;
	}

	public int getCollect() {
		return collect;
	}

	public int getId() {
		return id;
	}

	public String getImage() {
		return image;
	}

	public List<SubjectChoice> getListoptions() {
		return listoptions;
	}

	public int getQuestionType() {
		return questionType;
	}

	public String getTitle() {
		return title;
	}

	public int getType() {
		return type;
	}

	public String getVideo() {
		return video;
	}

	public void setAnswer(List<Answer> answer) {
		this.answer = answer;
	}

	public void setBestExplanation(String bestExplanation) {
		this.bestExplanation = bestExplanation;
	}

	public void setChapterId(int chapterId) {
		this.chapterId = chapterId;
	}

	public void setCollect(int collect) {
		this.collect = collect;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setListoptions(List<SubjectChoice> listoptions) {
		this.listoptions = listoptions;
	}

	public void setQuestionType(int questionType) {
		this.questionType = questionType;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setVideo(String video) {
		this.video = video;
	}
	
}
