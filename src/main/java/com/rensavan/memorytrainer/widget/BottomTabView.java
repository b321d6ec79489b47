/*
 * A bottom-bar tab that inflates an icon-and-label layout into itself and stacks the two
 * vertically. setContent fills in the image and text. The selected state picks one colour
 * resource, which tints the icon and colours the label alike.
 */
package com.rensavan.memorytrainer.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.rensavan.memorytrainer.R;

/**
 * One tab of the main screen's bottom bar: an icon above a label. The selected tab shows its
 * icon tinted and its label in the accent colour.
 */
public class BottomTabView extends LinearLayout {

    private final ImageView iconView;
    private final TextView labelView;

    public BottomTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        inflate(context, R.layout.view_bottom_tab, this);
        iconView = findViewById(R.id.ivTabIcon);
        labelView = findViewById(R.id.tvTabLabel);
        // This runs only after both child views are found, because the override below uses them.
        // It starts every tab in the normal colour.
        setSelected(false);
    }

    public void setContent(int drawableResId, String label) {
        iconView.setImageResource(drawableResId);
        labelView.setText(label);
    }

    /**
     * super runs first so the view's own selected state, which drawables may react to, stays in
     * step with the colours.
     */
    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        int color = ContextCompat.getColor(getContext(),
                selected ? R.color.tab_selected : R.color.tab_normal);
        iconView.setColorFilter(color);
        labelView.setTextColor(color);
    }
}
