/*
 * One row of a grouped explore list. The title-only constructor makes a TYPE_HEADER row, and the
 * other constructors make TYPE_ITEM rows with id, subtitle, icon and group-edge flags.
 */
package com.rensavan.memorytrainer.model;

public class ExploreModel {
    public int id;
    public String title;
    public String subTitle;
    public int iconResId;
    public boolean showRedDot;
    public boolean isFirstInGroup = false;
    public boolean isLastInGroup = false;

    public int type;

    /**
     * These values are stored in type. The header constructor leaves id, subTitle and iconResId at
     * their defaults.
     */
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_ITEM = 1;

    public ExploreModel(String title) {
        type = TYPE_HEADER;
        this.title = title;
    }

    public ExploreModel(int id, String title, String subTitle, int iconResId) {
        // Delegates with both group-edge flags false, so the item is marked as neither first nor
        // last in its group.
        this(id, title, subTitle, iconResId, false, false);
    }

    public ExploreModel(int id, String title, String subTitle, int iconResId,
                        boolean isFirstInGroup, boolean isLastInGroup) {
        type = TYPE_ITEM;
        this.id = id;
        this.title = title;
        this.subTitle = subTitle;
        this.iconResId = iconResId;
        this.isFirstInGroup = isFirstInGroup;
        this.isLastInGroup = isLastInGroup;
    }

}
