/*
 * Binds SettingModel rows into item_common_setting: type 0 shows a switch, type 1 an arrow with
 * optional text, icon and red dot, and type 2 an arrow with a colour swatch. Each bind first hides
 * every right-side view and then shows only what the model asks for, because reused holders keep
 * earlier state. Rows are drawn as grouped cards, with isFirstInGroup and isLastInGroup choosing
 * rounded corners, vertical margins and the divider. Clicks and long clicks pass the model and the
 * bound position to OnSettingClickListener.
 */
package com.rensavan.memorytrainer.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavan.memorytrainer.R;
import com.rensavan.memorytrainer.model.SettingModel;
import com.rensavan.memorytrainer.util.AppUtils;

import java.util.List;

public class SettingAdapter extends RecyclerView.Adapter<SettingAdapter.SettingViewHolder> {
    private final List<SettingModel> settings;
    private final OnSettingClickListener listener;

    /**
     * 定义一个点击监听接口，方便在 Activity 中处理不同 Item 的跳转
     */
    public interface OnSettingClickListener {
        void onItemClick(SettingModel model, int position);
        /**
         * Fired on a long press; the adapter consumes the press only when a listener is set.
         */
        void onItemLongClick(SettingModel model, int position);
    }
    /**1. 定义 ViewHolder，管理 item_common_setting.xml 中的所有控件*/
    static class SettingViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView rightTextView;
        ImageView rightIconView;
        ImageView arrowView;
        ImageView redDotView;
        View colorView;
        SwitchCompat switchView;
        View dividerView; // 分割线
        LinearLayout rightContainer;

