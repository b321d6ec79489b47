/*
 * Offers four timed flash-memory drills and opens CameraMindTimerActivity with the duration of the
 * chosen one, or the ranking screen for this group. initData builds the list and binds it through
 * ProjectAdapter, and initListeners then attaches handlers to that adapter and to the ranking
 * button. Rows are looked up by position in the shared projects list.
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
import com.rensavan.memorytrainer.model.ProjectModel;

import java.util.ArrayList;

import callback.ItemClickListener;

/**
 * 闪记
 */
public class ProjectShanjiActivity extends NewBaseActivity {
    
    private RecyclerView recyclerView;
    private ProjectAdapter adapter;
    private ArrayList<ProjectModel> projects;
    private Button actionButton;
    /**
     * Kept so the title can be written straight to tvTitle instead of through the base class title
     * helper.
     */
    private TextView titleView;
    
    @Override
    protected int getLayoutId() {
        return R.layout.activity_project;
    }
    
    @Override
    protected void initViews() {
        titleView = (TextView) findViewById(R.id.tvTitle);
        // Sets the heading on the tvTitle view directly.
        titleView.setText("快速闪记");
        
        actionButton = (Button) findViewById(R.id.btnAction);
        actionButton.setVisibility(View.VISIBLE);
        actionButton.setText("排行榜");
        
        recyclerView = (RecyclerView) findViewById(R.id.rvProject);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }
    
    @Override
    protected void initData() {
        loadProjects();
        
        // loadProjects must already have filled projects, and this adapter must exist before
        // initListeners runs.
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
                ProjectModel model = projects.get(position);
                Intent intent = new Intent(ProjectShanjiActivity.this, 
                    model.activityClass);
                // Only the time value is sent, with no id, name or background, so the opened
                // activity is configured by this duration alone.
                intent.putExtra("modeSeconds", model.time);
                startActivity(intent);
            }
        });
        
        // 排行榜按钮
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ProjectShanjiActivity.this, 
                    SubRankActivity.class);
                intent.putExtra("idList", 
                    RankController.getInstance().buildShanjiModes());
                startActivity(intent);
            }
        });
    }
    
    private void loadProjects() {
        // Each entry sets time explicitly (4, 6, 8, 10 in order); an entry left without it would
        // send whatever default ProjectModel holds.
        projects = new ArrayList<>();
        
        ProjectModel model = new ProjectModel(2, "3秒闪记", 
            CameraMindTimerActivity.class);
        model.background = R.drawable.bg_nb_block_sage;
        model.time = 4;
        projects.add(model);
        
        ProjectModel model2 = new ProjectModel(3, "5秒闪记", 
            CameraMindTimerActivity.class);
        model2.background = R.drawable.bg_nb_block_rose;
        model2.time = 6;
        projects.add(model2);
        
        ProjectModel model3 = new ProjectModel(4, "7秒闪记", 
            CameraMindTimerActivity.class);
        model3.background = R.drawable.bg_nb_block_terracotta;
        model3.time = 8;
        projects.add(model3);
        
        ProjectModel model4 = new ProjectModel(5, "9秒闪记", 
            CameraMindTimerActivity.class);
        model4.background = R.drawable.bg_nb_block_blue;
        model4.time = 10;
        projects.add(model4);
    }
}
