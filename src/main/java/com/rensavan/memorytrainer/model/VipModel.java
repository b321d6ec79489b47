/*
 * Membership status filled by fastjson from the uid, vip_state and expiry_time keys into private
 * fields with getters and setters. vipState and expiryTime stay 0 when their keys are missing.
 */
package com.rensavan.memorytrainer.model;

import com.alibaba.fastjson.annotation.JSONField;

public class VipModel {

	@JSONField(name = "uid")
	private String uid;

	@JSONField(name = "vip_state")
	private int vipState;

	@JSONField(name = "expiry_time")
	private long expiryTime;

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public int getVipState() {
		return vipState;
	}

	public void setVipState(int vipState) {
		this.vipState = vipState;
	}

	public long getExpiryTime() {
		return expiryTime;
	}

	public void setExpiryTime(long expiryTime) {
		this.expiryTime = expiryTime;
	}
}
