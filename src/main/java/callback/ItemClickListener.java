/*
 * Passes both the tapped view and its position, so one listener can serve every row of a list.
 */
package callback;

import android.view.View;

/**
 * Told when a list item is tapped.
 */
public interface ItemClickListener {
    void onItemClick(View view, int position);
}
