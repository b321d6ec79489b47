/*
 * One card of a poker memory exercise. id starts at -1, and num and markState start at 0, until a
 * caller sets them.
 */
package com.rensavan.memorytrainer.model;

public class PokerModel {
	public int id;
	public int num;
	public boolean errorFlag;
	public int markState;
	public boolean isHide;
	public String imageName;

	public PokerModel(){
		id = -1;
		num = 0;
		errorFlag = false;
		markState = 0;
		isHide = false;
	}
}
