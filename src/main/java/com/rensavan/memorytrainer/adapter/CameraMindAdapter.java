/*
 * Supplies image cells from a list of CameraMindModel items, sized from the screen and revealed
 * one by one. The constructor fixes each cell's pixel size once. setSelectedCount sets how many
 * items, by id, show their picture. getView then binds each cell: it shows the drawable named by
 * the model only when the model's id is within that count, and paints a red background behind
 * items flagged as errors.
 */
package com.rensavan.memorytrainer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.rensavan.memorytrainer.R;
import com.rensavan.memorytrainer.model.CameraMindModel;
import com.rensavan.memorytrainer.util.ScreenUtil;

import java.util.List;

public class CameraMindAdapter extends BaseAdapter {

    private List<CameraMindModel> models;
    private Context context;

    private int itemWidth;
    private int itemHeight;

    /**
     * Starts at 0, so no picture shows until setSelectedCount raises it; only items whose id is at
     * most this value are revealed.
     */
    private int selectedCount = 0;

    public CameraMindAdapter(Context context, List<CameraMindModel> models){
        this.context = context;
        this.models = models;

        // Integer division, so on a 1080 by 2340 pixel screen each cell is 98 by 167 pixels.
        itemWidth = ScreenUtil.getScreenWidth(context)/11;
        itemHeight = ScreenUtil.getScreenHeight(context)/14;
    }

    /**
     * Only stores the count; cells change when getView next binds them.
     */
    public void setSelectedCount(int count){
        this.selectedCount = count;
    }

    @Override
    public int getCount() {
        return models.size();
    }

    @Override
    public Object getItem(int i) {
        return models.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        CameraMindModel model = models.get(i);
        ViewHolder viewHolder;

        if(view == null){
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.cameramind_item,null);
            viewHolder.imageView = view.findViewById(R.id.ivImage);
            viewHolder.imageView.setLayoutParams(new LinearLayout.LayoutParams(itemWidth,itemHeight));
            view.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder)view.getTag();
        }

        // Both branches set the image because a reused view may still hold a picture from another
        // position.
        if(model.id <= selectedCount){
            // Looks up the drawable by the model's name in this app's package each time the cell
            // is bound.
            viewHolder.imageView.setImageResource(context.getResources().getIdentifier(model.imageName,"drawable",context.getPackageName()));
        }else{
            viewHolder.imageView.setImageDrawable(null);
        }

        if(model.errorFlag){
            viewHolder.imageView.setBackgroundColor(context.getResources().getColor(R.color.red));
        }else{
            viewHolder.imageView.setBackgroundColor(context.getResources().getColor(R.color.trans_color));
        }

        return view;
    }

    class ViewHolder {
        ImageView imageView;
    }
}
