/*
 * Plain holder for one leaderboard row. rank and score stay 0 until set, and RankFragment reads a
 * rank of 0 or less as not ranked.
 */
package com.rensavan.memorytrainer.model;

/**
 * One leaderboard row: the player, the place and the score.
 */
public class RankModel {
	private String uid;
	private String name;
	private String icon_url;
	private int rank;
	private float score;

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIcon_url() {
		return icon_url;
	}

	public void setIcon_url(String icon_url) {
		this.icon_url = icon_url;
	}

	public int getRank() {
		return rank;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}

	/**
	 * Kept as a float; RankFragment prints it without decimals when it is a whole number.
	 */
	public float getScore() {
		return score;
	}

	public void setScore(float score) {
		this.score = score;
	}
}
