/*
 * Binds ProjectModel items to RecyclerView rows that show a name, a colored bar and a lock state,
 * and forwards row taps to an ItemClickListener. A project counts as locked only when its id is
 * among VerificationController.LEVEL_IDS and the verification controller reports it as not yet
 * verified. Locked rows get a lock icon, secondary text color and reduced opacity. The listener
 * may be set before or after binding, since each click reads the field when the tap happens.
 */
package com.rensavan.memorytrainer.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavan.memorytrainer.R;
import com.rensavan.memorytrainer.controller.VerificationController;
import com.rensavan.memorytrainer.model.ProjectModel;
import com.rensavan.memorytrainer.util.AppUtils;
import com.rensavan.memorytrainer.util.StringUtils;

import java.util.List;

import callback.ItemClickListener;

public class ProjectAdapter extends RecyclerView.Adapter<ProjectAdapter.ProjectViewHolder>
{
	private Activity activity;
	private List<ProjectModel> projects;
	/**
	 * Optional; a tap does nothing while it is null.
	 */
	private ItemClickListener listener;

	public ProjectAdapter(Activity activity, List<ProjectModel> projects) {
		this.activity = activity;
		this.projects = projects;
	}

	/**
	 * Suppresses the lint warning about keeping the position parameter, which the click handler
	 * captures; the reported position is the one at bind time.
	 */
	@SuppressLint("RecyclerView")
	@Override
	public void onBindViewHolder(@NonNull ProjectViewHolder holder, final int position) {
		final ProjectModel model = projects.get(position);
		AppUtils.logMessage("projectmodel:" + model.name);

		holder.nameView.setText(model.name);
		holder.colorBar.setBackgroundResource(model.background);

		// 检查关卡是否未解锁
		boolean isLocked = StringUtils.containsInt(model.id, VerificationController.LEVEL_IDS)
			&& !VerificationController.getInstance().isVerifiedById(activity.getApplicationContext(), model.id);

		// Each branch sets every styled property, because holders are recycled and a row left
		// partly styled would carry over another row's lock look.
		if (isLocked) {
			holder.lockIcon.setVisibility(View.VISIBLE);
			holder.nameView.setTextColor(ContextCompat.getColor(activity, R.color.sage_text_secondary));
			holder.nameView.setAlpha(0.6f);
			holder.colorBar.setAlpha(0.3f);
		} else {
			holder.lockIcon.setVisibility(View.GONE);
			holder.nameView.setTextColor(ContextCompat.getColor(activity, R.color.sage_text_primary));
			holder.nameView.setAlpha(1.0f);
			holder.colorBar.setAlpha(1.0f);
		}

		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(listener != null){
					listener.onItemClick(holder.itemView, position);
				}
			}
		});
	}

	@NonNull // 创建view，逻辑是在onBindViewHolder中实现
	@Override
	public ProjectViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext())
			.inflate(R.layout.project_item, parent, false);
		return new ProjectViewHolder(view);
	}

	/**
	 * Replaces any earlier listener; rows already bound pick it up on their next tap.
	 */
	public void setOnItemClickListener(ItemClickListener listener){
		this.listener = listener;
	}

	@Override
	public int getItemCount() {
		// A null list is treated as empty.
		if(this.projects == null){
			return 0;
		}else {
			return projects.size();
		}
	}

	class ProjectViewHolder extends RecyclerView.ViewHolder {
		TextView nameView;
		ImageView lockIcon;
		View colorBar;

		public ProjectViewHolder(View itemView){
			super(itemView);
			nameView = itemView.findViewById(R.id.tvName);
			lockIcon = itemView.findViewById(R.id.ivLock);
			colorBar = itemView.findViewById(R.id.viewColorBar);
		}
	}
}
