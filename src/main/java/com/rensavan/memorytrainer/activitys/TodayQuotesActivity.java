/*
 * Shows the day's quote and its note over an illustration that starts blurred, plays the quote's
 * audio through a proxy URL, and shares a screenshot of the card. The text comes from the cached
 * quote when its dateline matches today; otherwise it comes from a request through
 * QuotesController. The audio helper is built around the seek bar. Every progress change past 70
 * lowers the blur over the cover until progress reaches the maximum, after which the cover stays
 * clear. initData relies on initViews having already bound progressBar and contentText.
 */
package com.rensavan.memorytrainer.activitys;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.ClipboardUtils;
import com.rensavan.memorytrainer.MyApplication;
import com.rensavan.memorytrainer.R;
import com.rensavan.memorytrainer.controller.QuotesController;
import com.rensavan.memorytrainer.model.QuotesModel;
import com.rensavan.memorytrainer.util.AppUtils;
import com.rensavan.memorytrainer.util.MediaPlayerHelper;
import com.rensavan.memorytrainer.util.ScreenUtil;
import com.rensavan.memorytrainer.util.TimeUtils;
import com.github.mmin18.widget.RealtimeBlurView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.garmetra.basebusiness.ShareManager;
import com.garmetra.basebusiness.util.AppLogger;
import com.garmetra.basebusiness.util.PrefsHelper;
import callback.FailureCallback;
import callback.TrainDataCallback;

import java.util.Random;

/**
 * 每天听一听
 */
public class TodayQuotesActivity extends NewBaseActivity {

    private RelativeLayout quotesLayout;
    private ImageView quotesImage;
    private ImageView beeImage;
    private ImageView animalImage;
    private ImageView qrCodeImage;
    private RealtimeBlurView coverBlurView;
    private LinearLayout operateLayout;
    private SeekBar progressBar;
    private Button shareButton;
    private Button playButton;
    private TextView contentText;

    private MediaPlayerHelper audioPlayer;
    private Animation shakeAnimation;
    private Bitmap shareBitmap;
    /**
     * Set once progress reaches the maximum; after that, progress changes no longer touch the
     * blur.
     */
    private boolean coverRevealed;
    /**
     * Null until a quote is loaded; the play and share paths both check it.
     */
    private QuotesModel quotes;

    public static final String TAG = "TodayQuotesActivity";

    /***********************************************show tip start****************************************************************/
    private void showListenTip(View clickView) {
        // The flag is stored right after the first display, so the tip appears only while that
        // preference is unset.
        if (!PrefsHelper.getInstance(getApplicationContext()).getBoolean("hasShowListenTip")) {
            AppLogger.showTip(TodayQuotesActivity.this, "听一听就会显示出来哦～～", clickView, Gravity.TOP, 0);
            PrefsHelper.getInstance(getApplicationContext()).putBoolean("hasShowListenTip", true);
        }
    }
    /***********************************************show tip end******************************************************************/

    /***********************************************request data start****************************************************************/
    private void loadTodayQuotes() {
        // A cached quote counts only when its dateline equals this yyyy-MM-dd string exactly; any
        // other value, such as a dateline from an earlier day, triggers a request.
        String dateString = TimeUtils.formatTime(System.currentTimeMillis(), "yyyy-MM-dd");
        quotes = QuotesController.getInstance().getCachedTodayQuotes(getApplicationContext());
        if (quotes != null && !TextUtils.isEmpty(quotes.getDateline()) && quotes.getDateline().contentEquals(dateString)) {
            // Content and note are separated by a blank line, and three trailing newlines follow
            // the note.
            contentText.setText(quotes.getContent() + "\n\n" + quotes.getNote() + "\n\n\n");
            return;
        }
        showLoadingDialog("加载中...");
        QuotesController.getInstance().requestTodayQuotes(getApplicationContext(), dateString, new TrainDataCallback() {
            @Override
            public void onResult(Object response) {
                dismissLoadingDialog();
                quotes = (QuotesModel) response;
                // A null result closes the dialog but leaves the text unchanged.
                if (quotes != null) {
                    contentText.setText(quotes.getContent() + "\n\n" + quotes.getNote() + "\n\n\n");
                }
            }
        }, new FailureCallback() {
            @Override
            public void onFailure() {
                // On failure, quotes still holds whatever the cache returned, possibly an earlier
                // day's entry, and the play and share paths use it.
                dismissLoadingDialog();
                AppUtils.showToast(getApplicationContext(), "数据加载失败，请重试～");
            }
        });
    }
    /***********************************************request data end****************************************************************/


    /***********************************************play media start***********************************************************/
    private void playAudio(String playUrl) {
        //代理
        String proxyUrl = MyApplication.getProxy(getApplicationContext()).getProxyUrl(playUrl);
        audioPlayer.play(proxyUrl);
    }
    /***********************************************play media end***********************************************************/

