/*
 * Dialog that shows a web page in a WebView, with two buttons whose text and click handling come
 * from the caller. The constructor finds the views, creates the WebView in code, adds it to the
 * container and starts loading the URL. The buttons act only through the listeners given to
 * setPositiveButton and setNegativeButton, since setUpViews and onClick do nothing.
 */
package com.rensavan.memorytrainer.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rensavan.memorytrainer.R;

public class WebViewDialog extends BaseDialog implements View.OnClickListener {
	private RelativeLayout webContainer;
	private WebView webView;
	private Button negativeButton;
	private Context context;
	private Button positiveButton;
	private String url;
	private LayoutInflater layoutInflater;
	private TextView titleView;

	public WebViewDialog(Context context, String url) {
		// Uses R.style.AppTheme as the dialog theme together with the layout.
		super(context, R.style.AppTheme, R.layout.dialog_webview);
		this.context = context;
		this.url=url;
		loadData();
		// Touching outside cancels this dialog, unlike the other BaseDialog subclasses here.
		setCanceledOnTouchOutside(true);
		setUpViews();
	}

	@Override
	public void loadData() {
		positiveButton = findViewById(R.id.btnPositive);
		negativeButton = findViewById(R.id.btnNegative);
		webContainer = findViewById(R.id.rlWebContainer);
		// Built from the application context and added to fill the container.
		webView = new WebView(context.getApplicationContext());
		webContainer.addView(webView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		// JavaScript is on for the loaded page, and scroll bars are hidden in both directions.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		webView.setVerticalScrollBarEnabled(false);
		webView.setHorizontalScrollBarEnabled(false);
		webView.loadUrl(url);
	}

	/**
	 * Returns this so the setters can be chained. The listener replaces any earlier one and must
	 * dismiss the dialog itself if needed.
	 */
	public WebViewDialog setNegativeButton(String text,
			View.OnClickListener listener) {
		this.negativeButton.setText(text);
		this.negativeButton.setOnClickListener(listener);
		return this;
	}

	public WebViewDialog setPositiveButton(String text,
			View.OnClickListener listener) {
		this.positiveButton.setText(text);
		this.positiveButton.setOnClickListener(listener);
		return this;
	}

	@Override
	public void setUpViews() {

	}

	@Override
	public void onClick(View view) {
	}
}
