/*
 * Renders leaderboard rows from RankModel entries, each with a rank number, player name, score and
 * an avatar loaded through Glide. An empty name falls back to a fixed default label, and
 * whole-number scores drop their decimal part. Ranks 1 to 3 hide the number and show a gold,
 * silver or bronze medal instead; every other rank shows the number and hides the medal.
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

import com.bumptech.glide.Glide;
import com.rensavan.memorytrainer.R;
import com.rensavan.memorytrainer.model.RankModel;

import java.util.List;

public class RankAdapter extends RecyclerView.Adapter<RankAdapter.RankViewHolder>{
	private List<RankModel> ranks;
	private Context context;

	public RankAdapter(Context context, List<RankModel> ranks){
		this.context = context;
		this.ranks = ranks;
	}

	@Override
	public void onBindViewHolder(@NonNull RankViewHolder holder, int position) {
		RankModel rank = ranks.get(position);
		holder.rankView.setText(String.valueOf(rank.getRank()));
		// The fixed label is used when the entry's name is null or empty.
		holder.nameView.setText(TextUtils.isEmpty(rank.getName()) ? "训练玩家" : rank.getName());
		// A score of 95.0 prints as "95"; 95.5 has a fractional part and prints as "95.5".
		if(rank.getScore() % 1.0 == 0){
			holder.scoreView.setText(String.valueOf((int)rank.getScore()));
		}else {
			holder.scoreView.setText(String.valueOf(rank.getScore()));
		}

		// Shows the gray placeholder until the avatar URL finishes loading.
		Glide.with(context).load(rank.getIcon_url()).placeholder(R.drawable.icon1_128_gray).into(holder.headIcon);

		// 前三名添加勋章图标
		if(rank.getRank() == 1){
			// Every branch sets both the number view and the medal view, so a recycled row never
			// shows both or neither.
			holder.rankView.setVisibility(View.GONE);
			holder.markIcon.setImageResource(R.drawable.gold);
			holder.markIcon.setVisibility(View.VISIBLE);
		}else if(rank.getRank() == 2){
			holder.rankView.setVisibility(View.GONE);
			holder.markIcon.setImageResource(R.drawable.silver);
			holder.markIcon.setVisibility(View.VISIBLE);
		}else if(rank.getRank() == 3){
			holder.rankView.setVisibility(View.GONE);
			holder.markIcon.setImageResource(R.drawable.bronze);
			holder.markIcon.setVisibility(View.VISIBLE);
		}else {
			// Ranks outside 1 to 3, including 0 or negatives, fall here and show the plain number.
			holder.rankView.setVisibility(View.VISIBLE);
			holder.markIcon.setVisibility(View.GONE);
		}
	}

	@NonNull
	@Override
	public RankViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(context).inflate(R.layout.rank_row_view, parent, false);
		return new RankViewHolder(view);
	}

	@Override
	public int getItemCount() {
		return ranks.size();
	}

	static class RankViewHolder extends RecyclerView.ViewHolder{
		ImageView headIcon;
		TextView rankView;
		TextView nameView;
		TextView scoreView;
		ImageView markIcon;
		View containerView;

		public RankViewHolder(@NonNull View itemView){
			super(itemView);
			headIcon = itemView.findViewById(R.id.ivHead);
			rankView = itemView.findViewById(R.id.tvRank);
			nameView = itemView.findViewById(R.id.tvName);
			scoreView = itemView.findViewById(R.id.tvScore);
			markIcon = itemView.findViewById(R.id.ivMark);
			containerView = itemView.findViewById(R.id.flRankContainer);
		}
	}
}