    private void shareQuotes() {
        // The card is captured between hiding the controls and restoring them, so the shared image
        // includes the QR code but not the buttons or the seek bar. Everything runs within this
        // one call, so the screen returns to its normal state before the next frame.
        operateLayout.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.INVISIBLE);
        qrCodeImage.setVisibility(View.VISIBLE);
        quotesImage.requestLayout();
        shareBitmap = ImageUtils.view2Bitmap(quotesLayout);
        operateLayout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        qrCodeImage.setVisibility(View.INVISIBLE);
        // When no quote is loaded, the share text falls back to an empty string.
        ShareManager.getInstance().shareImage(this,
                quotesLayout,
                "每天听一听",
                quotes != null ? quotes.getContent() : "",
                shareBitmap);
    }

    /**
     * Fades the button in over 800 ms and back out, repeating, after a 20 ms offset. The handler
     * clears it at 2000 ms: the first fade-in ends at 820 ms, the fade-out at 1620 ms, and the
     * second fade-in is 380 ms along when it stops.
     */
    private void blinkPlayButton() {
        Animation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(800);
        animation.setStartOffset(20);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setRepeatCount(Animation.INFINITE);//设置循环次数，有INFINITE和整数
        playButton.startAnimation(animation);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (playButton != null) {
                    playButton.clearAnimation();
                }
            }
        }, 2000);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(TodayQuotesActivity.this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        UMShareAPI.get(TodayQuotesActivity.this).release();
        shareBitmap = null;
        quotesImage = null;
        audioPlayer.release();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_quotes;
    }

    @Override
    protected void initData() {
        // progressBar must already be bound, so this depends on initViews having run first.
        audioPlayer = new MediaPlayerHelper(progressBar);
        loadTodayQuotes();
    }

    @Override
    protected void initViews() {
        setTitleText("每天听一听");
        quotesLayout = (RelativeLayout) findViewById(R.id.rlQuotes);
        quotesImage = (ImageView) findViewById(R.id.ivQuotes);
        beeImage = (ImageView) findViewById(R.id.ivBee);
        animalImage = (ImageView) findViewById(R.id.ivAnimal);
        qrCodeImage = (ImageView) findViewById(R.id.ivQRCode);
        coverBlurView = (RealtimeBlurView) findViewById(R.id.rbvCover);
        operateLayout = (LinearLayout) findViewById(R.id.llOperate);
        progressBar = (SeekBar) findViewById(R.id.sbProgress);
        shareButton = (Button) findViewById(R.id.btnShareFriend);
        playButton = (Button) findViewById(R.id.btnPlay);
        contentText = (TextView) findViewById(R.id.tvContentEn);
        shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake_vertical);
        int screenWidth = ScreenUtil.getScreenWidth(getApplicationContext());
        // Sizes the image to the screen width at a 1080:1412 ratio. Multiplying before dividing
        // keeps integer precision; for example, a 720 px width gives 720 * 1412 / 1080 = 941.
        int imageHeight = screenWidth * 1412 / 1080;
        ViewGroup.LayoutParams layoutParams = quotesImage.getLayoutParams();
        layoutParams.width = screenWidth;
        layoutParams.height = imageHeight;
        quotesImage.requestLayout();
        playButton.requestLayout();
        showListenTip(playButton);
        blinkPlayButton();
        // nextInt(55) yields 0 to 54, so one of the drawables pix_0 through pix_54 is looked up by
        // name.
        animalImage.setImageResource(getResources().getIdentifier("pix_" + (new Random().nextInt(55)), "drawable", getPackageName()));
    }

    @Override
    protected void initListeners() {
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getApplicationContext(), "today_quotes_share");
                shareQuotes();
            }
        });
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getApplicationContext(), "today_quotes_play");
                // Without a loaded quote, no audio plays, but the bee still shakes.
                if (quotes != null) {
                    playAudio(quotes.getTts());
                }
                beeImage.startAnimation(shakeAnimation);
            }
        });
        progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // fromUser is ignored, so progress set by the player and progress set by dragging
                // both count. With a max of 100, progress 80 gives a radius of (1 - 0.8) * 10 = 2,
                // and progress 100 gives 0 and marks the cover revealed. Values up to 70 leave the
                // radius as it was.
                if (progress > 70 && !coverRevealed) {
                    float blur = (1f - (((float) progress) / seekBar.getMax())) * 10;
                    AppUtils.logTagged(TAG, "progress:" + progress + ";blurRadius:" + blur + ";max:" + seekBar.getMax());
                    coverBlurView.setBlurRadius(blur);
                    if (progress == seekBar.getMax()) coverRevealed = true;
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        contentText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Copies the whole displayed text, including the note and the trailing newlines;
                // returning false leaves the long press unconsumed.
                ClipboardUtils.copyText(contentText.getText().toString());
                AppUtils.showToast(getApplicationContext(), "听一听内容复制成功");
                return false;
            }
        });
    }
}
