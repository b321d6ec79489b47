/*
 * Feeds a RecyclerView with a list that mixes group headers and content rows, picking the row kind
 * from each model's type value. Content rows are drawn as cards. The first and last rows of each
 * group round their outer corners and get extra top or bottom margin, so the rows of one group
 * join into a single rounded block. A tap on a content row sends its model to the listener given
 * at construction; headers get no click handler. The list is kept by reference, not copied.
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
import com.rensavan.memorytrainer.model.ExploreModel;
import com.rensavan.memorytrainer.util.AppUtils;

import java.util.List;

public class ExploreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<ExploreModel> items;
    private ExploreClickListener listener;

    public ExploreAdapter(List<ExploreModel> items, ExploreClickListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // The model's type is used directly as the RecyclerView view type, so it decides the
        // branch in onCreateViewHolder: 0 builds a header, any other value a content row.
        return items.get(position).type;
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // view type 0 is a group header, everything else is a content row
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_explore_header, parent, false);
            return new HeaderViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_explore_content, parent, false);
            return new ContentViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ExploreModel item = items.get(position);
        // Branches on the holder class rather than the type value, so the binding always matches
        // whatever onCreateViewHolder built for this position.
        if (holder instanceof HeaderViewHolder) {
            ((HeaderViewHolder) holder).titleView.setText(item.title);
        } else if (holder instanceof ContentViewHolder) {
            ContentViewHolder contentHolder = (ContentViewHolder) holder;
            contentHolder.titleView.setText(item.title);
            
            // A zero resource id means no icon. The view is set GONE rather than left alone, so a
            // recycled holder does not keep the previous row's icon.
            if (item.iconResId != 0) {
                contentHolder.iconView.setVisibility(View.VISIBLE);
                contentHolder.iconView.setImageResource(item.iconResId);
            } else {
                contentHolder.iconView.setVisibility(View.GONE);
            }

            // Null and empty subtitles both hide the subtitle line, for the same recycling reason
            // as the icon.
            if (item.subTitle != null && !item.subTitle.isEmpty()) {
                contentHolder.subTitleView.setVisibility(View.VISIBLE);
                contentHolder.subTitleView.setText(item.subTitle);
            } else {
                contentHolder.subTitleView.setVisibility(View.GONE);
            }

            contentHolder.redDotView.setVisibility(item.showRedDot ? View.VISIBLE : View.GONE);

            // Background logic
            android.graphics.drawable.GradientDrawable shape = new android.graphics.drawable.GradientDrawable();
            shape.setColor(ContextCompat.getColor(contentHolder.itemView.getContext(), R.color.sage_surface));
            
            float radius = AppUtils.dpToPx(contentHolder.itemView.getContext(), 20);
            // setCornerRadii takes four x/y pairs in the order top-left, top-right, bottom-right,
            // bottom-left. A lone row rounds all four corners, a first row only the top two, a
            // last row only the bottom two, and a middle row none.
            if (item.isFirstInGroup && item.isLastInGroup) {
                shape.setCornerRadii(new float[]{radius, radius, radius, radius, radius, radius, radius, radius});
            } else if (item.isFirstInGroup) {
                shape.setCornerRadii(new float[]{radius, radius, radius, radius, 0f, 0f, 0f, 0f});
            } else if (item.isLastInGroup) {
                shape.setCornerRadii(new float[]{0f, 0f, 0f, 0f, radius, radius, radius, radius});
            } else {
                shape.setCornerRadii(new float[]{0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f});
            }

            int rippleColor = ContextCompat.getColor(holder.itemView.getContext(), R.color.sage_divider);
            android.content.res.ColorStateList rippleColorState = android.content.res.ColorStateList.valueOf(rippleColor);
            // The same shape is used as content and mask, which keeps the ripple inside the
            // rounded outline instead of the square bounds.
            android.graphics.drawable.RippleDrawable rippleDrawable = new android.graphics.drawable.RippleDrawable(rippleColorState, shape, shape);
            
            // The background is rebuilt on every bind because its corners depend on where the row
            // sits in its group.
            holder.itemView.setBackground(rippleDrawable);

            // Margin logic
            ViewGroup.MarginLayoutParams params = (RecyclerView.LayoutParams) contentHolder.itemView.getLayoutParams();
            // dp is converted by display density and truncated: at density 2.75, 16dp gives 44px
            // and 8dp gives 22px.
            int margin = (int) (16 * contentHolder.itemView.getResources().getDisplayMetrics().density);
            params.leftMargin = margin;
            params.rightMargin = margin;
            // Only a group's first row gets top spacing and only its last row gets bottom spacing,
            // so inner rows sit flush. Both margins are reset to 0 otherwise because a recycled
            // view still holds the previous row's layout params.
            params.topMargin = item.isFirstInGroup ? (int) (16 * contentHolder.itemView.getResources().getDisplayMetrics().density) : 0;
            params.bottomMargin = item.isLastInGroup ? (int) (8 * contentHolder.itemView.getResources().getDisplayMetrics().density) : 0;
            contentHolder.itemView.setLayoutParams(params);

            // The lambda captures this bind's model, so rebinding a recycled view replaces the
            // handler and a tap reports the row now shown. With a null listener, taps do nothing.
            contentHolder.itemView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onItemClick(item);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so no bind or type lookup is requested.
        return items == null ? 0 : items.size();
    }

    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        public HeaderViewHolder(@NonNull View v) {
            super(v);
            titleView = v.findViewById(R.id.tvHeaderTitle);
        }
    }

    /**
     * Caches the content row's child views once per inflated view, so binds skip findViewById.
     */
    static class ContentViewHolder extends RecyclerView.ViewHolder {
        android.widget.ImageView iconView;
        android.widget.ImageView redDotView;
        android.widget.ImageView arrowView;
        TextView titleView;
        TextView subTitleView;

        public ContentViewHolder(@NonNull View v) {
            super(v);
            iconView = v.findViewById(R.id.ivIcon);
            redDotView = v.findViewById(R.id.ivRedDot);
            arrowView = v.findViewById(R.id.ivRightArrow);
            titleView = v.findViewById(R.id.tvTitle);
            subTitleView = v.findViewById(R.id.tvSubTitle);
        }
    }

    /**
     * Receives the model of a tapped content row.
     */
    public interface ExploreClickListener {
        void onItemClick(ExploreModel item);
    }
}
