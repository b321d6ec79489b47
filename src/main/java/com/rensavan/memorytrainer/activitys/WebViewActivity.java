/*
 * Displays either a remote page or an HTML string in a WebView that is built in code and added to
 * a container layout. Static doIntent overloads pack options into intent extras, and parseIntent
 * reads them back into fields. initData then picks the mode: loadHtmlContent when a content extra
 * was present, loadUrlPage otherwise. In URL mode, WebClient switches between the page and a
 * tap-to-retry loading view through the shared loadError flag, and ChromeClient drives the
 * progress bar and, optionally, the title. Back first walks the web history and finishes with
 * RESULT_CODE once none is left.
 */
package com.rensavan.memorytrainer.activitys;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.rensavan.memorytrainer.R;
import com.rensavan.memorytrainer.util.AppUtils;

import java.util.HashMap;

/**
 * 网页
 *
 */
public class WebViewActivity extends NewBaseActivity implements View.OnClickListener {
    /**
     * Request code used by doIntentForResult; the screen sets RESULT_CODE whenever it closes
     * through back handling or the close button.
     */
    public static final int REQUEST_CODE = 100;
    public static final int RESULT_CODE = 200;

    private static final String TAG = "WebViewActivity";

    private WebView webView;
    private ProgressBar progressBar;
    private LinearLayout loadingView;
    private RelativeLayout webContainer;
    private ImageButton backButton;
    private RelativeLayout adContainer;

    private String title;
    private String content;
    private String url;

    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_CONTENT = "content";
    private static final String EXTRA_URL = "url";
    private static final String EXTRA_USE_WEB_TITLE = "is_use_web_title";
    private static final String EXTRA_SHOW_IMAGE_HINT = "showImageHint";
    private static final String EXTRA_SHOW_AD = "isShowAd";
    private static final String EXTRA_LISTENER = "listener";
    /**
     * Set by WebClient's error callbacks and read in onPageFinished to keep the retry view
     * showing.
     */
    private boolean loadError = false;
    private boolean useWebTitle = false;
    private boolean showImageHint = false;

    /**
     * Page titles keyed by page URL, filled only when useWebTitle is on and reapplied when a page
     * reaches full progress.
     */
    private HashMap<String, String> titleByUrl = new HashMap<>();
    /**
     * Set only in parseIntent, never cleared; it chooses HTML mode over URL mode in initData.
     */
    private boolean hasContent = false;

    private boolean showAd = false;

