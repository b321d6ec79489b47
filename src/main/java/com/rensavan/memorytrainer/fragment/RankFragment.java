/*
 * Shows one board's first page and the player's own place, fetched by two independent requests
 * through RankController when the data loads. The board type lives in the fragment arguments, set
 * by setRankType before the fragment is shown. Both callbacks check rootView first, so a reply
 * that arrives after the view is gone changes nothing.
 */
package com.rensavan.memorytrainer.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.rensavan.memorytrainer.R;
import com.rensavan.memorytrainer.adapter.RankAdapter;
import com.rensavan.memorytrainer.controller.RankController;
import com.rensavan.memorytrainer.model.RankModel;

import java.util.ArrayList;
import java.util.List;

/**
 * One leaderboard page: the first page of the board named by the rank type, and below it the
 * logged-in player's own place on that board.
 */
public class RankFragment extends BaseFragment {

    private static final String KEY_RANK_TYPE = "rankType";
    /**
     * Only page 1 is requested with this size; there is no paging beyond it.
     */
    private static final int PAGE_SIZE = 50;

    private RecyclerView rankList;
    private TextView emptyView;
    private TextView myRankView;
    private final List<RankModel> ranks = new ArrayList<>();
    private RankAdapter adapter;

    /**
     * Kept in the arguments, so the page still knows its board when it is recreated.
     */
    public void setRankType(String rankType) {
        // setArguments throws once the fragment is added and its state saved, so call this before
        // adding it. getRankType needs it to have been called.
        Bundle args = new Bundle();
        args.putString(KEY_RANK_TYPE, rankType);
        setArguments(args);
    }

    private String getRankType() {
        return getArguments().getString(KEY_RANK_TYPE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_rank;
    }

    @Override
    protected void onRootViewCreated(View rootView) {
        rankList = findView(R.id.rvRank);
        emptyView = findView(R.id.tvRankEmpty);
        myRankView = findView(R.id.tvMyRank);
        rankList.setLayoutManager(new LinearLayoutManager(context));
        adapter = new RankAdapter(context, ranks);
        rankList.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // The empty view starts with a loading text and stays visible until a successful reply
        // with rows hides it.
        emptyView.setText("加载中...");
        RankController.getInstance().fetchRankList(context, getRankType(), 1, PAGE_SIZE, new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                if (rootView == null) {
                    return;
                }
                ranks.clear();
                ranks.addAll(RankController.getInstance().parseRankList(String.valueOf(response)));
                adapter.notifyDataSetChanged();
                // The empty hint is set before the visibility check so that, when the list is
                // empty, the loading text is replaced.
                emptyView.setText("暂无排名，快去训练上榜吧～");
                emptyView.setVisibility(ranks.isEmpty() ? View.VISIBLE : View.GONE);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (rootView != null) {
                    // Only the text changes on error, so the view that showed the loading text
                    // stays visible with the failure message.
                    emptyView.setText("排行榜加载失败，请稍后重试～");
                }
            }
        });

        // Without a login nothing is fetched and the login hint stays.
        myRankView.setText("登录后可查看我的排名");
        RankController.getInstance().fetchUserRank(context, getRankType(), new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                if (rootView == null) {
                    return;
                }
                RankModel mine = RankController.getInstance().parseUserRank(String.valueOf(response));
                // A rank of 0 or less counts as not on the board.
                if (mine.getRank() > 0) {
                    float score = mine.getScore();
                    myRankView.setText("我的排名：第" + mine.getRank() + "名    成绩："
                            + (score % 1.0 == 0 ? String.valueOf((int) score) : String.valueOf(score)));
                } else {
                    myRankView.setText("我的排名：暂未上榜");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (rootView != null) {
                    myRankView.setText("我的排名：获取失败");
                }
            }
        });
    }
}
