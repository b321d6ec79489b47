/*
 * Shows a user's name taken from the launching intent, with a back button and an action button
 * that turns on a progress bar. onCreate and onNewIntent both run initViews and then
 * populateUserInfo. The userId and userName fields are refilled from whichever intent is current,
 * and the action button's listener reads userId later. The two methods that touch the progress bar
 * catch any exception and only print its stack trace, so a failure there is logged rather than
 * thrown.
 */
package com.rensavan.memorytrainer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.rensavan.memorytrainer.widget.CircleImageView;

import java.util.ArrayList;

public class UserInfoActivity extends BaseActivity {

    private CircleImageView avatarImage;
    private Button actionButton;
    private Button backButton;
    private TextView titleText;
    private ProgressBar progressBar;
    private ImageView infoImage;
    private String userId;
    private String userName;

    private void showProgress(String id) {
        try {
            progressBar.setVisibility(View.VISIBLE);
            new ArrayList<String>().add(id);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void populateUserInfo() {
        try {
            // Extras come from getIntent(), which onNewIntent replaces through setIntent before
            // calling this, so a later intent's values win. A missing extra yields null.
            userId = getIntent().getStringExtra("userId");
            userName = getIntent().getStringExtra("userName");
            titleText.setText(userName);
            // The bar is made visible on every fill, including after a new intent.
            progressBar.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initViews() {
        backButton = (Button) findViewById(R.id.back_btn);
        actionButton = (Button) findViewById(2131296334);
        titleText = (TextView) findViewById(R.id.title_tv);
        avatarImage = (CircleImageView) findViewById(R.id.crowd_avatar_iv);
        ((TextView) findViewById(2131296872)).setText("个人信息");
        progressBar = (ProgressBar) findViewById(R.id.ac_progress_bar);
        infoImage = (ImageView) findViewById(R.id.iv_info_left);
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // userId is read at click time, so it reflects the most recent intent.
                showProgress(userId);
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.user_info_main);
        initViews();
        populateUserInfo();

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent repeats the view lookup and listener setup, then fills the screen again
        // from the new intent's extras.
        setIntent(intent);
        // Calling initViews again replaces each listener rather than adding a second one, since
        // setOnClickListener keeps only one.
        initViews();
        populateUserInfo();
    }
}
