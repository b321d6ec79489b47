/*
 * One helper that frees an ad view for reuse in a new container.
 */
package com.rensavan.memorytrainer.ttad;

import android.view.View;
import android.view.ViewGroup;

public class AdScreenHelper {

    /**
     * Detaches an ad view from its current container, if any, so it can be added to another one.
     */
    public static void removeFromParent(View view) {
        // A View can have only one parent, and adding it elsewhere while it is still attached
        // throws IllegalStateException.
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
