/*
 * Serializable holder that groups a list of SubmitAnswer entries with an int testId and an int
 * type.
 */
package com.landario.swhtsjx.entitys;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 提交答题实体类
 * */
@SuppressWarnings("serial")
public class SubmitSubject implements Serializable {
	
	/**
	 * Starts empty, and getAnswerList returns this same list, so answers can be added in place.
	 */
	private List<SubmitAnswer> answerList=new ArrayList<>();
	
	private int testId;
	
	/**类型*/
	private int type=0;

	public List<SubmitAnswer> getAnswerList() {
		return answerList;
	}

	public int getTestId() {
		return testId;
	}

	public int getType() {
		return type;
	}

	public void setAnswerList(List<SubmitAnswer> answerList) {
		this.answerList = answerList;
	}

	public void setTestId(int testId) {
		this.testId = testId;
	}

	public void setType(int type) {
		this.type = type;
	}
}
