/*
 * Shows a full-screen launch ad and then closes itself. onCreate binds both ad containers and
 * starts the flow: during the new-user period no ad is requested, and a background timer closes
 * the page after minDisplayMs unless a touch ends it sooner. Otherwise the TT SDK is initialised
 * if needed, and showSplashAd picks TT when AdManager reports the cooldown is over, or GDT when it
 * is not; a TT load failure falls back to GDT. Ad close, render failure, GDT dismissal, no GDT ad,
 * a start-up exception or returning after a pause all end in finishSplash.
 */
package com.rensavan.memorytrainer.activitys;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.rensavan.memorytrainer.R;
import com.rensavan.memorytrainer.controller.PreferenceStore;
import com.rensavan.memorytrainer.gdt.GdtController;
import com.rensavan.memorytrainer.ttad.AdManagerHolder;
import com.rensavan.memorytrainer.ttad.AdScreenHelper;
import com.rensavan.memorytrainer.ttad.AdUnitIds;
import com.rensavan.memorytrainer.util.AdManager;
import com.rensavan.memorytrainer.util.AppUtils;
import com.rensavan.memorytrainer.util.ScreenUtil;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.umeng.analytics.MobclickAgent;

/**
 * 开屏广告页:
 *              1.初始化穿山甲广告SDK
 *              2.加载开屏广告，渲染成功后将View显示到FrameLayout中进行展示，加载失败时改用广点通开屏广告
 *              3.广告关闭或出错时结束开屏页
 *
 */
public class AdSplashActivity extends Activity {

	/**
	 * Tag for AppUtils.logTagged in this class.
	 */
	private static final String TAG = "AdSplashActivity";

	//开屏广告加载超时时间（毫秒）
	private static final int SPLASH_TIMEOUT_MS = 5 * 1000;

	/**
	 * Load listener; createTtCallbacks builds a new one before each loadSplashAd call.
	 */
	private TTAdNative.CSJSplashAdListener tt_AdLoadListener;
	/**
	 * Set only when a TT ad renders; onDestroy uses it to destroy the ad's mediation manager.
	 */
	private CSJSplashAd mSplashAd;

	/**
	 * Attached to the rendered ad so that closing the ad finishes this page.
	 */
	private CSJSplashAd.SplashAdListener tt_SplashInteractionListener;
	/**
	 * Volatile because onTouchEvent clears it on the UI thread while timeoutThread reads it on its
	 * own thread; once false, the loop exits at its next check.
	 */
	protected volatile boolean countingDown = true;
	/** 最小展示时间（毫秒） */
	protected int minDisplayMs = 1000;
	/** 页面暂停后置为true，恢复时直接结束开屏页 */
	public boolean forceGoMain = false;

	private FrameLayout gdtAdContainer;
	private SplashAD gdtAd;

