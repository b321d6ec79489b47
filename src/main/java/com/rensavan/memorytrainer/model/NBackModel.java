/*
 * One N-back step: its color and position ids, whether each of them matches, and which match or
 * error clicks were recorded on it.
 */
package com.rensavan.memorytrainer.model;

public class NBackModel {
	public int id;
	public int colorId;
	public int positionId;
	public boolean colorMatch;
	public boolean positionMatch;

	public boolean isColorMatchClick;
	public boolean isPositionMatchClick;
	public boolean isColorErrorClick;
	public boolean isPositionErrorClick;

}
