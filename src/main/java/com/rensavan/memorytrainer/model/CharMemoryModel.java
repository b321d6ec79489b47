/*
 * Holds one character in a character-memory round: the shown value, the typed answer, the EditText
 * it came from, flags for correctness, recall and submission, and the round's RecallStage.
 */
package com.rensavan.memorytrainer.model;

import android.widget.EditText;

import com.rensavan.memorytrainer.controller.CharMemoryController;

public class CharMemoryModel {
	private String value;
	private boolean isCorrect;
	private boolean recalling;

	private String answer;
	/**
	 * Holds a live view reference, which keeps that view reachable for as long as this model is.
	 */
	private EditText etAnswer;
	private boolean isSubmit;

	private CharMemoryController.RecallStage gameState;

	/**
	 * The answer starts as an empty string and the stage starts at NO_START, so a new item counts
	 * as not started and unanswered.
	 */
	public CharMemoryModel() {
		this.value = "";
		this.answer = "";
		this.gameState = CharMemoryController.RecallStage.NO_START;
	}

	/**
	 * Value and the two flags are taken exactly as passed, so value is null here if the caller
	 * passes null, unlike the no-argument constructor.
	 */
	public CharMemoryModel(String value, boolean isCorrect, boolean recalling) {
		this.answer = "";
		this.gameState = CharMemoryController.RecallStage.NO_START;
		this.value = value;
		this.isCorrect = isCorrect;
		this.recalling = recalling;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public boolean isCorrect() {
		return isCorrect;
	}

	public void setCorrect(boolean isCorrect) {
		this.isCorrect = isCorrect;
	}

	public boolean isRecalling() {
		return recalling;
	}

	public void setRecalling(boolean recalling) {
		this.recalling = recalling;
	}

	public String getAnswer() {
		return answer;
	}

	public void setAnswer(String answer) {
		this.answer = answer;
	}

	public EditText getEtAnswer() {
		return etAnswer;
	}

	public void setEtAnswer(EditText etAnswer) {
		this.etAnswer = etAnswer;
	}

	public boolean isSubmit() {
		return isSubmit;
	}

	public void setSubmit(boolean isSubmit) {
		this.isSubmit = isSubmit;
	}

	public CharMemoryController.RecallStage getGameState() {
		return gameState;
	}

	public void setGameState(CharMemoryController.RecallStage gameState) {
		this.gameState = gameState;
	}
}
