/*
 * Binds a menu list into a RecyclerView as grouped cards, each row showing a title and an optional
 * icon. The first and last rows of a group round their outer corners and get top or bottom margin,
 * so one group reads as one card. A divider under each row except a group's last row separates its
 * members. The divider's start inset depends on whether the row has an icon. Taps pass the row's
 * model to the listener.
 */
package com.rensavan.memorytrainer.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavan.memorytrainer.R;
import com.rensavan.memorytrainer.model.MineMenuModel;
import com.rensavan.memorytrainer.util.AppUtils;

import java.util.List;

public class MineMenuAdapter extends RecyclerView.Adapter<MineMenuAdapter.MineMenuViewHolder> {

    private final List<MineMenuModel> menus;
    private final MineMenuClickListener listener;

    public interface MineMenuClickListener {
        void onMenuClick(MineMenuModel model);
    }

    public MineMenuAdapter(List<MineMenuModel> menus, MineMenuClickListener listener) {
        this.menus = menus;
        this.listener = listener;
    }

    @NonNull
    @Override
    public MineMenuViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mine_menu, parent, false);
        return new MineMenuViewHolder(view);
    }

    // indents the divider by the given amount in dp
    private void setIndent(MineMenuViewHolder holder, int indentDp) {
        float density = holder.itemView.getResources().getDisplayMetrics().density;
        androidx.constraintlayout.widget.ConstraintLayout.LayoutParams params =
                (androidx.constraintlayout.widget.ConstraintLayout.LayoutParams) holder.dividerView.getLayoutParams();
        params.setMarginStart((int) (indentDp * density));
        holder.dividerView.setLayoutParams(params);
    }

    @Override
    public void onBindViewHolder(@NonNull MineMenuViewHolder holder, int position) {
        MineMenuModel model = menus.get(position);
        holder.titleView.setText(model.title);

        // With an icon the divider is inset 60dp, without one 20dp. The icon is set GONE so a
        // recycled row drops the previous row's icon.
        if (model.iconResId != 0) {
            holder.iconView.setVisibility(View.VISIBLE);
            holder.iconView.setImageResource(model.iconResId);
            setIndent(holder, 60);
        } else {
            holder.iconView.setVisibility(View.GONE);
            setIndent(holder, 20);
        }

        // A group's last row hides its divider, so no line is drawn along the card's bottom edge.
        if (model.isLastInGroup) {
            holder.dividerView.setVisibility(View.GONE);
        } else {
            holder.dividerView.setVisibility(View.VISIBLE);
        }

        android.graphics.drawable.GradientDrawable shape = new android.graphics.drawable.GradientDrawable();
        shape.setColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.sage_surface));
        
        float radius = AppUtils.dpToPx(holder.itemView.getContext(), 20);
        // setCornerRadii takes x/y pairs for top-left, top-right, bottom-right and bottom-left. A
        // lone row rounds all four corners, a first row the top two, a last row the bottom two,
        // and a middle row none.
        if (model.isFirstInGroup && model.isLastInGroup) {
            shape.setCornerRadii(new float[]{radius, radius, radius, radius, radius, radius, radius, radius});
        } else if (model.isFirstInGroup) {
            shape.setCornerRadii(new float[]{radius, radius, radius, radius, 0f, 0f, 0f, 0f});
        } else if (model.isLastInGroup) {
            shape.setCornerRadii(new float[]{0f, 0f, 0f, 0f, radius, radius, radius, radius});
        } else {
            shape.setCornerRadii(new float[]{0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f});
        }

        // Ripple effect
        int rippleColor = ContextCompat.getColor(holder.itemView.getContext(), R.color.sage_divider);
        android.content.res.ColorStateList rippleColorState = android.content.res.ColorStateList.valueOf(rippleColor);
        // Using the shape as both content and mask keeps the ripple clipped to the rounded
        // outline.
        android.graphics.drawable.RippleDrawable rippleDrawable = new android.graphics.drawable.RippleDrawable(rippleColorState, shape, shape);
        
        holder.itemView.setBackground(rippleDrawable);

        // Inner rows get both vertical margins reset to 0 because a recycled view keeps the last
        // row's params. At density 3, 16dp becomes 48px and 8dp becomes 24px.
        ViewGroup.MarginLayoutParams params = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        float density = holder.itemView.getResources().getDisplayMetrics().density;
        int margin = (int) (16 * density);
        int bottomMargin = (int) (8 * density);
        params.leftMargin = margin;
        params.rightMargin = margin;
        if (model.isFirstInGroup) {
            params.topMargin = margin;
        } else {
            params.topMargin = 0;
        }
        if (model.isLastInGroup) {
            params.bottomMargin = bottomMargin;
        } else {
            params.bottomMargin = 0;
        }
        holder.itemView.setLayoutParams(params);

        // Captures this bind's model, so a rebound view reports its current row; a null listener
        // ignores taps.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onMenuClick(model);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null menu list counts as zero rows.
        return menus == null ? 0 : menus.size();
    }

    /**
     * Caches the row's child views once per inflated view.
     */
    static class MineMenuViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        android.widget.ImageView arrowView;
        android.widget.ImageView iconView;
        View dividerView;

        public MineMenuViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tvMenuTitle);
            arrowView = itemView.findViewById(R.id.ivArrow);
            iconView = itemView.findViewById(R.id.ivIcon);
            dividerView = itemView.findViewById(R.id.divider);
        }
    }
}
