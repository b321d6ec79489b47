/*
 * Holds the expanded flag and a component id hint for one view that implements ExpandableWidget.
 * When the flag changes, or is restored as expanded, it tells the view's direct CoordinatorLayout
 * parent to refresh dependent views. Both values round-trip through a Bundle under the keys
 * expanded and expandedComponentIdHint.
 */
package app.expand;

import android.os.Bundle;
import android.view.View;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.annotation.IdRes;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.expandable.ExpandableWidget;

public final class ExpandableHelper {
    @NonNull
    private final View view;
    private boolean expanded;
    @IdRes
    private int expandedComponentIdHint;

    public ExpandableHelper(ExpandableWidget expandable) {
        super();

        expanded = false;
        expandedComponentIdHint = 0;

        // The widget must itself be a View, or this cast throws ClassCastException.
        view = (View) expandable;
    }

    private void notifyParentCoordinator() {
        ViewParent parent = view.getParent();
        // A null parent or a parent that is not a CoordinatorLayout makes this a no-op.
        if (parent instanceof CoordinatorLayout) {
            CoordinatorLayout coordinatorLayout = (CoordinatorLayout) parent;
            coordinatorLayout.dispatchDependentViewsChanged(view);
        }
    }

    @IdRes
    public int getExpandedComponentIdHint() {
        return expandedComponentIdHint;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void onRestoreInstanceState(@NonNull Bundle bundle) {
        expanded = bundle.getBoolean("expanded", false);
        expandedComponentIdHint = bundle.getInt("expandedComponentIdHint", 0);
        // Only an expanded restore notifies; a collapsed restore leaves dependents untouched.
        if (expanded) {
            notifyParentCoordinator();
        }
    }

    @NonNull
    public Bundle onSaveInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("expanded", expanded);
        bundle.putInt("expandedComponentIdHint", expandedComponentIdHint);
        return bundle;
    }

    /**
     * Returns true and notifies only on a real change. Passing the current value again returns
     * false and does nothing.
     */
    public boolean setExpanded(boolean expanded) {
        if (this.expanded != expanded) {
            this.expanded = expanded;
            notifyParentCoordinator();
            return true;
        }
        return false;
    }

    /**
     * Unlike setExpanded, changing the hint sends no notification.
     */
    public void setExpandedComponentIdHint(@IdRes int idHint) {
        expandedComponentIdHint = idHint;
    }
}
