/*
 * Lists the saved training records for one training type, chosen by the id and title intent
 * extras. initData reads the extras, sets the title and starts loadTrainData. loadTrainData
 * fetches the records off the main thread through ThreadUtils behind a loading dialog. It then
 * shows either the list or an empty view whose tip names the title.
 */
package com.rensavan.memorytrainer.activitys;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavan.memorytrainer.R;
import com.rensavan.memorytrainer.adapter.TrainDataAdapter;
import com.rensavan.memorytrainer.controller.TrainDataManager;
import com.rensavan.memorytrainer.model.TrainDataModel;
import com.rensavan.memorytrainer.util.ThreadUtils;

import java.util.ArrayList;

/**
 * 训练数据
 */
public class TrainAnalysisActivity extends NewBaseActivity {

    private RecyclerView analysisList;
    private View emptyView;
    private TextView emptyTip;

    /**
     * Defaults to 1, the same fallback used when the id extra is absent.
     */
    private int analysisId = 1;
    private String analysisTitle;
    private TrainDataAdapter adapter;
    private ArrayList<TrainDataModel> trainData;

    private void readIntentExtras() {
        analysisId = getIntent().getIntExtra("id", 1);
        analysisTitle = getIntent().getStringExtra("title");
    }

    private void loadTrainData() {
        new ThreadUtils().runWithDialog(this, "加载数据中", new ThreadUtils.AsyncCallback() {
            @Override
            public void onResult(Object response) {
                // Reads the field assigned in doInBackground rather than the response argument; a
                // null list and an empty list both lead to the empty view.
                if (trainData != null && trainData.size() > 0) {
                    emptyView.setVisibility(View.GONE);
                    analysisList.setVisibility(View.VISIBLE);
                    adapter = new TrainDataAdapter(TrainAnalysisActivity.this, trainData);
                    analysisList.setAdapter(adapter);
                } else {
                    analysisList.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                    emptyTip.setText(getResources().getString(R.string.analysis_empty_tip, analysisTitle));
                }
            }

            @Override
            public Object doInBackground() {
                // Assigned on the background thread; onResult reads it afterwards.
                trainData = (ArrayList) TrainDataManager.getInstance().loadTrainDataList(getApplicationContext(), analysisId);
                return trainData;
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.train_analysis;
    }

    @Override
    protected void initData() {
        // The extras must be read first, because the next two calls use the title and the id.
        readIntentExtras();
        setTitleText(analysisTitle);
        loadTrainData();
    }

    @Override
    protected void initViews() {
        analysisList = (RecyclerView) findViewById(R.id.rvAnalysis);
        emptyView = findViewById(R.id.llEmpty);
        emptyTip = (TextView) findViewById(R.id.tvEmptyTip);
        analysisList.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void initListeners() {

    }
}
