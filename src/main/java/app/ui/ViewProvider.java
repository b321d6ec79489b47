/*
 * Contract for any object that can hand back a non-null View.
 */
package app.ui;

import android.view.View;

import androidx.annotation.NonNull;

public interface ViewProvider {
    @NonNull
    View getView();
}
