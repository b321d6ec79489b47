/*
 * Data holder that fastjson fills from an app update description: version code and name,
 * description text, APK URL, two channel strings, a constraint code and an ignore flag. @JSONField
 * without arguments keeps each field's own name as its JSON key. Fields missing from the JSON keep
 * Java defaults of 0, null or false. Callers read the values through the getters, and the setters
 * replace them.
 */
package com.garmetra.basebusiness.model;

import com.alibaba.fastjson.annotation.JSONField;

public class UpdateAppModel {
	@JSONField
	private int constraintCode;
	@JSONField
	private int versionCode;
	@JSONField
	private String versionName;
	@JSONField
	private String versionDes;
	@JSONField
	private String apkUrl;
	@JSONField
	private String channels;
	@JSONField
	private String apkUpdateChannels;
	@JSONField
	private boolean ignore;
	public int getConstraintCode() {
		return constraintCode;
	}
	public void setConstraintCode(int constraintCode) {
		this.constraintCode = constraintCode;
	}
	public int getVersionCode() {
		return versionCode;
	}
	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}
	public String getVersionName() {
		return versionName;
	}
	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}
	public String getVersionDes() {
		return versionDes;
	}
	public void setVersionDes(String versionDes) {
		this.versionDes = versionDes;
	}
	public String getApkUrl() {
		return apkUrl;
	}
	public void setApkUrl(String apkUrl) {
		this.apkUrl = apkUrl;
	}
	public String getChannels() {
		return channels;
	}
	public void setChannels(String channels) {
		this.channels = channels;
	}
	public String getApkUpdateChannels() {
		return apkUpdateChannels;
	}
	public void setApkUpdateChannels(String apkUpdateChannels) {
		this.apkUpdateChannels = apkUpdateChannels;
	}
	public boolean isIgnore() {
		return ignore;
	}
	public void setIgnore(boolean ignore) {
		this.ignore = ignore;
	}
}
