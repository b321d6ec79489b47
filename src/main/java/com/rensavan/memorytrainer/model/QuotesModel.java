/*
 * Holds a quote as fastjson maps it. Each private field is bound by @JSONField to a named JSON key
 * and is exposed through a getter and a setter, so the keys, not the Java names, must match the
 * payload.
 */
package com.rensavan.memorytrainer.model;

import com.alibaba.fastjson.annotation.JSONField;

public class QuotesModel {

	@JSONField(name = "content")
	private String content;

	@JSONField(name = "sid")
	private String sid;

	@JSONField(name = "picture4")
	private String picture4;

	@JSONField(name = "note")
	private String note;

	@JSONField(name = "dateline")
	private String dateline;

	/**
	 * The payload key fenxiang_img feeds a field named share_img, so renaming this field or its
	 * accessors must keep this annotation name unchanged.
	 */
	@JSONField(name = "fenxiang_img")
	private String share_img;

	@JSONField(name = "tts")
	private String tts;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getSid() {
		return sid;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	public String getPicture4() {
		return picture4;
	}

	public void setPicture4(String picture4) {
		this.picture4 = picture4;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getDateline() {
		return dateline;
	}

	public void setDateline(String dateline) {
		this.dateline = dateline;
	}

	public String getShare_img() {
		return share_img;
	}

	public void setShare_img(String share_img) {
		this.share_img = share_img;
	}

	public String getTts() {
		return tts;
	}

	public void setTts(String tts) {
		this.tts = tts;
	}
}
