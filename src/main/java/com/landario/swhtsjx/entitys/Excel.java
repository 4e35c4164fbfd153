/*
 * Serializable holder for one record of text and int fields, with one getter and one setter per
 * field and no other logic. String fields start as null and int fields start as 0 until a setter
 * runs. Nothing checks or converts a value when it is set. No serialVersionUID is declared, so
 * Java serialization derives one from the class shape; adding, removing or retyping a field makes
 * earlier serialized instances unreadable.
 */
package com.landario.swhtsjx.entitys;

import java.io.Serializable;

public class Excel implements Serializable {
	
	/**
	 * Capitalized fields such as AnswerA are reached through getAnswerA and setAnswerA, so
	 * bean-style tools see them as the property answerA.
	 */
	private String AnswerA;
	
	private int type;
	
	private int chapterId;
	
	private String bestExplanation;
	
	private String area;
	
	private String answer;
	
	private String AnswerD;

	private String title;
	
	private String video;
	
	private String AnswerB;
	
	private String AnswerC;
	
	private int subjectType;
	
	private int id;
	
	private int drivingType;
	
	private int questionType;
	
	private String image;

	public String getAnswer() {
		return answer;
	}

	public String getAnswerA() {
		return AnswerA;
	}

	public String getAnswerB() {
		return AnswerB;
	}

	public String getAnswerC() {
		return AnswerC;
	}

	public String getAnswerD() {
		return AnswerD;
	}

	public String getArea() {
		return area;
	}

	public String getBestExplanation() {
		return bestExplanation;
	}

	

	public int getChapterId() {
		return chapterId;
	}

	public int getDrivingType() {
		return drivingType;
	}

	public int getId() {
		return id;
	}

	public String getImage() {
		return image;
	}

	public int getQuestionType() {
		return questionType;
	}

	

	public int getSubjectType() {
		return subjectType;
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

	public void setAnswer(String answer) {
		this.answer = answer;
	}

	public void setAnswerA(String answerA) {
		// The parameter answerA differs from the field AnswerA only in case, so the bare name here
		// is the field. Renaming the parameter to AnswerA would make this a self-assignment and
		// leave the field null.
		AnswerA = answerA;
	}

	public void setAnswerB(String answerB) {
		AnswerB = answerB;
	}

	public void setAnswerC(String answerC) {
		AnswerC = answerC;
	}

	public void setAnswerD(String answerD) {
		AnswerD = answerD;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public void setBestExplanation(String bestExplanation) {
		this.bestExplanation = bestExplanation;
	}

	

	public void setChapterId(int chapterId) {
		this.chapterId = chapterId;
	}

	public void setDrivingType(int drivingType) {
		this.drivingType = drivingType;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setQuestionType(int questionType) {
		this.questionType = questionType;
	}

	

	public void setSubjectType(int subjectType) {
		this.subjectType = subjectType;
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