	private boolean hasGetTtAdCallBack = false;
	// 不展示广告时，等待最小展示时间后结束开屏页，触摸屏幕可提前结束
	Thread timeoutThread = new Thread() {
		public void run() {
			// Counts elapsed milliseconds in 100 ms sleeps; with minDisplayMs = 1000 that is 10
			// sleeps, about one second.
			int tickSize = 100;
			try {
				int tickCount = 0;
				while (AdSplashActivity.this.countingDown && tickCount < AdSplashActivity.this.minDisplayMs) {
					try {
						Thread.sleep(tickSize);
					} catch (InterruptedException e) {
						// An interrupt only ends the current sleep early; the loop then goes on as
						// before.
						e.printStackTrace();
					}
					// A tick is counted only while no touch has arrived; after a touch the while
					// condition fails and the loop ends.
					if (AdSplashActivity.this.countingDown) {
						tickCount += tickSize;
					}
				}
			} finally {
				// The finally block closes the page however the loop ends, posted to the UI thread
				// because finishSplash touches views.
				AdSplashActivity.this.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						AdSplashActivity.this.finishSplash();
					}
				});
			}
		}

	};

	private void showSplashAd() {
		// TT is tried only once the cooldown is over; otherwise GDT is loaded directly.
		if(AdManager.isSplashCooldownOver(getApplicationContext())){
			loadTtSplash();
		}else{
			loadGdtSplash();
		}
	}

	private void initTtSdkAndShowAd(){
		AdManagerHolder.initAdSdk(getApplicationContext());
		// Both outcomes are posted to the UI thread because they show views or finish the
		// activity; an init failure closes the page without trying GDT.
		AdManagerHolder.initAdSdkWithListener(new TTAdSdk.Callback() {
			@Override
			public void fail(int code, String msg) {
				AppUtils.logTagged(TAG, "tt onStartFail:"+msg);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						finishSplash();
					}
				});
			}

			@Override
			public void success() {
				AppUtils.logTagged(TAG, "tt onStartSuccess");
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						showSplashAd();
					}

				});
			}
		});
	}

	private void createTtCallbacks(){
		//创建TT广告的回调对象
		tt_AdLoadListener = new TTAdNative.CSJSplashAdListener() {
			//请求广告成功回调
			@Override
			public void onSplashLoadSuccess(CSJSplashAd ad) {
				MobclickAgent.onEvent(getApplicationContext(), "kp_tt_ad_load_success");
				AppUtils.logTagged(TAG, "splash load success");
			}

			//请求广告出错回调
			@Override
			public void onSplashLoadFail(CSJAdError error) {
				MobclickAgent.onEvent(getApplicationContext(), "kp_tt_ad_load_fail");
				AppUtils.logTagged(TAG, "splash load fail, errCode: " + error.getCode() + ", errMsg: " + error.getMsg());
				// A failed TT request falls back to a GDT splash in the same page.
				loadGdtSplash();
			}

			@Override
			public void onSplashRenderFail(CSJSplashAd ad, CSJAdError error) {
				MobclickAgent.onEvent(getApplicationContext(), "kp_tt_ad_render_fail");
				AppUtils.logTagged(TAG, "splash render fail, errCode: " + error.getCode() + ", errMsg: " + error.getMsg());
                // A render failure closes the page without a GDT fallback.
                finishSplash();
            }

			@Override
			public void onSplashRenderSuccess(CSJSplashAd ad) {
                MobclickAgent.onEvent(getApplicationContext(), "kp_tt_ad_render_success");
				AppUtils.logTagged(TAG, "splash render success");
				// Keep the ad so onDestroy can release it.
				mSplashAd = ad;
				// Set the interaction listener before the view is shown, so that close and click
				// events are reported.
				ad.setSplashAdListener(tt_SplashInteractionListener);
				View view = ad.getSplashView();
				// Android's addView rejects a child that already has a parent, so the view is
				// passed through removeFromParent first and the container is emptied before it is
				// added.
				AdScreenHelper.removeFromParent(view);
                ttAdContainer.removeAllViews();
				ttAdContainer.addView(view);
			}
		};

		tt_SplashInteractionListener = new CSJSplashAd.SplashAdListener() {
			@Override
			public void onSplashAdClick(CSJSplashAd ad) {
                MobclickAgent.onEvent(getApplicationContext(), "kp_tt_ad_click");
				AppUtils.logTagged(TAG, "splash click");
			}

			@Override
			public void onSplashAdShow(CSJSplashAd ad) {
                MobclickAgent.onEvent(getApplicationContext(), "kp_tt_ad_show");
				AppUtils.logTagged(TAG, "splash show");
			}

			@Override
			public void onSplashAdClose(CSJSplashAd ad, int type) {
                MobclickAgent.onEvent(getApplicationContext(), "kp_tt_ad_close");
				AppUtils.logTagged(TAG, "splash close");
				// The user closing the ad, or the ad ending, ends the splash.
				finishSplash();
			}
		};
	}

	/**
	 * Assigned in initViews; finishSplash null-checks it.
	 */
	private FrameLayout ttAdContainer;
	private void initViews(){
		final TextView tvLogo = (TextView) findViewById(R.id.tvLogo);
		final TextView tvTip = (TextView) findViewById(R.id.tvTip);
		// Both containers are in the layout; the load methods make exactly one of them visible.
		ttAdContainer = (FrameLayout)this.findViewById(R.id.flAd);
		gdtAdContainer = (FrameLayout)this.findViewById(R.id.gdtAd);
	}

	/**
	 * Shared exit for every path; it clears the TT ad view before finishing.
	 */
	private void finishSplash(){
		if(ttAdContainer != null){
			ttAdContainer.removeAllViews();;
		}

		finish();
	}

	private void loadTtSplash(){
		MobclickAgent.onEvent(getApplicationContext(), "kp_tt_ad_start");
		// Records when a TT splash was last requested; loadGdtSplash resets the same key to 0.
		PreferenceStore.getInstance().getDefaultPrefs().put("last_tt_splash_showtime", System.currentTimeMillis());

		ttAdContainer.setVisibility(View.VISIBLE);
		gdtAdContainer.setVisibility(View.GONE);

		// The ad slot asks for an image the size of the whole screen.
		AdSlot adSlot = new AdSlot.Builder()
				.setCodeId(AdUnitIds.getInstance().getInterstitialAdId(getApplicationContext()))
				.setImageAcceptedSize(ScreenUtil.getScreenWidth(this), ScreenUtil.getScreenHeight(this))
				.build();
		TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(this);

		// Must run before loadSplashAd, which receives tt_AdLoadListener, and before render, which
		// attaches tt_SplashInteractionListener.
		createTtCallbacks();
		// The request gives up after SPLASH_TIMEOUT_MS, which is 5 × 1000 = 5000 ms.
		mTTAdNative.loadSplashAd(adSlot, tt_AdLoadListener, SPLASH_TIMEOUT_MS);
	}

	private void loadGdtSplash(){
		PreferenceStore.getInstance().getDefaultPrefs().put("last_tt_splash_showtime", 0L);

		gdtAdContainer.setVisibility(View.VISIBLE);
		ttAdContainer.setVisibility(View.GONE);

		// onADLoaded reads the gdtAd field to show the ad in gdtAdContainer, so the ad is shown
		// only after the load callback.
		gdtAd = GdtController.getInstance().createSplashAd(this, new SplashADListener() {
			@Override
			public void onADClicked() {
				AppUtils.logTagged(TAG, "GDT splash onADClicked");
			}

			@Override
			public void onADDismissed() {
				AppUtils.logTagged(TAG, "GDT splash onADDismissed");
				finishSplash();
			}

			@Override
			public void onADExposure() {
				AppUtils.logTagged(TAG, "GDT splash onADExposure");
			}

			@Override
			public void onADLoaded(long l) {
				AppUtils.logTagged(TAG, "GDT splash onADLoaded");
				gdtAd.showFullScreenAd(gdtAdContainer);
			}

			@Override
			public void onADPresent() {
				AppUtils.logTagged(TAG, "GDT splash onADPresent");
			}

			@Override
			public void onADTick(long l) {
			}

			@Override
			public void onNoAD(AdError adError) {
				AppUtils.logTagged(TAG, "GDT splash onNoAD:" + adError.getErrorCode() + ";" + adError.getErrorMsg());
				// With no GDT ad available, the page simply closes.
				finishSplash();
			}
		}, GdtController.getInstance().getRewardVideoPosId(getApplicationContext()));;
	}

	private void startSplashFlow(){
		try {

			// New users get no ad, only the timed wait; this is the only path that starts
			// timeoutThread.
			if(AdManager.isInNewUserPeriod(getApplicationContext())){
				timeoutThread.start();
				MobclickAgent.onEvent(getApplicationContext(), "kp_no_start2");
				AppUtils.logTagged(TAG,"disable ad");
			}else{
				MobclickAgent.onEvent(getApplicationContext(), "kp_start2");

				// The SDK is initialised only when it is not already ready.
				if(TTAdSdk.isSdkReady() == true){
					showSplashAd();
				}else{
					initTtSdkAndShowAd();
				}

			}

		} catch (Exception e) {
			// Any exception while starting the flow closes the page.
			e.printStackTrace();
			finishSplash();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);
		ImmersionBar.with(this)
				.fullScreen(true)
				.hideBar(BarHide.FLAG_HIDE_BAR)
				.init();
		// Views must be bound before startSplashFlow, because the load methods use both
		// containers.
		initViews();
		startSplashFlow();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (timeoutThread.isAlive()) {
			timeoutThread.interrupt();
		}
		// Only a rendered TT ad sets mSplashAd, so a GDT-only or no-ad run skips this step.
		if(mSplashAd != null&&mSplashAd.getMediationManager() != null) {
			mSplashAd.getMediationManager().destroy();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back and home key presses are consumed so they cannot leave the page; other keys go to
		// the default handling.
		if(keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME){
			return true;
		}else{
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		// Set when the page loses focus, for example while an ad's target is open.
		forceGoMain = true;
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// On the first resume the flag is still false; after any pause, coming back closes the
		// page instead of resuming the ad.
		if( forceGoMain){
			finishSplash();
		}
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:// 开始按
				// Only clears the flag; timeoutThread notices within one 100 ms tick and calls
				// finishSplash itself. Every touch reaching the activity is consumed.
				if (countingDown) {
					countingDown = false;// 只更改状态量，直到线程完毕再启动任务
				}
		}
		return true;
	}
}
