/*
 * Shows training cards in two layouts, chosen per item by TrainingModel.isFullWidth: full-width
 * items use the large layout with an optional subtitle, and the rest use the small one.
 * getItemViewType picks the type, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder fills it and routes taps to OnTrainingClickListener with the bound model.
 * applyCardStyle colors the card from cardBgResId and picks text colors readable on it, using
 * isDarkColor for plain color resources.
 */
package com.rensavan.memorytrainer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavan.memorytrainer.R;
import com.rensavan.memorytrainer.model.TrainingModel;

import java.util.List;

public class TrainingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The values only need to differ; any type other than TYPE_LARGE builds a small card.
     */
    private static final int TYPE_LARGE = 1;
    private static final int TYPE_SMALL = 2;

    private List<TrainingModel> items;
    /**
     * May be null; taps are then ignored.
     */
    private OnTrainingClickListener clickListener;

    /**
     * Receives the model of the tapped card rather than its position.
     */
    public interface OnTrainingClickListener {
        void onTrainingClick(TrainingModel model);
    }

    public TrainingAdapter(List<TrainingModel> items, OnTrainingClickListener listener) {
        this.items = items;
        this.clickListener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list shows no cards.
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        TrainingModel model = items.get(position);
        return model.isFullWidth ? TYPE_LARGE : TYPE_SMALL;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_LARGE) {
            View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_training_large, parent, false);
            return new LargeViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_training_small, parent, false);
            return new SmallViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TrainingModel model = items.get(position);
        Context context = holder.itemView.getContext();

        // The holder class decides which fields exist; only the large holder has a subtitle view.
        if (holder instanceof LargeViewHolder) {
            LargeViewHolder largeHolder = (LargeViewHolder) holder;
            largeHolder.titleView.setText(model.title);
            largeHolder.iconView.setImageResource(model.iconResId);

            // 副标题
            if (model.subTitle != null && !model.subTitle.isEmpty()) {
                // The subtitle shows only when it is non-null and non-empty; otherwise it is
                // hidden so its space collapses.
                largeHolder.subTitleView.setVisibility(View.VISIBLE);
                largeHolder.subTitleView.setText(model.subTitle);
            } else {
                largeHolder.subTitleView.setVisibility(View.GONE);
            }

            // 图标背景
            if (model.iconBgResId != 0) {
                // Applied only when a non-zero resource is given.
                largeHolder.iconBgView.setBackgroundResource(model.iconBgResId);
            }

            // 卡片背景：自动检测 color 或 drawable
            applyCardStyle(context, largeHolder.cardView, model.cardBgResId,
                largeHolder.titleView, largeHolder.subTitleView);

            // 点击
            holder.itemView.setOnClickListener(v -> {
                // The lambda captures the model bound here, so a tap reports that item.
                if (clickListener != null) {
                    clickListener.onTrainingClick(model);
                }
            });

        } else if (holder instanceof SmallViewHolder) {
            SmallViewHolder smallHolder = (SmallViewHolder) holder;
            smallHolder.titleView.setText(model.title);
            smallHolder.iconView.setImageResource(model.iconResId);

            if (model.iconBgResId != 0) {
                smallHolder.iconBgView.setBackgroundResource(model.iconBgResId);
            }

            // Passing null tells applyCardStyle there is no subtitle to color.
            applyCardStyle(context, smallHolder.cardView, model.cardBgResId,
                smallHolder.titleView, null);

            holder.itemView.setOnClickListener(v -> {
                if (clickListener != null) {
                    clickListener.onTrainingClick(model);
                }
            });
        }
    }

    /**
     * 根据背景资源类型自动应用合适的样式
     * 如果是 drawable → 用白色文本
     * 如果是 color → 根据颜色亮度自动选择白色或深色文本
     */
    private void applyCardStyle(Context context, CardView cardView, int cardBgResId,
                                TextView titleView, TextView subTitleView) {
        // With no card background, the theme's surface and text colors are used and the method
        // returns early.
        if (cardBgResId == 0) {
            // 未设置背景，使用默认主题色
            cardView.setCardBackgroundColor(ContextCompat.getColor(context, R.color.sage_surface));
            titleView.setTextColor(ContextCompat.getColor(context, R.color.sage_text_primary));
            if (subTitleView != null) {
                subTitleView.setTextColor(ContextCompat.getColor(context, R.color.sage_text_secondary));
            }
            return;
        }

        // Asks the resource table whether the id names a color or something else, such as a
        // drawable, which decides which setter can take it.
        String resType = context.getResources().getResourceTypeName(cardBgResId);
        if ("color".equals(resType)) {
            int color = ContextCompat.getColor(context, cardBgResId);
            // A color resource is resolved to its ARGB value and applied through CardView's own
            // background color.
            cardView.setCardBackgroundColor(color);
            if (isDarkColor(color)) {
                // 深色背景 → 白色文字
                titleView.setTextColor(0xFFFFFFFF);
                if (subTitleView != null) {
                    // The subtitle uses semi-transparent white so it reads as secondary to the
                    // pure white title.
                    subTitleView.setTextColor(android.graphics.Color.parseColor("#CCFFFFFF"));
                }
            } else {
                // 亮色背景 → 深色文字
                titleView.setTextColor(ContextCompat.getColor(context, R.color.sage_text_primary));
                if (subTitleView != null) {
                    subTitleView.setTextColor(ContextCompat.getColor(context, R.color.sage_text_secondary));
                }
            }
        } else {
            // drawable (vector/shape/etc) → 白色文字
            cardView.setBackgroundResource(cardBgResId);
            // Any non-color resource replaces the card's background with that resource, and the
            // text is always white because the drawable's brightness is not measured.
            titleView.setTextColor(0xFFFFFFFF);
            if (subTitleView != null) {
                subTitleView.setTextColor(android.graphics.Color.parseColor("#CCFFFFFF"));
            }
        }
    }

    /**
     * 判断颜色是否为深色（亮度 <= 0.5）
     */
    private boolean isDarkColor(int color) {
        // Weighted luma of the 0 to 255 channels, scaled to 0 to 1. Pure red gives 0.299, so it
        // counts as dark. Gray 127 gives about 0.498 (dark) and gray 128 about 0.502 (light).
        double brightness = (0.299 * android.graphics.Color.red(color)
            + 0.587 * android.graphics.Color.green(color)
            + 0.114 * android.graphics.Color.blue(color)) / 255.0;
        // Exactly 0.5 counts as dark.
        return brightness <= 0.5;
    }

    /**
     * Holder for full-width cards; its layout carries the subtitle view.
     */
    static class LargeViewHolder extends RecyclerView.ViewHolder {
        CardView cardView;
        FrameLayout iconBgView;
        ImageView iconView;
        TextView titleView;
        TextView subTitleView;

        public LargeViewHolder(@NonNull View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.cvTraining);
            iconBgView = itemView.findViewById(R.id.flIconBg);
            iconView = itemView.findViewById(R.id.ivIcon);
            titleView = itemView.findViewById(R.id.tvTitle);
            subTitleView = itemView.findViewById(R.id.tvSubTitle);
        }
    }

    /**
     * Holder for small cards; it has no subtitle field, so binding passes null for it.
     */
    static class SmallViewHolder extends RecyclerView.ViewHolder {
        CardView cardView;
        FrameLayout iconBgView;
        ImageView iconView;
        TextView titleView;

        public SmallViewHolder(@NonNull View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.cvTraining);
            iconBgView = itemView.findViewById(R.id.flIconBg);
            iconView = itemView.findViewById(R.id.ivIcon);
            titleView = itemView.findViewById(R.id.tvTitle);
        }
    }
}
