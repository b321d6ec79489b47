/*
 * Shows the memory palace help text with the same header image as the list screen, reusing the
 * n-back help layout and its tvNBackHelp text view.
 */
package com.rensavan.memorytrainer.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.rensavan.memorytrainer.R;
import com.rensavan.memorytrainer.widget.CustomUrlTextView;
import com.rensavan.memorytrainer.util.ScreenUtil;

public class MemoryPalaceHelpActivity extends NewBaseActivity {

    private CustomUrlTextView helpTextView;
    private ImageView headImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_nback_help;
    }

    @Override
    protected void initData() {
        setTitleText(getResources().getString(R.string.help));
        helpTextView.setLinkColor(R.color.icon_blue);
        helpTextView.setUrlText(getResources().getString(R.string.memory_palace_help));

        // The header view is set visible explicitly, whatever the shared layout gives it. Its
        // height is width*792/2048 with integer division, so a 720 px wide screen gives 278 px.
        headImage.setVisibility(View.VISIBLE);
        // full screen width, keeping the 2048x792 aspect ratio of the image
        Glide.with(getApplicationContext())
                .load(R.drawable.mp_head)
                .override(ScreenUtil.getScreenWidth(getApplicationContext()), ScreenUtil.getScreenWidth(getApplicationContext())*792/2048)
                .into(headImage);
    }

    /**
     * Both views come from the shared layout. initData reads them, so this must run before
     * initData.
     */
    @Override
    protected void initViews() {
        helpTextView = findViewById(R.id.tvNBackHelp);
        headImage = findViewById(R.id.ivHead);
    }

    @Override
    protected void initListeners() {

    }
}
