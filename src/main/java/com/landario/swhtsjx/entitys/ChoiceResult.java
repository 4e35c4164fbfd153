/*
 * Serializable record of a choice: two int fields that both start at 0, and a list of Answer
 * checks.
 */
package com.landario.swhtsjx.entitys;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ChoiceResult implements Serializable{
	
	private int result=0;
	
	private int choice=0;
	
	/**
	 * Initialised empty so getChoiceCheck never returns null unless null is passed to
	 * setChoiceCheck.
	 */
	private List<Answer> choiceCheck=new ArrayList<Answer>();

	public int getChoice() {
		return choice;
	}

	public List<Answer> getChoiceCheck() {
		return choiceCheck;
	}

	public int getResult() {
		return result;
	}

	public void setChoice(int choice) {
		this.choice = choice;
		
	}

	public void setChoiceCheck(List<Answer> choiceCheck) {
		this.choiceCheck = choiceCheck;
	}

	public void setResult(int result) {
		this.result = result;
	}

}
