/*
 * Shows a fixed web page in a WebView with JavaScript enabled, with a progress dialog that closes
 * when loading reports 100 percent. Load errors show a short toast with the error description, and
 * the back button finishes the activity.
 */
package com.rensavan.memorytrainer;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.Toast;

public class WeiboActivity extends BaseActivity {

    private WebView webView;
    private Button backButton;
    ProgressDialog progressDialog;

    private void showLoading() {
        progressDialog.setMessage("Loading...");
        progressDialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 创建进度
        getWindow().requestFeature(Window.FEATURE_PROGRESS);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.weibo);

        // The dialog is created before the page load starts, so onProgressChanged always has a
        // dialog to dismiss.
        progressDialog = new ProgressDialog(this);

        // 初始化控件
        this.webView = findViewById(R.id.wb_wv);
        this.backButton = findViewById(R.id.btn_weibo_back);

        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WeiboActivity.this.finish();
            }
        });

        // 设置javascript
        WebSettings webSettings = this.webView.getSettings();
        webSettings.setJavaScriptEnabled(true);

        // 设置进度变化
        this.webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                // Only a progress of exactly 100 closes the dialog; lower values are ignored.
                if (newProgress == 100) {
                    WeiboActivity.this.progressDialog.dismiss();
                }
            }
        });
        // 加载错误提示
        final Activity activity = this;
        this.webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                Toast.makeText(activity, "Oh no! " + description, Toast.LENGTH_SHORT).show();
            }
        });

        webView.loadUrl("http://m.weibo.cn/u/1234567890");
        // loadUrl only starts an asynchronous load, so the loading dialog is shown after it and
        // closed by the progress callback.
        showLoading();
    }
}
