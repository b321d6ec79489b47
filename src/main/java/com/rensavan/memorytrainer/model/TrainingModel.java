/*
 * A card in a training menu that names the Activity to launch and an optional Bundle of launch
 * extras, along with icon, background and full-width layout settings.
 */
package com.rensavan.memorytrainer.model;

import android.app.Activity;
import android.os.Bundle;

public class TrainingModel {
    public int id;
    public String title;
    public String subTitle;
    public int iconResId;
    public int iconBgResId = 0;
    public int cardBgResId = 0;
    public boolean isFullWidth = false;
    public Class<? extends Activity> activityClass;
    public Bundle params;


    public TrainingModel(int id, String title, int iconResId,
                         Class<? extends Activity> activityClass) {
        // Delegates with params null, so no extras Bundle is supplied for this card's launch.
        this(id, title, iconResId, activityClass, null);
    }

    public TrainingModel(int id, String title, int iconResId,
                         Class<? extends Activity> activityClass, Bundle params) {
        this.id = id;
        this.title = title;
        this.iconResId = iconResId;
        this.activityClass = activityClass;
        this.params = params;
    }

}
