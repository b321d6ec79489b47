/*
 * Shows SettingListItem titles and icons in a ListView using list_row_view. New rows get a
 * ListRowHolder stored in their tag, and recycled rows reuse it instead of finding their views
 * again.
 */
package com.rensavan.memorytrainer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rensavan.memorytrainer.R;
import com.rensavan.memorytrainer.model.SettingListItem;

import java.util.List;

public class SettingListAdapter2 extends BaseAdapter {
    private Context context;
    private List<SettingListItem> items;
    private LayoutInflater inflater;

    public SettingListAdapter2(Context context,List<SettingListItem> items){
        this.context=context;
        this.items=items;
        this.inflater=LayoutInflater.from(context);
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
        SettingListItem item=items.get(position);
        ListRowHolder holder=null;
        if (convertView==null){
            convertView=inflater.inflate(R.layout.list_row_view,null);
            holder=new ListRowHolder();
            holder.titleView = convertView.findViewById(R.id.lrv_tv_title);
            holder.iconView = convertView.findViewById(R.id.lrv_iv_icon);
            convertView.setTag(holder);
        }else {
            holder=(ListRowHolder) convertView.getTag();
        }
        holder.titleView.setText(item.getTitle());
        // Ids of 0 or less clear the image, so a recycled row does not keep the previous item's
        // icon.
        if (item.getIconId() > 0) {
            holder.iconView.setImageResource(item.getIconId());
        }else {
            holder.iconView.setImageDrawable(null);
        }

        return convertView;
    }

    class ListRowHolder{
        TextView titleView;

        ImageView iconView;

    }
}
