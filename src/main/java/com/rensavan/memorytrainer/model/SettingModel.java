/*
 * One row of a grouped settings list, whose type selects what the row carries. TYPE_SWITCH rows
 * carry isChecked, TYPE_TEXT rows carry right-hand text and an icon, and TYPE_COLOR rows carry
 * colorId. Each constructor fixes type, so the constructor chosen decides which fields hold
 * meaningful values.
 */
package com.rensavan.memorytrainer.model;

public class SettingModel {
    public int id;
    public String title;
    public int type;
    public boolean isChecked;

    public boolean showRedDot = false;
    /**
     * Starts null, which means no long-click toast text is set.
     */
    public String longClickToast = null;

    public String rightText;
    public int rightIconResId;

    public int colorId;

    /**
     * group内的第一个Item、最后一个Item
     */
    public boolean isFirstInGroup = false;
    public boolean isLastInGroup = false;

    public static final int TYPE_SWITCH = 0;
    public static final int TYPE_TEXT = 1;
    public static final int TYPE_COLOR = 2;

    public SettingModel(int id, String title, boolean isChecked) {
        this.id = id;
        this.title = title;
        this.type = TYPE_SWITCH;
        this.isChecked = isChecked;
    }

    public SettingModel(int id, String title, String rightText, int rightIconResId) {
        this.id = id;
        this.title = title;
        this.type = TYPE_TEXT;
        this.rightText = rightText;
        this.rightIconResId = rightIconResId;
    }

    /**
     * The only constructor that sets the group-edge flags; rows built with any other constructor
     * are neither first nor last in their group.
     */
    public SettingModel(int id, String title, String rightText, int rightIconResId,
                        boolean isFirstInGroup, boolean isLastInGroup) {
        this.id = id;
        this.title = title;
        this.type = TYPE_TEXT;
        this.rightText = rightText;
        this.rightIconResId = rightIconResId;
        this.isFirstInGroup = isFirstInGroup;
        this.isLastInGroup = isLastInGroup;
    }

    public SettingModel(int id, String title, int colorId) {
        this.id = id;
        this.title = title;
        this.type = TYPE_COLOR;
        this.colorId = colorId;
    }

}
