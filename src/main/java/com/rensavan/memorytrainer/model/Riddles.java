/*
 * Plain holder for one riddle. RiddleParser fills id, title and answer from an item's attributes,
 * and any attribute the item lacks stays null.
 */
package com.rensavan.memorytrainer.model;

/**
 * One riddle: its text (title) and answer, the category it was read from and a type flag
 * (1 = taken from a category file).
 */
public class Riddles {
	private String id;
	private String title;
	private String answer;
	private String cateId;
	/**
	 * 0 until setType is called.
	 */
	private int type;

	public void setId(String id) {
		this.id = id;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setAnswer(String answer) {
		this.answer = answer;
	}

	public void setCateId(String cateId) {
		this.cateId = cateId;
	}

	public void setType(int type) {
		this.type = type;
	}
}
