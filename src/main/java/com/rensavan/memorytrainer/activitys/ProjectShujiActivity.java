/*
 * Lists the number-memory exercises and opens the chosen one or the ranking screen for this group.
 * The AdManager check decides two things: whether the two number-space entries are added to the
 * list, and whether the ranking button is shown. initData builds the list and binds it through
 * ProjectAdapter, and initListeners then hooks the row click and the button. Because the list can
 * have two or four rows, the same position can map to different exercises.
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
import com.rensavan.memorytrainer.util.AdManager;

import java.util.ArrayList;

import callback.ItemClickListener;

/**
 * 数字记忆
 */
public class ProjectShujiActivity extends NewBaseActivity {
    
    private RecyclerView recyclerView;
    private ProjectAdapter adapter;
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
        titleView.setText("数字记忆");
        
        actionButton = (Button) findViewById(R.id.btnAction);
        // INVISIBLE rather than GONE keeps the button's space in the layout while hiding it.
        actionButton.setVisibility(
            AdManager.shouldShowBaiduAd(getApplicationContext()) 
                ? View.INVISIBLE : View.VISIBLE);
        actionButton.setText("排行榜");
        
        recyclerView = (RecyclerView) findViewById(R.id.rvProject);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }
    
    @Override
    protected void initData() {
        loadProjects();
        
        // Shares the list just built, so the row count is 2 or 4 depending on the AdManager check.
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
                // The position is resolved against the current list: with the number-space entries
                // present, position 2 is 随机数字 (id 2); without them it is position 0.
                ProjectModel model = projects.get(position);
                Intent intent = new Intent(ProjectShujiActivity.this, 
                    model.activityClass);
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
                Intent intent = new Intent(ProjectShujiActivity.this, 
                    SubRankActivity.class);
                intent.putExtra("idList", 
                    RankController.getInstance().buildDigitModes());
                startActivity(intent);
            }
        });
    }
    
    private void loadProjects() {
        projects = new ArrayList<>();
        
        // Evaluated again here, separately from the call in initViews, so the list contents and
        // the button visibility each follow their own call.
        if (!AdManager.shouldShowBaiduAd(getApplicationContext())) {
            ProjectModel numModel = new ProjectModel(6, "数字空间", 
                NumMemoryActivity.class);
            numModel.background = R.drawable.bg_nb_block_sage;
            projects.add(numModel);
            
            // Shares id 6 with the previous entry; only the activity class tells them apart, so id
            // alone cannot identify a row here.
            ProjectModel numModel2 = new ProjectModel(6, "数字空间挑战", 
                NumMemoryChallengeActivity.class);
            numModel2.background = R.drawable.bg_nb_block_rose;
            projects.add(numModel2);
        }
        
        // Built with the no-argument constructor and fields assigned one by one; fields not
        // assigned keep whatever that constructor leaves.
        ProjectModel model = new ProjectModel();
        model.id = 2;
        model.name = "随机数字";
        model.activityClass = ProjectCharActivity.class;
        model.background = R.drawable.bg_nb_block_terracotta;
        projects.add(model);
        
        ProjectModel model2 = new ProjectModel();
        model2.id = 1;
        model2.name = "二进制数字";
        model2.activityClass = ProjectCharActivity.class;
        model2.background = R.drawable.bg_nb_block_blue;
        projects.add(model2);
    }
}
