package app.ui;

import android.view.View;

import nullness.NonNullMarker;

/**
 * Implementations must return a view; getView is marked non-null.
 */
public interface ViewProvider {
    @NonNullMarker
    View getView();
}
