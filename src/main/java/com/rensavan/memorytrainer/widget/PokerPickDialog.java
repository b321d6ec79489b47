/*
 * Dialog that lays out a list of card models in four horizontal rows and reports the tapped card
 * to a TrainDataCallback. The constructor calls loadData, which finds the views, gives each row a
 * horizontal layout manager and sizes the window. The caller then chains setPokers to fill the
 * rows and setNegativeButton to label and wire the button. Cards go to rows by their position in
 * the input list, not by any field of the model.
 */
package com.rensavan.memorytrainer.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavan.memorytrainer.R;
import com.rensavan.memorytrainer.adapter.PokerAdapter;
import com.rensavan.memorytrainer.model.PokerModel;

import java.util.ArrayList;
import java.util.List;

import callback.TrainDataCallback;

/**
 * 扑克牌选择弹窗
 */
public class PokerPickDialog extends BaseDialog implements View.OnClickListener {

    private Activity activity;

    private Button negativeButton;

    private RecyclerView spadeList;
    private RecyclerView heartList;
    private RecyclerView clubList;
    private RecyclerView diamondList;

    private PokerAdapter spadeAdapter;
    private PokerAdapter heartAdapter;
    private PokerAdapter clubAdapter;
    private PokerAdapter diamondAdapter;

    public PokerPickDialog(Activity activity) {
        super(activity, R.style.Dialog_NoTitle, R.layout.dialog_poker_pick);
        this.activity = activity;

        loadData();

        setCanceledOnTouchOutside(false);
        setUpViews();
    }

    @Override
    public void loadData() {
        negativeButton = findViewById(R.id.btnNegative);

        spadeList = findViewById(R.id.rvSpade);
        heartList = findViewById(R.id.rvHeart);
        clubList = findViewById(R.id.rvClub);
        diamondList = findViewById(R.id.rvDiamond);

        spadeList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        heartList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        clubList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        diamondList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));

        // The window background is made transparent so that only the layout's own background
        // shows.
        Window window = this.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams params = window.getAttributes();
            // The width is 92% of the screen: on a 1080-pixel-wide screen that is 993.6, which the
            // cast truncates to 993. setLayout then applies the same size again.
            params.width = (int) (activity.getResources().getDisplayMetrics().widthPixels * 0.92);
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
            window.setLayout(params.width, params.height);
        }
    }

    @Override
    public void setUpViews() {

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Returns this so the call can be chained after the constructor. Whether a tap also closes the
     * dialog depends only on the listener passed in.
     */
    public PokerPickDialog setNegativeButton(String negative, View.OnClickListener listener) {
        this.negativeButton.setText(negative);
        this.negativeButton.setOnClickListener(listener);
        return this;
    }

    public PokerPickDialog setPokers(List<PokerModel> pokers, TrainDataCallback callback) {
        // A null or empty list leaves every row without an adapter.
        if (pokers == null || pokers.isEmpty()) return this;
        List<PokerModel> spades = new ArrayList<>();
        List<PokerModel> heart = new ArrayList<>();
        List<PokerModel> club = new ArrayList<>();
        List<PokerModel> diamond = new ArrayList<>();
        for (int i = 0; i < pokers.size(); i++) {
            PokerModel pokerModel = pokers.get(i);
            // Positions 0 to 12 fill the spade row, 13 to 25 the heart row, 26 to 38 the club row,
            // and everything from 39 on the diamond row. A 52-card list gives 13 per row, a
            // 54-card list puts 15 in the diamond row, and a 20-card list leaves the club and
            // diamond rows empty.
            if (i < 13) {
                spades.add(pokerModel);
            } else if (i < 26) {
                heart.add(pokerModel);
            } else if (i < 39) {
                club.add(pokerModel);
            } else {
                diamond.add(pokerModel);
            }
        }
        // Each call builds new adapters, replacing any set by an earlier call.
        spadeAdapter = new PokerAdapter(activity, spades, 1);
        heartAdapter = new PokerAdapter(activity, heart, 1);
        clubAdapter = new PokerAdapter(activity, club, 1);
        diamondAdapter = new PokerAdapter(activity, diamond, 1);
        spadeList.setAdapter(spadeAdapter);
        heartList.setAdapter(heartAdapter);
        clubList.setAdapter(clubAdapter);
        diamondList.setAdapter(diamondAdapter);
        // The tapped position is looked up in the row list its adapter was built from, so the
        // third heart card passes input element 15 to the callback. The callback must therefore be
        // non-null whenever a card can be tapped.
        spadeAdapter.setOnPokerClickListener(position -> callback.onResult(spades.get(position)));
        heartAdapter.setOnPokerClickListener(position -> callback.onResult(heart.get(position)));
        clubAdapter.setOnPokerClickListener(position -> callback.onResult(club.get(position)));
        diamondAdapter.setOnPokerClickListener(position -> callback.onResult(diamond.get(position)));
        return this;
    }
}
