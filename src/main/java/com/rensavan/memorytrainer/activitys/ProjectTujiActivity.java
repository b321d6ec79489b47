/*
 * Lists the picture-memory drills and a poker-card drill, gating all but one behind an unlock
 * check before opening them. initData builds the list and binds it through ProjectAdapter.
 * initListeners routes row clicks to openProject and sends the ranking button to SubRankActivity
 * with the picture-memory mode list. openProject either starts the target activity with the
 * drill's duration, or shows the unlock dialog and refreshes the list once the dialog reports
 * back.
 */
package com.rensavan.memorytrainer.activitys;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DefaultItemAnimator;

import com.rensavan.memorytrainer.R;
import com.rensavan.memorytrainer.adapter.ProjectAdapter;
import com.rensavan.memorytrainer.controller.RankController;
import com.rensavan.memorytrainer.controller.VerificationController;
import com.rensavan.memorytrainer.model.ProjectModel;
import com.rensavan.memorytrainer.ttad.RewardVideoController;

import java.util.ArrayList;

import callback.ItemClickListener;
import callback.TrainDataCallback;

/**
 * 图记
 */
public class ProjectTujiActivity extends NewBaseActivity {
    
    private RecyclerView recyclerView;
    private ProjectAdapter adapter;
    /**
     * Shared by the adapter and openProject; a position selects an entry here.
     */
    private ArrayList<ProjectModel> projects;
    private Button actionButton;
    private TextView titleView;
    
    @Override
    protected int getLayoutId() {
        return R.layout.activity_project;
    }
    
    @Override
    protected void initViews() {
        titleView = (TextView) findViewById(R.id.tvTitle);
        titleView.setText("图像记忆");
        
        actionButton = (Button) findViewById(R.id.btnAction);
        actionButton.setVisibility(View.VISIBLE);
        actionButton.setText("排行榜");
        
        recyclerView = (RecyclerView) findViewById(R.id.rvProject);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }
    
    @Override
    protected void initData() {
        loadProjects();
        
        // The adapter must be created before initListeners, and openProject's callback later
        // refreshes this same adapter.
        adapter = new ProjectAdapter(this, projects);
        LinearLayoutManager layoutManager = new LinearLayoutManager(
            this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }
    
    @Override
    protected void initListeners() {
        // 项目点击事件
        adapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Row clicks are forwarded so that the unlock rule is applied in one place.
                openProject(position);
            }
        });
        
        // 排行榜按钮
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ProjectTujiActivity.this, 
                    SubRankActivity.class);
                // Sends the picture-memory mode list so the ranking screen covers every drill in
                // this group.
                intent.putExtra("idList", 
                    RankController.getInstance().buildTujiModes());
                startActivity(intent);
            }
        });
    }
    
    private void loadProjects() {
        // Entries are added as ids 101, 402 to 406, then 201, and the rows appear in that order;
        // time holds seconds, so 60 * 4 gives 240 for 图记4分钟.
        projects = new ArrayList<>();
        
        ProjectModel model = new ProjectModel(101, "图记60秒", 
            CameraMindPicActivity.class);
        model.background = R.drawable.bg_nb_block_sage;
        model.time = 60;
        projects.add(model);
        
        ProjectModel model6 = new ProjectModel(402, "图记2分钟", 
            CameraMindPicActivity.class);
        model6.background = R.drawable.bg_nb_block_yellow;
        model6.time = 60 * 2;
        projects.add(model6);
        
        ProjectModel model2 = new ProjectModel(403, "图记3分钟", 
            CameraMindPicActivity.class);
        model2.background = R.drawable.bg_nb_block_terracotta;
        model2.time = 60 * 3;
        projects.add(model2);
        
        ProjectModel model3 = new ProjectModel(404, "图记4分钟", 
            CameraMindPicActivity.class);
        model3.background = R.drawable.bg_nb_block_rose;
        model3.time = 60 * 4;
        projects.add(model3);
        
        ProjectModel model4 = new ProjectModel(405, "图记5分钟", 
            CameraMindPicActivity.class);
        model4.background = R.drawable.bg_nb_block_blue;
        model4.time = 60 * 5;
        projects.add(model4);
        
        ProjectModel model5 = new ProjectModel(406, "图记6分钟", 
            CameraMindPicActivity.class);
        model5.background = R.drawable.bg_nb_block_teal;
        model5.time = 60 * 6;
        projects.add(model5);
        
        ProjectModel pokerModel = new ProjectModel(201, "扑克牌记忆", 
            PokerTrainActivity.class);
        pokerModel.background = R.drawable.bg_nb_block_lilac;
        // The poker drill uses the same time field, 360 seconds, and goes to PokerTrainActivity.
        pokerModel.time = 360;
        projects.add(pokerModel);
    }
    
    private void openProject(int position) {
        // Position is an index into projects, so the adapter's row order must match it.
        ProjectModel model = projects.get(position);
        
        // ID 101 及已解锁项目可直接进入
        if (model.id == 101 || VerificationController.getInstance()
                .isVerifiedById(getApplicationContext(), model.id)) {
            Intent intent = new Intent(ProjectTujiActivity.this, 
                model.activityClass);
            // Sends the drill's seconds, for example 180 for 图记3分钟.
            intent.putExtra("modeSeconds", model.time);
            startActivity(intent);
        } else {
            // This branch does not start the drill; the user has to tap the row again once the
            // verification check passes.
            RewardVideoController.getInstance().showUnlockDialogByIdWithCallback(
                ProjectTujiActivity.this, model.id, model.name, 
                new TrainDataCallback() {
                    @Override
                    public void onResult(Object data) {
                        // Rebinds every row after the dialog returns a result, so the list
                        // reflects the new unlock state; the data object is ignored.
                        adapter.notifyDataSetChanged();
                    }
                });
        }
    }
}
