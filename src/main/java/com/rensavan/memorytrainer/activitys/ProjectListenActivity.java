/*
 * Lists the three listening exercises and routes the user either into a chosen exercise or to a
 * ranking screen. initData preloads the numbered and alphabet sounds, builds the project list and
 * binds it to a vertical RecyclerView through ProjectAdapter. initListeners then attaches a
 * row-click handler and a ranking-button handler to that adapter and button, so it depends on
 * initData having already run. The projects list is shared by the adapter and the click handler,
 * which looks rows up by position.
 */
package com.rensavan.memorytrainer.activitys;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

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
 * 听力记忆
 */
public class ProjectListenActivity extends NewBaseActivity {
    
    private RecyclerView recyclerView;
    private ProjectAdapter adapter;
    /**
     * Filled once by loadProjects and passed to the adapter; click positions index this same list,
     * so its order must match the rows shown.
     */
    private ArrayList<ProjectModel> projects;
    private Button actionButton;
    
    @Override
    protected int getLayoutId() {
        return R.layout.activity_project;
    }
    
    @Override
    protected void initViews() {
        setTitleText("听觉记忆");
        
        actionButton = (Button) findViewById(R.id.btnAction);
        actionButton.setText("排行榜");
        actionButton.setVisibility(View.VISIBLE);
        
        recyclerView = (RecyclerView) findViewById(R.id.rvProject);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }
    
    @Override
    protected void initData() {
        // Loads the sounds through the SoundPlayer singleton with the application context before
        // the list exists, so a listening exercise opened from here can use them.
        com.rensavan.memorytrainer.sound.SoundPlayer.getInstance(
            getApplicationContext()).loadNumberedSounds();
        com.rensavan.memorytrainer.sound.SoundPlayer.getInstance(
            getApplicationContext()).loadAlphabetSounds();
        
        loadProjects();
        
        // Needs loadProjects to have run first, and the adapter must exist before initListeners
        // registers the row listener on it.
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
                Intent intent = new Intent(ProjectListenActivity.this, 
                    model.activityClass);
                // Every entry opens ProjectCharActivity, so this id (9, 10 or 11) is what
                // distinguishes the exercise; name and background travel with it.
                intent.putExtra("id", model.id);
                intent.putExtra("name", model.name);
                intent.putExtra("background", model.background);
                startActivity(intent);
            }
        });
        
        // 排行榜按钮
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ProjectListenActivity.this, 
                    SubRankActivity.class);
                // The ranking screen receives the mode list built by RankController for the
                // listening exercises rather than any single project id.
                intent.putExtra("idList", 
                    RankController.getInstance().buildListenModes());
                startActivity(intent);
            }
        });
    }
    
    private void loadProjects() {
        // The list is rebuilt from scratch, so calling loadProjects again replaces the list object
        // that the adapter was given rather than updating it.
        projects = new ArrayList<>();
        
        ProjectModel model = new ProjectModel(9, "听二进制数字", 
            ProjectCharActivity.class);
        model.background = R.drawable.bg_nb_block_sage;
        projects.add(model);
        
        ProjectModel model2 = new ProjectModel(10, "听随机数字", 
            ProjectCharActivity.class);
        model2.background = R.drawable.bg_nb_block_rose;
        projects.add(model2);
        
        ProjectModel model3 = new ProjectModel(11, "听字母", 
            ProjectCharActivity.class);
        model3.background = R.drawable.bg_nb_block_terracotta;
        projects.add(model3);
    }
}
