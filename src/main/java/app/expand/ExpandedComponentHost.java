/*
 * An ExpandableWidget that also stores and returns a component id hint, the same pair that
 * ExpandableHelper keeps.
 */
package app.expand;

import androidx.annotation.IdRes;

import com.google.android.material.expandable.ExpandableWidget;

public interface ExpandedComponentHost extends ExpandableWidget {

    void setExpandedComponentIdHint(@IdRes int idHint);

    @IdRes
    int getExpandedComponentIdHint();
}
