/*
 * Backs a ListView of settings rows built from SettingListItem entries, each with a title, an
 * optional icon, an optional "new" badge and an optional color swatch. Row views are reused
 * through a ViewHolder kept in the view's tag, so getView resets every optional part on each call.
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

public class SettingListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;
	private List<SettingListItem> items;

	public SettingListAdapter(Context context, List<SettingListItem> items){
		this.context = context;
		this.items = items;
		// Created once here and reused for every row inflated in getView.
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int i) {
		return items.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		ViewHolder viewHolder;
		SettingListItem item = items.get(i);
		// A null convertView means no row is available for reuse, so one is inflated and its child
		// views are cached in the tag.
		if(view == null){
			view = inflater.inflate(R.layout.setting_list_row_view, null);
			viewHolder = new ViewHolder();
			viewHolder.titleView = view.findViewById(R.id.slrv_tv_title);
			viewHolder.iconView = view.findViewById(R.id.slrv_iv_icon);
			viewHolder.newView = view.findViewById(R.id.slrv_iv_new);
			viewHolder.colorView = view.findViewById(R.id.slrv_iv_color);
			view.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder)view.getTag();
		}
		viewHolder.titleView.setText(item.getTitle());

		// An icon id of 0 or below clears the image rather than leaving a reused row's old icon.
		if(item.getIconId() > 0) {
			viewHolder.iconView.setImageResource(item.getIconId());
		}else {
			viewHolder.iconView.setImageDrawable(null);
		}

		if(item.isNew()){
			viewHolder.newView.setVisibility(View.VISIBLE);
		}else{
			viewHolder.newView.setVisibility(View.GONE);
		}

		// The swatch takes its background from colorId only when isColorType is set; otherwise it
		// is hidden.
		if(item.isColorType) {
			viewHolder.colorView.setVisibility(View.VISIBLE);
			viewHolder.colorView.setBackgroundResource(item.colorId);
		}else {
			viewHolder.colorView.setVisibility(View.GONE);
		}

		return view;
	}

	class ViewHolder{
		TextView titleView;
		ImageView iconView;
		ImageView newView;
		ImageView colorView;
	}
}