    /**
     * 解析Intent
     *
     */
    private void parseIntent() {
        try {
            Intent intent = getIntent();
            // Each field is overwritten only when its extra is present, so on a new intent any
            // missing extras keep the values from the previous one.
            if (intent.hasExtra(EXTRA_URL)) {
                this.url = intent.getStringExtra(EXTRA_URL);
            }
            if (intent.hasExtra(EXTRA_TITLE)) {
                this.title = intent.getStringExtra(EXTRA_TITLE);
            }
            if (intent.hasExtra(EXTRA_USE_WEB_TITLE)) {
                this.useWebTitle = intent.getBooleanExtra(EXTRA_USE_WEB_TITLE, false);
            }
            if (intent.hasExtra(EXTRA_CONTENT)) {
                this.hasContent = true;
                this.content = intent.getStringExtra(EXTRA_CONTENT);
            }
            if (intent.hasExtra(EXTRA_SHOW_IMAGE_HINT)) {
                this.showImageHint = intent.getBooleanExtra(EXTRA_SHOW_IMAGE_HINT, false);
            }

            if (intent.hasExtra(EXTRA_SHOW_AD)) {
                this.showAd = intent.getBooleanExtra(EXTRA_SHOW_AD, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Handles both the back key and the end of web history: with history, it first runs the page's
     * androidGetInfo() script and goes back 250 ms later; without history, it finishes at once.
     */
    private void goBackOrFinish() {
        try {
            if (webView.canGoBack()) {
                webView.loadUrl("javascript:androidGetInfo()");

                // The Handler is created on the main thread here, so the delayed check also runs
                // there. canGoBack is asked again because history can change during the delay.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (webView.canGoBack()) {
                            webView.goBack();
                        } else {
                            setResult(RESULT_CODE);
                            finish();
                        }
                    }
                }, 250);
            } else {
                setResult(RESULT_CODE);
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * http网络请求
     *
     */
    private void loadUrlPage() {
        try {
            // A fixed title is shown only when page titles are not wanted and the extra is
            // non-empty; otherwise a single space holds the place until onReceivedTitle sets one.
            if (!this.useWebTitle && !TextUtils.isEmpty(this.title)) {
                setTitleText(this.title);
            } else {
                setTitleText(" ");
            }

            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
            webView.setVerticalScrollBarEnabled(false);
            webView.setHorizontalScrollBarEnabled(false);

            // WebClient is set before loadUrl so that this first load already drives the loading
            // and error views.
            webView.setWebViewClient(new WebClient());
            webView.loadUrl(this.url);
            webView.setWebChromeClient(new ChromeClient());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * html显示文本类的内容
     *
     */
    private void loadHtmlContent() {
        try {
            setTitleText(this.title);
            // With a null base URL the string is shown as given; no WebClient is set in this mode,
            // so the loading and error views and the progress bar are not updated.
            webView.loadDataWithBaseURL(null, this.content, "text/html", "utf-8", null);


            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
            webView.setVerticalScrollBarEnabled(false);
            webView.setHorizontalScrollBarEnabled(false);

            webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
            webView.setWebChromeClient(new WebChromeClient());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 展示文本内容
     */
    public static void doIntent(Context context, String content) {
        // The title is set to an empty string, so the content mode shows a blank title. SINGLE_TOP
        // lets an instance already on top take the new content through onNewIntent.
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(EXTRA_TITLE, "");
        intent.putExtra(EXTRA_CONTENT, content);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }


    /**
     * Needs an Activity so the result can come back with REQUEST_CODE.
     */
    public static void doIntentForResult(Activity fromActivity, String url, boolean useWebTitle) {
        Intent intent = new Intent(fromActivity, WebViewActivity.class);
        intent.putExtra(EXTRA_USE_WEB_TITLE, useWebTitle);
        intent.putExtra(EXTRA_URL, url);
        fromActivity.startActivityForResult(intent, REQUEST_CODE);
    }


    /**
     * Opens the URL outside the app; NEW_TASK allows starting from a non-Activity context.
     * Failures such as no matching app are only printed.
     */
    public static void doJumpBrowser(Context context, String url) {
        try {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onBackPressed() {
        goBackOrFinish();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Closes right away without walking the web history, unlike the back key.
            case R.id.btnBack:
                setResult(RESULT_CODE);
                finish();
                break;
            // Tapping the loading view retries: it clears the error flag and reloads; the case
            // then falls through to default, which does nothing.
            case R.id.llLoadingView:
                if (webView != null) {
                    this.loadError = false;
                    webView.reload();
                }
            default:
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // The WebView is detached from its parent before destroy is called.
            webContainer.removeView(webView);
            webView.destroy();
            if (titleByUrl != null) {
                titleByUrl.clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onNewIntent(Intent intent) {
        // The new intent's content or URL is read and loaded.
        setIntent(intent);
        // parseIntent merges the new extras over the current fields, as noted there.
        initData();
        super.onNewIntent(intent);
    }


    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview;
    }


    @Override
    protected void initData() {
        // Extras must be read first, because hasContent decides which loader runs.
        parseIntent();

        if (hasContent) {
            loadHtmlContent();
        } else {
            loadUrlPage();
        }
    }

    @Override
    protected void initViews() {
        webContainer = (RelativeLayout) findViewById(R.id.rl_webview_parent);
        // Created with the application context rather than the activity and sized to fill the
        // container.
        webView = new WebView(getApplicationContext());
        webContainer.addView(webView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));

        progressBar = (ProgressBar) findViewById(R.id.pbLoadProgress);
        loadingView = (LinearLayout) findViewById(R.id.llLoadingView);

        backButton = (ImageButton) findViewById(R.id.btnBack);
        if (backButton != null) {
            backButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_close));
            backButton.setOnClickListener(this);
        }

        adContainer = (RelativeLayout) findViewById(R.id.rlAd);
        adjustNavigationBar(null, adContainer);
    }

    @Override
    protected void initListeners() {
        // Makes the loading view act as the retry control handled in onClick.
        loadingView.setOnClickListener(this);
    }


    /**
     * Same as the three-argument form, with the image-hint flag added to the extras.
     */
    public static void doIntentForResult(Activity fromActivity, String url, boolean useWebTitle, boolean showImageHint) {
        Intent intent = new Intent(fromActivity, WebViewActivity.class);
        intent.putExtra(EXTRA_USE_WEB_TITLE, useWebTitle);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_SHOW_IMAGE_HINT, showImageHint);
        fromActivity.startActivityForResult(intent, REQUEST_CODE);
    }


    /**
     * Shows the given fixed title, because no use-web-title extra is added and the flag stays
     * false.
     */
    public static void doIntent(Context context, String url, String title) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_URL, url);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    public static void doIntent(Context context, String url, boolean useWebTitle) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(EXTRA_USE_WEB_TITLE, useWebTitle);
        intent.putExtra(EXTRA_URL, url);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    /**
     * Also passes the ad flag, which parseIntent stores in showAd.
     */
    public static void doIntent(Context context, String url, boolean useWebTitle, boolean isShowAd) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(EXTRA_USE_WEB_TITLE, useWebTitle);
        intent.putExtra(EXTRA_SHOW_AD, isShowAd);
        intent.putExtra(EXTRA_URL, url);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    /**
     * WebViewClient
     */
    private class WebClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

            // Showing the container at every page start means a retry after an error reveals the
            // page area again.
            webContainer.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            // loadError decides which view shows when loading ends. It holds for this load only,
            // so it is reset here (and by the retry tap).
            if (!loadError) {
                loadingView.setVisibility(View.GONE);
                webContainer.setVisibility(View.VISIBLE);
            } else {
                loadingView.setVisibility(View.VISIBLE);
                webContainer.setVisibility(View.GONE);
            }
            loadError = false;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            try {
                AppUtils.logTagged(TAG, "shouldOverrideUrlLoading url:" + url);
                // If the default handling throws, the method returns true, which stops the WebView
                // from loading that URL.
                return super.shouldOverrideUrlLoading(view, url);
            } catch (Exception e) {
                e.printStackTrace();
                return true;
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            try {
                // Marks this load as failed, so onPageFinished keeps the retry view instead of the
                // page.
                WebViewActivity.this.loadError = true;

                webContainer.setVisibility(View.GONE);
                loadingView.setVisibility(View.VISIBLE);

                // Puts back the title from the intent, if one was given, in place of any web
                // title.
                if (!TextUtils.isEmpty(WebViewActivity.this.title)) {
                    setTitleText(WebViewActivity.this.title);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @TargetApi(Build.VERSION_CODES.FROYO)
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // The default handling cancels the load; the flag makes onPageFinished show the retry
            // view.
            super.onReceivedSslError(view, handler, error);
            WebViewActivity.this.loadError = true;
        }
    }


    /**
     * WebChromeClient
     */
    private class ChromeClient extends WebChromeClient {

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // Empty titles are skipped, so a page without a title keeps the current heading.
            if (WebViewActivity.this.useWebTitle && !TextUtils.isEmpty(title)) {
                setTitleText(title);
                titleByUrl.put(view.getUrl(), title);
            }
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);

            // For example, progress 40 shows the bar at 40. At 100 the bar hides, the page takes
            // focus and, in web-title mode, the title cached for the current URL is applied.
            if (newProgress == 100) {
                progressBar.setVisibility(View.GONE);
                webView.requestFocus();
                if (useWebTitle) {
                    setTitleText(titleByUrl.get(view.getUrl()));
                }
            } else {
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(newProgress);
            }
        }
    }
}
