/*
 * One row of a settings list with a title, content, icon, new flag, target Activity class and a
 * time mode in seconds. Four constructors fill different subsets of these, and any field a
 * constructor skips keeps its default: iconId 0, isColorType false, and null or 0 for the rest. id
 * and colorId are public and can be set directly, and only the (int, String, int) constructor sets
 * id.
 */
package com.rensavan.memorytrainer.model;

public class SettingListItem {
	public int id;
	public int colorId;
	private String title;
	private String content;
	private boolean isNew;
	private int iconId = 0;
	private Class actionActivityClass;
	public int modeSeconds;
	public boolean isColorType = false;

	public Class getActionActivityClass() {
		return actionActivityClass;
	}

	public void setActionActivityClass(Class actionActivityClass) {
		this.actionActivityClass = actionActivityClass;
	}

	public int getIconId() {
		return iconId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setIconId(int iconId) {
		this.iconId = iconId;
	}

	public boolean isNew() {
		return isNew;
	}

	public void setNew(boolean isNew) {
		this.isNew = isNew;
	}

	public SettingListItem() {
	}

	public SettingListItem(String title, int iconId) {
		this.title = title;
		this.iconId = iconId;
	}

	public SettingListItem(int id, String title, int iconId) {
		this.id = id;
		this.title = title;
		this.iconId = iconId;
	}

	public SettingListItem(String title, int iconId, Class actionActivityClass) {
		this.title = title;
		this.iconId = iconId;
		this.actionActivityClass = actionActivityClass;
	}

	/**
	 * Only this constructor sets modeSeconds; rows built with any other constructor keep it at 0.
	 */
	public SettingListItem(String title, int iconId,
			Class actionActivityClass, int modeSeconds) {
		this.title = title;
		this.iconId = iconId;
		this.actionActivityClass = actionActivityClass;
		this.modeSeconds = modeSeconds;
	}
}
