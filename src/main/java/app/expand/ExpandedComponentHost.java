package app.expand;

import androidx.annotation.d0_2;

/**
 * An Expandable that also stores a component id hint.
 */
public interface ExpandedComponentHost extends Expandable {

    void setExpandedComponentIdHint(@d0_2 int i);

    @d0_2
    int getExpandedComponentIdHint();
}
