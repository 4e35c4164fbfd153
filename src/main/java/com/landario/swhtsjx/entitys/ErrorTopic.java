/*
 * Serializable wrong-question record pairing a Subject with the answers submitted for it, plus a
 * test id and an int type. Lists of these are what AppData stores and reads under a type key.
 */
package com.landario.swhtsjx.entitys;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/*
 * 错题集合信息，主要用于错题；
 */

public class ErrorTopic  implements Serializable{

	/**
	 * Both this list and subjects start non-null, so a new ErrorTopic can be filled without null
	 * checks.
	 */
	private List<SubmitAnswer> answerList=new ArrayList<SubmitAnswer>();
	
	private Subject subjects=new Subject();
	
	private int testId;
	
	private int type;

	public List<SubmitAnswer> getAnswerList() {
		return answerList;
	}

	public Subject getSubjects() {
		return subjects;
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

	public void setSubjects(Subject subjects) {
		this.subjects = subjects;
	}

	public void setTestId(int testId) {
		this.testId = testId;
	}

	public void setType(int type) {
		this.type = type;
	}
	
	
}
