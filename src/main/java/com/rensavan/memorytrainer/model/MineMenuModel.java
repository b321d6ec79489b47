/*
 * One entry of a menu list with id, title, an optional icon and group-edge flags. The two-argument
 * constructor sets iconResId to 0. Only the five-argument constructor sets isFirstInGroup and
 * isLastInGroup, which otherwise stay false.
 */
package com.rensavan.memorytrainer.model;

public class MineMenuModel {
    public int id;
    public String title;
    public int iconResId;
    public boolean isFirstInGroup = false;
    public boolean isLastInGroup = false;

    public MineMenuModel(int id, String title) {
        this.id = id;
        this.title = title;
        this.iconResId = 0;
    }

    public MineMenuModel(int id, String title, int iconResId) {
        this.id = id;
        this.title = title;
        this.iconResId = iconResId;
    }

    public MineMenuModel(int id, String title, int iconResId, boolean isFirstInGroup, boolean isLastInGroup) {
        this.id = id;
        this.title = title;
        this.iconResId = iconResId;
        this.isFirstInGroup = isFirstInGroup;
        this.isLastInGroup = isLastInGroup;
    }
}
