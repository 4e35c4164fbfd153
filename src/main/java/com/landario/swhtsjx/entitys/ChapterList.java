package com.landario.swhtsjx.entitys;

import java.io.Serializable;

/**
 * A practice chapter: its id, title and the number of local questions in it.
 */
public class ChapterList implements Serializable {

	private int id;

	/**
	 * Count of the chapter's questions. Both id and num are 0 when unset.
	 */
	private int num;

	private String title;

	public int getId() {
		return id;
	}

	public int getNum() {
		return num;
	}

	public String getTitle() {
		return title;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}
