/*
 * Lists memory palace entries as rows showing each model's name and description. getView inflates
 * a row only when no recycled view is offered. It keeps the row's text views in a PalaceViewHolder
 * stored as the view's tag. On reuse it takes them back from the tag before writing the current
 * model's text.
 */
package com.rensavan.memorytrainer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rensavan.memorytrainer.R;
import com.rensavan.memorytrainer.model.MemoryPalaceModel;

import java.util.ArrayList;

public class MemoryPalaceAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<MemoryPalaceModel> models;

    public MemoryPalaceAdapter(Context context, ArrayList<MemoryPalaceModel> models) {
		this.context = context;
		this.models = models;
	}

    @Override
	public int getCount() {
		return models.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the model itself, while getItemId returns the position.
		return models.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final MemoryPalaceModel model = models.get(position);
		PalaceViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.memorypalace_item, null);
			viewHolder = new PalaceViewHolder();
			viewHolder.nameView = convertView.findViewById(R.id.tvName);
			viewHolder.desView = convertView.findViewById(R.id.tvDes);
			convertView.setTag(viewHolder);
		}else {
			viewHolder = (PalaceViewHolder) convertView.getTag();
		}
		viewHolder.nameView.setText(model.name);
		viewHolder.desView.setText(model.des);
		return convertView;
	}

	/**
	 * Kept as the row's tag, so a recycled row skips findViewById.
	 */
	class PalaceViewHolder {
		TextView nameView;
		TextView desView;
	}
}
