/*
 * Lists the projects of one character-memory type and opens the chosen one. The type id, name and
 * background come from the launching intent, and CharMemoryController builds the list from them. A
 * tap either shows the unlock dialog for a locked project or starts the project's own activity
 * with its details.
 */
package com.rensavan.memorytrainer.activitys;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavan.memorytrainer.R;
import com.rensavan.memorytrainer.adapter.ProjectAdapter;
import com.rensavan.memorytrainer.controller.CharMemoryController;
import com.rensavan.memorytrainer.controller.VerificationController;
import com.rensavan.memorytrainer.model.ProjectModel;
import com.rensavan.memorytrainer.ttad.RewardVideoController;
import com.rensavan.memorytrainer.util.StringUtils;

import java.util.List;

import callback.ItemClickListener;

/**
 * 文字记忆列表
 */
public class ProjectCharActivity extends NewBaseActivity {
	private RecyclerView projectList;
	private TextView titleText;
	private Button actionButton;
	/**
	 * Type id from the intent's id extra, 0 when absent; passed on to each opened project as
	 * charType.
	 */
	private int charType;
	private int background;
	private List<ProjectModel> projects;
	private ProjectAdapter adapter;
	private String charTypeName;

	private void readIntent() {
		Intent intent = getIntent();
		charType = intent.getIntExtra("id", 0);
		charTypeName = intent.getStringExtra("name");
		background = intent.getIntExtra("background", 0);
	}

	private void openProject(int position) {
		ProjectModel model = projects.get(position);
		// Only ids listed in VerificationController.LEVEL_IDS can be locked. When the unlock
		// dialog reports back, the list is refreshed so its lock state is redrawn.
		if (StringUtils.containsInt(model.id, VerificationController.LEVEL_IDS)) {// 未解锁时弹出解锁对话框
			if (!VerificationController.getInstance().isVerifiedById(getApplicationContext(), model.id)) {
				RewardVideoController.getInstance().showUnlockDialogByIdWithCallback(this,
						model.id, model.name, result -> adapter.notifyDataSetChanged());
				return;
			}
		}
		Intent intent = new Intent(this, model.activityClass);
		intent.putExtra("id", model.id);
		intent.putExtra("name", model.name);
		intent.putExtra("charType", charType);
		// The type name is passed with every "记忆" removed, e.g. "数字记忆" becomes "数字"; a null or
		// empty name gives an empty string.
		intent.putExtra("charTypeName", !TextUtils.isEmpty(charTypeName) ? charTypeName.replace("记忆", "") : "");
		intent.putExtra("itemCounts", model.itemCounts);
		startActivity(intent);
	}

	private void loadProjects() {
		projects = CharMemoryController.getInstance().createProjects(charType, background);
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_project;
	}

	@Override
	protected void initData() {
		// The intent must be read first, because the title uses charTypeName and the list is built
		// from charType and background.
		readIntent();
		setTitleText(charTypeName);
		loadProjects();

		adapter = new ProjectAdapter(this, projects);
		LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
		projectList.setLayoutManager(layoutManager);
		projectList.setAdapter(adapter);
	}

	@Override
	protected void initViews() {
		titleText = findViewById(R.id.tvTitle);
		projectList = findViewById(R.id.rvProject);
		projectList.setItemAnimator(new DefaultItemAnimator());
	}

	@Override
	protected void initListeners() {
		// Uses the adapter created in initData, so initData must run before this.
		adapter.setOnItemClickListener(new ItemClickListener() {

			@Override
			public void onItemClick(View view, int position) {
				openProject(position);
			}
		});
	}

}
