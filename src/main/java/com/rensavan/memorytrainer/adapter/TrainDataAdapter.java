/*
 * Lists per-date training statistics from TrainDataModel entries, one row each with the date, the
 * number of sessions, the average time and the best time. A single DecimalFormat owned by the
 * adapter formats the average, and a null data list shows no rows.
 */
package com.rensavan.memorytrainer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavan.memorytrainer.R;
import com.rensavan.memorytrainer.model.TrainDataModel;

import java.text.DecimalFormat;
import java.util.List;

public class TrainDataAdapter extends RecyclerView.Adapter<TrainDataAdapter.TrainDataViewHolder>{
	private Context context;
	private List<TrainDataModel> data;
	private DecimalFormat format;

	public TrainDataAdapter(Context context, List<TrainDataModel> data){
		this.context = context;
		this.data = data;
		// Always two decimals: 3.456 becomes "3.46" and 2.5 becomes "2.50".
		format = new DecimalFormat("0.00");
	}
	
	@Override
	public void onBindViewHolder(@NonNull TrainDataViewHolder holder, int position) {
		TrainDataModel model = data.get(position);
		holder.dateView.setText(model.date);
		holder.timesView.setText(String.valueOf(model.times));
		holder.avgTimeView.setText(format.format(model.avgTime));
		// The cast to int drops the fraction, so 12.9 shows as "12".
		holder.bestTimeView.setText((int)model.bestTime + "");
	}

	@NonNull
	@Override
	public TrainDataViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(context).inflate(R.layout.train_analysis_item, parent, false);
		return new TrainDataViewHolder(view);
	}

	@Override
	public int getItemCount() {
		// A null list is treated as empty.
		if(data == null){
			return 0;
		}else {
			return data.size();
		}
	}
	
	static class TrainDataViewHolder extends RecyclerView.ViewHolder{
		TextView dateView;
		TextView timesView;
		TextView avgTimeView;
		TextView bestTimeView;
		
		public TrainDataViewHolder(@NonNull View itemView){
			super(itemView);
			dateView = itemView.findViewById(R.id.tvDate);
			timesView = itemView.findViewById(R.id.tvTimes);
			avgTimeView = itemView.findViewById(R.id.tvAvgTime);
			bestTimeView = itemView.findViewById(R.id.tvBestTime);
		}
	}
}
