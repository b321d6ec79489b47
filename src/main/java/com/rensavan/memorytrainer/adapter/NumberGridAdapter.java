/*
 * Backs a grid of numbered squares, each sized one seventh of the screen width in both directions.
 * Each square has one of three looks. A model whose id is above visibleCount is blank on a
 * transparent background. Within that count, a hidden model shows the hide background and any
 * other model shows its id. setVisibleCount does not notify the grid, so callers must refresh it
 * themselves.
 */
package com.rensavan.memorytrainer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rensavan.memorytrainer.R;
import com.rensavan.memorytrainer.model.CameraMindModel;
import com.rensavan.memorytrainer.util.ScreenUtil;

import java.util.List;

public class NumberGridAdapter extends BaseAdapter {

    private Context context;
    private List<CameraMindModel> items;
    private int itemWidth;
    /**
     * With the default 0, only models whose id is 0 or below are shown.
     */
    private int visibleCount = 0;

    public NumberGridAdapter(Context context, List<CameraMindModel> items) {
        this.context = context;
        this.items = items;
        // Integer division: on a 1080-pixel-wide screen each square is 154 pixels, so seven
        // columns fill 1078 pixels.
        this.itemWidth = ScreenUtil.getScreenWidth(context) / 7;
    }

    public void setVisibleCount(int count) {
        this.visibleCount = count;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final CameraMindModel model = items.get(position);
        NumberViewHolder holder;
        View view = convertView;
        if (view == null) {
            holder = new NumberViewHolder();
            LayoutInflater inflater = LayoutInflater.from(context);
            // Inflated without a parent, so layout parameters from the layout's root are dropped
            // and the TextView's size is set in code instead.
            view = inflater.inflate(R.layout.nummemory_item, null);
            holder.textView = view.findViewById(R.id.tvText);
            // 设置item大小为ScreenUtil.getScreenWidth(context) / 7
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(itemWidth, itemWidth);
            holder.textView.setLayoutParams(layoutParams);
            view.setTag(holder);
        } else {
            // Reused views always carry the holder set when they were first inflated.
            holder = (NumberViewHolder) view.getTag();
        }
        // Compares the model's id, not its position, with visibleCount; with visibleCount 5, ids 1
        // to 5 are drawn and id 6 stays transparent.
        if (model.id <= visibleCount) {
            if (model.isHide) {
                holder.textView.setText("");
                holder.textView.setBackgroundResource(R.drawable.num_hide_selector);
            } else {
                holder.textView.setText(String.valueOf(model.id));
                holder.textView.setBackgroundResource(R.drawable.num_selector);
            }
        } else {
            holder.textView.setText("");
            holder.textView.setBackgroundResource(R.drawable.all_tran_selector);
        }
        return view;
    }


    class NumberViewHolder {
        TextView textView;
    }
}
