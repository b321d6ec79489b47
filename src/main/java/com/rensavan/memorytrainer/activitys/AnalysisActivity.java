/*
 * Lists the training modes whose records can be reviewed; tapping one opens TrainAnalysisActivity
 * with that mode's id and title as intent extras. The screen is built through the NewBaseActivity
 * hooks getLayoutId, initViews and initData. initData needs recyclerView, which only initViews
 * sets, so initViews must run first. When AdManager.shouldShowBaiduAd is true, only the dual
 * N-back entries are listed.
 */
package com.rensavan.memorytrainer.activitys;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavan.memorytrainer.R;
import com.rensavan.memorytrainer.adapter.SettingAdapter;
import com.rensavan.memorytrainer.model.SettingModel;
import com.rensavan.memorytrainer.util.AdManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 通过intent的方式，让TrainAnalysisActivity获取数据id
 **/

public class AnalysisActivity extends NewBaseActivity{

	private RecyclerView recyclerView;
	private SettingAdapter adapter;
	private List<SettingModel> settingModels;
	private TextView tipsView;

	@Override
	protected int getLayoutId() {
		return R.layout.custom_list;
	}

	/**
	 * Rebuilds the list each call. Ids identify the mode: 1 is standard training, 2–5 are the
	 * camera-mind entries for 3, 5, 7 and 9, 6 is the number space entry, and 101 plus 402–406 are
	 * the timed picture-memory entries.
	 */
	private void initModels(){
		settingModels = new ArrayList<>();
		boolean baidu = AdManager.shouldShowBaiduAd(getApplicationContext());

		if(baidu == false) {
			SettingModel settingModel = new SettingModel(1, getResources().getString(R.string.standard_train), "", 0);
			settingModel.isFirstInGroup = true;
			settingModels.add(settingModel);
			// The number is passed as a format argument to the second_cameramind string, for
			// example 3 on this line.
			settingModels.add(new SettingModel(2, getResources().getString(R.string.second_cameramind, 3), "", 0));
			settingModels.add(new SettingModel(3,getResources().getString(R.string.second_cameramind, 5), "", 0));
			settingModels.add(new SettingModel(4,getResources().getString(R.string.second_cameramind, 7), "", 0));
			settingModels.add(new SettingModel(5,getResources().getString(R.string.second_cameramind, 9), "", 0));
			settingModels.add(new SettingModel(6,"数字空间", "", 0, false, true));
			settingModels.add(new SettingModel(101,"图记60秒" , "", 0, true, false));
			settingModels.add(new SettingModel(402, "图记2分钟", "", 0, false, false));
			settingModels.add(new SettingModel(403, "图记3分钟", "", 0, false, false));
			settingModels.add(new SettingModel(404, "图记4分钟", "", 0, false, false));
			settingModels.add(new SettingModel(405, "图记5分钟", "", 0, false, false));
			settingModels.add(new SettingModel(406, "图记6分钟", "", 0, false, true));
		}
		//设置N-back游戏条目
		SettingModel settingModel =  new SettingModel(7,"双 1-back", "", 0);
		// Marks the start of the N-back group whether or not the first group was added. The ids
		// run 7 to 21, so n = id − 6: id 7 is 1-back and id 21 is 15-back.
		settingModel.isFirstInGroup = true;
		settingModels.add(settingModel);
		settingModels.add(new SettingModel(8,"双 2-back", "", 0));
		settingModels.add(new SettingModel(9,"双 3-back", "", 0));
		settingModels.add(new SettingModel(10,"双 4-back", "", 0));
		settingModels.add(new SettingModel(11,"双 5-back", "", 0));
		settingModels.add(new SettingModel(12,"双 6-back", "", 0));
		settingModels.add(new SettingModel(13,"双 7-back", "", 0));
		settingModels.add(new SettingModel(14,"双 8-back", "", 0));
		settingModels.add(new SettingModel(15,"双 9-back", "", 0));
		settingModels.add(new SettingModel(16,"双 10-back", "", 0));
		settingModels.add(new SettingModel(17,"双 11-back", "", 0));
		settingModels.add(new SettingModel(18,"双 12-back", "", 0));
		settingModels.add(new SettingModel(19,"双 13-back", "", 0));
		settingModels.add(new SettingModel(20,"双 14-back", "", 0));
		settingModel =  new SettingModel(21,"双 15-back", "", 0);
		// Marks the end of the N-back group.
		settingModel.isLastInGroup = true;
		settingModels.add(settingModel);
	}

	@Override
	protected void initData() {
		setTitleResId(R.string.train_analysis);
		initModels();
		adapter = new SettingAdapter(settingModels, new SettingAdapter.OnSettingClickListener() {
			@Override
			public void onItemClick(SettingModel model, int position) {
				// The id tells TrainAnalysisActivity which mode's records to load, and the title
				// goes with it; a long press does nothing.
				Intent intent = new Intent(AnalysisActivity.this,TrainAnalysisActivity.class);
				intent.putExtra("id",model.id);
				intent.putExtra("title", model.title);
				startActivity(intent);
			}

			@Override
			public void onItemLongClick(SettingModel model, int position) {

			}
		});
		// recyclerView must already be bound by initViews, or this call fails.
		recyclerView.setAdapter(adapter);
	}

	@Override
	protected void initViews() {
		recyclerView = (RecyclerView)findViewById(R.id.rvAnalysisList);
		tipsView = (TextView)findViewById(R.id.tvTips);
		// This fixed tip text replaces whatever text the layout gives the view.
		tipsView.setText("尊重隐私，训练数据只保存在手机本地");
		// A vertical linear layout, set here before initData attaches the adapter.
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
	}

	@Override
	protected void initListeners() {

	}
}