        public SettingViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tvTitle);
            rightTextView = itemView.findViewById(R.id.tvRightText);
            rightIconView = itemView.findViewById(R.id.ivRightIcon);
            arrowView = itemView.findViewById(R.id.ivArrow);
            redDotView = itemView.findViewById(R.id.ivRedDot);
            colorView = itemView.findViewById(R.id.viewColor);
            switchView = itemView.findViewById(R.id.switchCompat);
            dividerView = itemView.findViewById(R.id.divider);
            rightContainer = itemView.findViewById(R.id.llRightContent);
        }

    }

    public SettingAdapter(List<SettingModel> settings, OnSettingClickListener listener) {
        this.settings = settings;
        this.listener = listener;
    }

    @NonNull
    @Override
    public SettingAdapter.SettingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_common_setting, parent, false);
        return new SettingViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SettingAdapter.SettingViewHolder holder, int position) {
        SettingModel setting = settings.get(position);
        Context context = holder.itemView.getContext();
        holder.titleView.setText(setting.title);

        // --- 1. 初始化右侧所有组件状态 ---
        holder.rightContainer.setVisibility(View.GONE);
        // Every right-side view starts hidden. A type other than 0, 1 or 2 therefore shows only
        // the title.
        holder.rightTextView.setVisibility(View.GONE);
        holder.rightIconView.setVisibility(View.GONE);
        holder.colorView.setVisibility(View.GONE);
        holder.switchView.setVisibility(View.GONE);
        holder.arrowView.setVisibility(View.GONE);
        holder.redDotView.setVisibility(View.GONE);

        // --- 2. 根据 Model 内容重新设置显示状态 ---
        if (setting.type == 0) {
            // 开关
            holder.switchView.setVisibility(View.VISIBLE);
            // No listener is attached to the switch here; taps on the row are reported through
            // onItemClick.
            holder.switchView.setChecked(setting.isChecked);
        } else if (setting.type == 1) {
            // 箭头
            holder.arrowView.setVisibility(View.VISIBLE);
            holder.rightContainer.setVisibility(View.VISIBLE);

            if (setting.rightText != null && !setting.rightText.isEmpty()) {
                holder.rightTextView.setVisibility(View.VISIBLE);
                holder.rightTextView.setText(setting.rightText);
            }
            // A resource id of 0 means no icon, so the view stays hidden.
            if (setting.rightIconResId != 0) {
                holder.rightIconView.setVisibility(View.VISIBLE);
                holder.rightIconView.setImageResource(setting.rightIconResId);
            }
            if (setting.showRedDot) {
                holder.redDotView.setVisibility(View.VISIBLE);
            }
        } else if (setting.type == 2) {
            // 颜色
            holder.arrowView.setVisibility(View.VISIBLE);
            holder.rightContainer.setVisibility(View.VISIBLE);
            holder.colorView.setVisibility(View.VISIBLE);

            // A colorId of 0 leaves the swatch without a background.
            holder.colorView.setBackground(null);
            if (setting.colorId != 0) {
                // colorId may name a color resource, drawn as an oval with a 1dp outline, or any
                // other resource, which is loaded as a drawable and set directly.
                String typeName = context.getResources().getResourceTypeName(setting.colorId);
                if ("color".equals(typeName)) {
                    GradientDrawable shape = new GradientDrawable();
                    shape.setShape(GradientDrawable.OVAL);
                    int color = ContextCompat.getColor(context, setting.colorId);
                    shape.setColor(color);
                    // 描边宽度 1dp，描边颜色 #E5EAE6
                    shape.setStroke((int) (1 * context.getResources().getDisplayMetrics().density), android.graphics.Color.parseColor("#E5EAE6"));
                    holder.colorView.setBackground(shape);
                } else {
                    // 如果是 drawable，也用 ContextCompat 确保向下兼容性
                    Drawable drawable = ContextCompat.getDrawable(context, setting.colorId);
                    holder.colorView.setBackground(drawable);
                }
            }
        }

        // --- 3. 处理分割线 ---
        holder.dividerView.setVisibility(setting.isLastInGroup ? View.GONE : View.VISIBLE);

        // --- 4. 动态设置背景和间距（针对分组圆角） ---

        GradientDrawable bg = new GradientDrawable();
        bg.setColor(ContextCompat.getColor(context, R.color.sage_surface));

        // The 20dp corner radius is used for every rounded corner of the group card.
        float radius = AppUtils.dpToPx(holder.itemView.getContext(), 20);
        if (setting.isFirstInGroup && setting.isLastInGroup) {
            // setCornerRadii takes four x,y pairs in the order top-left, top-right, bottom-right,
            // bottom-left. A first row rounds only its top pair, a last row only its bottom pair,
            // and a middle row stays square.
            bg.setCornerRadii(new float[]{radius, radius, radius, radius, radius, radius, radius, radius}); // 单独一个 Item 时全圆角
        } else if (setting.isFirstInGroup) {
            bg.setCornerRadii(new float[]{radius, radius, radius, radius, 0, 0, 0, 0});
        } else if (setting.isLastInGroup) {
            bg.setCornerRadii(new float[]{0, 0, 0, 0, radius, radius, radius, radius});
        } else {
            bg.setCornerRadii(new float[]{0, 0, 0, 0, 0, 0, 0, 0});
        }

        // The position at bind time, captured for both listeners.
        int currentPos = position;
        ColorStateList rippleColor = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.sage_divider));
        // bg serves as both content and mask, so the touch ripple is clipped to the same rounded
        // shape.
        Drawable rippleDrawable = new RippleDrawable(rippleColor, bg, bg);
        holder.itemView.setBackground(rippleDrawable);

        // 设置外边距
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        float density = context.getResources().getDisplayMetrics().density;
        int marginH = (int) (20 * density); // 水平外边距
        int marginV = (int) (16 * density); // 垂直外边距

        // At density 2, rows get 40px side margins; only a group's first row gets a 32px top
        // margin and only its last a 32px bottom margin. Middle rows have zero vertical margin, so
        // a group's rows touch and read as one card.
        params.setMargins(marginH, setting.isFirstInGroup ? marginV : 0, marginH, setting.isLastInGroup ? marginV : 0);
        holder.itemView.setLayoutParams(params);
        // --- 设置监听器 ---
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(setting, currentPos);
            }
        });

        holder.itemView.setOnLongClickListener(v -> {
            if (listener != null) {
                listener.onItemLongClick(setting, currentPos);
                return true;
            }
            return false;
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return settings == null ? 0 : settings.size();
    }

}
