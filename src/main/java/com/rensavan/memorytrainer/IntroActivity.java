/*
 * Shows the training help screen as three tabs, each pairing an inflated header holding a title
 * with a content view from the intro layout. initViews has to assign tabHost before initData calls
 * setupTabs, because setup and addTab both run on that field.
 */
package com.rensavan.memorytrainer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.rensavan.memorytrainer.activitys.NewBaseActivity;
import com.rensavan.memorytrainer.util.AppUtils;

public class IntroActivity extends NewBaseActivity {
	private static final String TAG = "IntroActivity";

	private TabHost tabHost;
	private AppUtils helper;

	String[] tabTitles = { "记忆力", "训练说明","双 n-back" };
	View indicator1;
	View indicator2;
	View indicator3;
	View tabIndicators[] = {indicator1,indicator2,indicator3};

	/**
	 * Content ids line up by index with tabTitles and tabIndicators, and all three arrays hold
	 * three entries that setupTabs walks together.
	 */
	int tabContentIds[] = {R.id.tab1,R.id.tab2, R.id.tab3};

	private RelativeLayout rootLayout;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	private void setupTabs() {
		// A TabHost found by id needs setup() before any addTab call.
		tabHost.setup();
		for (int i = 0; i < tabIndicators.length; i++) {
			tabIndicators[i] =  LayoutInflater.from(this).inflate(R.layout.tabwidget, null);
			TextView text = (TextView) tabIndicators[i].findViewById(R.id.tv_title);
			text.setText(tabTitles[i]);
			// Each tab's title also serves as its tag.
			tabHost.addTab(tabHost.newTabSpec(tabTitles[i]).setIndicator(tabIndicators[i])
					.setContent(tabContentIds[i]));
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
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
		return R.layout.intro;
	}

	@Override
	protected void initData() {
		setTitleText("训练说明");
		
		helper = new AppUtils(this);
		setupTabs();
	}

	@Override
	protected void initViews() {
		tabHost = (TabHost)findViewById(R.id.tabhost);
	}

	@Override
	protected void initListeners() {
		 
	}
}
