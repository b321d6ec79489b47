/*
 * Presents the six text-memory exercises in a vertical RecyclerView and opens either the selected
 * exercise or the ranking screen for this group. initData fills the projects list and binds
 * ProjectAdapter to it. initListeners wires the row click and the ranking button, and it relies on
 * the adapter already existing. Each row opens ProjectCharActivity, so the id extra decides which
 * exercise runs.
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
 * 文字记忆
 */
public class ProjectScriptActivity extends NewBaseActivity {
    
    private RecyclerView recyclerView;
    private ProjectAdapter adapter;
    /**
     * Shared by the adapter and the click listener; a click position is an index into this list,
     * not an id.
     */
    private ArrayList<ProjectModel> projects;
    private Button actionButton;
    
    @Override
    protected int getLayoutId() {
        return R.layout.activity_project;
    }
    
    @Override
    protected void initViews() {
        setTitleText("文字记忆");
        
        actionButton = (Button) findViewById(R.id.btnAction);
        actionButton.setText("排行榜");
        actionButton.setVisibility(View.VISIBLE);
        
        recyclerView = (RecyclerView) findViewById(R.id.rvProject);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }
    
    @Override
    protected void initData() {
        loadProjects();
        
        // The adapter shares this list, so loadProjects must run before this line.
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
                // Position follows list order, not id: position 3 holds id 5 (成语记忆) because id 6
                // was added before it.
                ProjectModel model = projects.get(position);
                Intent intent = new Intent(ProjectScriptActivity.this, 
                    model.activityClass);
                // The id is the only extra that varies the exercise, since every entry targets the
                // same activity class.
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
                Intent intent = new Intent(ProjectScriptActivity.this, 
                    SubRankActivity.class);
                // Passes RankController's char-mode list so the ranking screen covers this whole
                // group.
                intent.putExtra("idList", 
                    RankController.getInstance().buildCharModes());
                startActivity(intent);
            }
        });
    }
    
    /**
     * Ids are added in the order 3, 4, 6, 5, 7, 8; the display order is this insertion order, and
     * each entry gets its own background drawable.
     */
    private void loadProjects() {
        projects = new ArrayList<>();
        
        ProjectModel model = new ProjectModel(3, "字母记忆", 
            ProjectCharActivity.class);
        model.background = R.drawable.bg_nb_block_sage;
        projects.add(model);
        
        ProjectModel model2 = new ProjectModel(4, "省份记忆", 
            ProjectCharActivity.class);
        model2.background = R.drawable.bg_nb_block_rose;
        projects.add(model2);
        
        ProjectModel model3 = new ProjectModel(6, "国家记忆", 
            ProjectCharActivity.class);
        model3.background = R.drawable.bg_nb_block_terracotta;
        projects.add(model3);
        
        ProjectModel model4 = new ProjectModel(5, "成语记忆", 
            ProjectCharActivity.class);
        model4.background = R.drawable.bg_nb_block_yellow;
        projects.add(model4);
        
        ProjectModel model5 = new ProjectModel(7, "词汇记忆", 
            ProjectCharActivity.class);
        model5.background = R.drawable.bg_nb_block_teal;
        projects.add(model5);
        
        ProjectModel model6 = new ProjectModel(8, "名人记忆", 
            ProjectCharActivity.class);
        model6.background = R.drawable.bg_nb_block_lilac;
        projects.add(model6);
    }
}
