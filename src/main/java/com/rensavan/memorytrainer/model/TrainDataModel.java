/*
 * A training statistics record for one type and date: the run count and the total, average and
 * best times.
 */
package com.rensavan.memorytrainer.model;

public class TrainDataModel {
	public int id;
	public int type;
	public int times;
	public float totalTime;
	public float avgTime;
	public float bestTime;
	public String date;
}
