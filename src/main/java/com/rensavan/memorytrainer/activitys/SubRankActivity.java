/*
 * Shows a ranking page with one tab per entry of a JSON array passed in the idList intent extra,
 * where each entry gives a tab name and a rank id. loadTabs turns the array into parallel lists of
 * titles and RankFragments. A ViewPager2 adapter serves pages from the fragment list, and
 * TabLayoutMediator labels the tabs from the title list.
 */
package com.rensavan.memorytrainer.activitys;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.rensavan.memorytrainer.R;
import com.rensavan.memorytrainer.fragment.RankFragment;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 排行榜子页面
 */
public class SubRankActivity extends NewBaseActivity {

    private TabLayout tabLayout;
    private ViewPager2 viewPager;

    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();

    /**
     * Any exception stops parsing but keeps the tabs already added. Each title is added before its
     * id is read, so an entry lacking an id leaves one extra title: for three entries where the
     * third has no id, titles holds 3 and fragments holds 2.
     */
    private void loadTabs() {
        String tabs = getIntent().getStringExtra("idList");
        try {
            JSONArray array = new JSONArray(tabs);
            for (int i = 0; i < array.length(); i++) {
                JSONObject tab = array.getJSONObject(i);
                titles.add(tab.getString("name"));
                RankFragment fragment = new RankFragment();
                fragment.setRankType(tab.getString("id"));
                fragments.add(fragment);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sub_rank;
    }

    @Override
    protected void initData() {
        loadTabs();
        viewPager.setAdapter(new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                // A new fragment each time, with the rank type of the one built in loadTabs: the
                // pager asks again for a page it has dropped.
                Fragment fragment = new RankFragment();
                fragment.setArguments(new Bundle(fragments.get(position).getArguments()));
                return fragment;
            }

            @Override
            public int getItemCount() {
                // The page count comes from fragments, so in that case only 2 tabs appear and the
                // extra title is never read.
                return fragments.size();
            }
        });

        //绑定
        new TabLayoutMediator(tabLayout, viewPager, (tab, position) -> tab.setText(titles.get(position))).attach();
    }

    @Override
    protected void initViews() {
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        viewPager = (ViewPager2) findViewById(R.id.viewPager2);
        setTitleText("排行榜");
    }

    @Override
    protected void initListeners() {

    }
}
