/*
 * Shows playing cards in a RecyclerView, each row with a card image, an optional mark icon and an
 * optional 1-based position number. A card's image is a drawable looked up by its imageName, and
 * the lookups are cached in a static map shared by every instance. Mode 1 hides the position
 * numbers. Taps reach OnPokerClickListener as row positions.
 */
package com.rensavan.memorytrainer.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavan.memorytrainer.R;
import com.rensavan.memorytrainer.model.PokerModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PokerAdapter extends RecyclerView.Adapter<PokerAdapter.PokerViewHolder> {

    /**
     * Static, so name-to-id results outlive any single adapter; names with no drawable are stored
     * as 0 and never looked up again.
     */
    private static final Map<String, Integer> resourceIdCache = new HashMap<>();
    private Context context;
    private List<PokerModel> pokers;
    private OnPokerClickListener clickListener;
    /**
     * 0 shows the position number under each card and 1 hides it; the two-argument constructor
     * leaves it at 0.
     */
    private int mode = 0;

    public PokerAdapter(Context context, List<PokerModel> pokers) {
        this.context = context;
        this.pokers = pokers;
    }

    public PokerAdapter(Context context, List<PokerModel> pokers, int mode) {
        this.context = context;
        this.pokers = pokers;
        this.mode = mode;
    }

    /**
     * getIdentifier returns 0 when no drawable has that name, and that 0 is cached too, so the
     * containsKey check is what stops a repeated search.
     */
    private int getImageResourceId(Context context, String imageName) {
        if (resourceIdCache.containsKey(imageName)) {
            Integer resId = resourceIdCache.get(imageName);
            // resId is always stored from a primitive int, so the null branch only guards the
            // unboxing.
            return resId != null ? resId : 0;
        }

        int resId = context.getResources().getIdentifier(
                imageName,
                "drawable",
                context.getPackageName()
        );
        resourceIdCache.put(imageName, resId);
        return resId;
    }

    @NonNull
    @Override
    public PokerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.poker_item, parent, false);
        return new PokerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PokerViewHolder holder, int position) {
        PokerModel poker = pokers.get(position);
        // A hidden card shows the back, a card with no number or no image name shows the add
        // button, and any other card shows its own drawable; for example num 0 with isHide false
        // shows the add button with 24-pixel padding.
        if (poker.isHide || poker.num <= 0 || TextUtils.isEmpty(poker.imageName)) {
            if (poker.isHide) {
                holder.cardImage.setImageResource(R.drawable.cover);
                holder.cardImage.setPadding(0,0,0,0);
            } else {
                holder.cardImage.setImageResource(R.drawable.btn_add_selector);
                holder.cardImage.setPadding(24,24,24,24);
            }
        } else {
            // 显示实际的扑克牌图片
            int resourceId = getImageResourceId(context, poker.imageName);
            // An imageName with no matching drawable falls back to the card back rather than
            // keeping the recycled row's image.
            if (resourceId != 0) {
                holder.cardImage.setImageResource(resourceId);
                holder.cardImage.setPadding(4,4,4,4);
            } else {
                // 如果找不到资源，显示默认图片
                holder.cardImage.setImageResource(R.drawable.cover);
            }
        }
        // 设置标记状态
        if (poker.markState == 1) {
            holder.markImage.setVisibility(View.VISIBLE);
            holder.markImage.setImageResource(R.drawable.btn_view_ok_a);
        } else  if (poker.markState == 2) {
            holder.markImage.setVisibility(View.VISIBLE);
            holder.markImage.setImageResource(R.drawable.btn_view_back_a);
        }  else {
            // Any markState other than 1 or 2 hides the mark, so a recycled row never keeps a
            // stale icon.
            holder.markImage.setVisibility(View.GONE);
        }
        // 设置序号
        if (mode == 1) {
            holder.numberText.setVisibility(View.GONE);
        } else {
            holder.numberText.setVisibility(View.VISIBLE);
            // Positions are 1-based, so the first card shows 1.
            holder.numberText.setText(String.valueOf(position + 1));
        }
        // 设置点击事件
        holder.itemView.setOnClickListener(v -> {
            // The listener field is read at tap time, so a listener set after binding still gets
            // taps, with the position captured at bind time.
            if (clickListener != null) {
                clickListener.onPokerClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        if (this.pokers == null) {
            return 0;
        }
        return this.pokers.size();
    }

    /**
     * May be called at any time, since each tap reads the field when it happens.
     */
    public void setOnPokerClickListener(OnPokerClickListener listener) {
        this.clickListener = listener;
    }

    public interface OnPokerClickListener {
        void onPokerClick(int position);
    }

    static class PokerViewHolder extends RecyclerView.ViewHolder {
        ImageView cardImage;
        ImageView markImage;
        TextView numberText;

        public PokerViewHolder(@NonNull View itemView) {
            super(itemView);
            cardImage = itemView.findViewById(R.id.ivPoker);
            numberText = itemView.findViewById(R.id.tvNum);
            markImage = itemView.findViewById(R.id.ivMark);
        }
    }
}
