/*
 * Builds the app's home screen: onCreate binds the views, wires each tile to a training or content
 * screen, and runs one-time startup work such as the background image, signature check, rating
 * prompt, update check, avatar load, permission request and ad setup. One flag from AdManager
 * switches three tiles and their labels between two sets of destinations, and updateTabLabels and
 * the click handlers read it the same way so each label matches its target. The activity registers
 * with OperationDispatcher when listeners are wired and unregisters in onDestroy, and reloads the
 * background or avatar when an operation arrives. Two stored news counts drive the new-message
 * badge, shared by refreshNewsBadge and clearNewsCount.
 */
package com.rensavan.memorytrainer;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.rensavan.memorytrainer.activitys.CameraMindActivity;
import com.rensavan.memorytrainer.activitys.ChatActivity;
import com.rensavan.memorytrainer.activitys.CustomActivity;
import com.rensavan.memorytrainer.activitys.MineActivity;
import com.rensavan.memorytrainer.activitys.NBackActivity;
import com.rensavan.memorytrainer.activitys.NewsActivity;
import com.rensavan.memorytrainer.activitys.ProjectListenActivity;
import com.rensavan.memorytrainer.activitys.ProjectScriptActivity;
import com.rensavan.memorytrainer.activitys.ProjectShanjiActivity;
import com.rensavan.memorytrainer.activitys.ProjectShujiActivity;
import com.rensavan.memorytrainer.activitys.ProjectTujiActivity;
import com.rensavan.memorytrainer.activitys.SubRankActivity;
import com.rensavan.memorytrainer.activitys.TodayQuotesActivity;
import com.rensavan.memorytrainer.controller.AppInfoController;
import com.rensavan.memorytrainer.controller.PreferenceStore;
import com.rensavan.memorytrainer.controller.RankController;
import com.rensavan.memorytrainer.controller.ServerApiController;
import com.rensavan.memorytrainer.controller.UserManager;
import com.rensavan.memorytrainer.ttad.AdManagerHolder;
import com.rensavan.memorytrainer.util.AdManager;
import com.rensavan.memorytrainer.util.AppUtils;
import com.rensavan.memorytrainer.util.ImageCache;
import com.rensavan.memorytrainer.util.OperationDispatcher;
import com.rensavan.memorytrainer.util.ScreenUtil;
import com.rensavan.memorytrainer.util.SettingsPrefs;
import com.rensavan.memorytrainer.util.SignatureCheckConfig;
import com.rensavan.memorytrainer.util.SignatureChecker;
import com.rensavan.memorytrainer.widget.CircleImageView;
import com.rensavan.memorytrainer.widget.MyImageView;
import com.gyf.immersionbar.ImmersionBar;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.garmetra.basebusiness.ShareManager;
import com.garmetra.basebusiness.util.PrefsHelper;

import java.io.File;

public class HomepageActivity extends BaseActivity implements
		OperationDispatcher.OperationListener {
	private static final String TAG = "HomepageActivity";

	private TextView appNameText;
	private ImageView bgImage;
	private MyImageView circleView;
	private MyImageView discoverView;
	private MyImageView trainView;
	private MyImageView storeView;
	private MyImageView nbackView;
	private MyImageView numSpaceView;
	private MyImageView cameraMindView;
	private MyImageView robotView;
	private TextView robotText;
	private CircleImageView userAvatar;
	private ImageView newMsgIcon;
	private Button shareButton;
	private CircleImageView rankIcon;
	private TextView circleText;
	private TextView trainText;
	private TextView tujiText;
	private ImageView quotesIcon;

	/**
	 * Shows the badge only when the stored news count is higher than the count saved at the last
	 * read. For example, 7 against 5 shows it, while 5 against 5, or both keys missing (both
	 * default to 0), hides it.
	 */
	private void refreshNewsBadge() {
		int newsCount = PrefsHelper.getInstance(getApplicationContext()).getInt(
				"setting_news_count", 0);
		int oldCount = PrefsHelper.getInstance(getApplicationContext()).getInt(
				"setting_news_count_old", 0);
		if(newsCount>oldCount){
			newMsgIcon.setVisibility(View.VISIBLE);
		}else{
			newMsgIcon.setVisibility(View.GONE);
		}
	}

	private void noop() {
	}

	/**
	 * Reads the saved background key and looks it up in ImageCache. An empty key hides the image,
	 * and a key whose file no longer exists leaves the view unchanged. An existing file is decoded
	 * at screen size and center-cropped to fill the screen.
	 */
	private void loadBackground() {
		try {
			AppUtils.logMessage("changbg");
			if(TextUtils.isEmpty(SettingsPrefs.getInstance().getHomeBg(getApplicationContext()))) {
				bgImage.setVisibility(View.INVISIBLE);
			}else{
				File picFile = ImageCache.getInstance(
						getApplicationContext()).getFile(
						SettingsPrefs.getInstance().getHomeBg(getApplicationContext()));
				if (picFile.exists()) {
					bgImage.setVisibility(View.VISIBLE);

					Glide.with(getApplicationContext()).load(picFile).override(ScreenUtil.getScreenWidth(getApplicationContext()), ScreenUtil.getScreenHeight(getApplicationContext())).centerCrop().into(bgImage);
				}
			}
		} catch (OutOfMemoryError oe) {
			// Clearing the saved key makes any later call take the empty-key branch instead of
			// decoding the same file again.
			SettingsPrefs.getInstance().setHomeBg(getApplicationContext(),"");
			oe.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void setClickListeners() {
		// Pairs with removeListener in onDestroy.
		OperationDispatcher.getInstance().addListener(this);
		trainView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// When offline, the click only shows a toast and opens nothing.
				if (!NetworkUtils.isConnected()) {
					ToastUtils.showShort("网络连接异常，请检查网络设置～");
					return;
				}
				// With the ad flag set, this tile opens the news list for the fixed feed id news_1
				// and clears the badge. Otherwise it opens CameraMindActivity, matching the label
				// chosen in updateTabLabels.
				if(AdManager.shouldShowBaiduAd(getApplicationContext())){
					Intent intent = new Intent();
					intent.setClass(HomepageActivity.this,
							NewsActivity.class);
					intent.putExtra("newsId", "news_1");
					intent.putExtra("newsTitle", "益智头条");
					startActivity(intent);
					clearNewsCount();
				}else{
					Intent intent = new Intent();
					intent.setClass(HomepageActivity.this,
							CameraMindActivity.class);
					startActivity(intent);
				}
			}
		});

		circleView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Uses the same flag as updateTabLabels: either the memory-method news feed with
				// the badge cleared, or ProjectShanjiActivity.
				if (AdManager.shouldShowBaiduAd(getApplicationContext())) {
					Intent intent = new Intent();
					intent.setClass(HomepageActivity.this,
							NewsActivity.class);
					intent.putExtra("newsId", "news_memory_method");
					intent.putExtra("newsTitle", "记忆方法");
					startActivity(intent);
					clearNewsCount();
				} else {
					Intent intent = new Intent();
					intent.setClass(HomepageActivity.this,
							ProjectShanjiActivity.class);
					startActivity(intent);
				}
			}
		});

		discoverView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(HomepageActivity.this, CustomActivity.class);
				startActivity(intent);
			}
		});

		storeView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(HomepageActivity.this,
						ProjectListenActivity.class);
				startActivity(intent);
			}
		});

		nbackView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!NetworkUtils.isConnected()) {
					ToastUtils.showShort("网络连接异常，请检查网络设置～");
					return;
				}
				// The analytics event is logged only after the network check passes, so taps made
				// while offline are not counted.
				MobclickAgent.onEvent(getApplicationContext(), "nback");

				Intent intent = new Intent();
				intent.setClass(HomepageActivity.this, NBackActivity.class);
				startActivity(intent);
			}
		});

		numSpaceView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!NetworkUtils.isConnected()) {
					ToastUtils.showShort("网络连接异常，请检查网络设置～");
					return;
				}
				Intent intent = new Intent();
				intent.setClass(HomepageActivity.this,
						ProjectShujiActivity.class);
				startActivity(intent);
			}
		});

		cameraMindView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!NetworkUtils.isConnected()) {
					ToastUtils.showShort("网络连接异常，请检查网络设置～");
					return;
				}
				// With the flag set, this opens ChatActivity and logs an event. With it clear,
				// this opens ProjectTujiActivity. Both branches need the network.
				if (AdManager.shouldShowBaiduAd(getApplicationContext())) {
					MobclickAgent.onEvent(getApplicationContext(), "jiqiren");

					Intent intent = new Intent(HomepageActivity.this,
							ChatActivity.class);
					startActivity(intent);
				} else {
					Intent intent = new Intent();
					intent.setClass(HomepageActivity.this,
							ProjectTujiActivity.class);
					startActivity(intent);
				}
			}
		});

		robotView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!NetworkUtils.isConnected()) {
					ToastUtils.showShort("网络连接异常，请检查网络设置～");
					return;
				}
				Intent intent = new Intent();
				intent.setClass(HomepageActivity.this, ProjectScriptActivity.class);
				startActivity(intent);
			}
		});

		userAvatar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(HomepageActivity.this, MineActivity.class);
				startActivity(intent);
			}
		});

		shareButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(HomepageActivity.this, "share");
				// Shares the title and content string resources together with a fixed link through
				// ShareManager.
				ShareManager.getInstance().share(HomepageActivity.this,
						getResources().getString(R.string.share_title),
						getResources().getString(R.string.share_content),
						"https://share.example/s/app"
						);
			}
		});

		appNameText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Marks the intro as entered before IntroActivity starts.
				SettingsPrefs.getInstance().setHasEnterIntro(getApplicationContext(),true);
				Intent intent= new Intent();
				intent.setClass(HomepageActivity.this,IntroActivity.class);
				startActivity(intent);
			}
		});

		rankIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(HomepageActivity.this, SubRankActivity.class);
				// Passes the mode list built by RankController as the idList extra. The rank icon
				// is visible only when the ad flag is clear.
				intent.putExtra("idList", RankController.getInstance().buildMixedModes());
				startActivity(intent);
			}
		});

		quotesIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(HomepageActivity.this, TodayQuotesActivity.class);
				startActivity(intent);
			}
		});
	}

	/**
	 * Time of the last back press in milliseconds. Starting at 0 means the first press always
	 * shows the prompt.
	 */
	long lastBackPressTime=0;

	// 两秒内再按一次才退出
	private void confirmExit() {
		// A press more than 2000 ms after the stored time only shows the prompt and restarts the
		// window. A second press inside it, for example 1500 ms later, finishes the activity and
		// ends the process.
		if (System.currentTimeMillis() - lastBackPressTime > 2000) {
			Toast.makeText(getApplicationContext(),"再按一次退出",Toast.LENGTH_SHORT).show();
			lastBackPressTime = System.currentTimeMillis();
		} else {
			this.finish();
			System.exit(0);
		}
	}

	// 重写Activity的onKeyDown方法
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return super.onKeyUp(keyCode, event);
	}

	private void showRateDialog() {
		try {
			// Asks for a rating only when the launch count is 5, 10, 20, 50, 99, 300 or 1000; any
			// other count returns at once. Because the dialog is not cancelable, it closes only
			// through one of its two buttons, and each button logs its own analytics event.
			int launchTimes = AppInfoController.getInstance().getLaunchTimes();
			if (launchTimes != 5 && launchTimes != 10 && launchTimes != 20
					&& launchTimes != 50 && launchTimes != 99
					&& launchTimes != 300 && launchTimes != 1000) {
				return;
			}

			((new AlertDialog.Builder(this))
					.setTitle(getResources().getString(R.string.help_title))
					.setMessage(getResources().getString(R.string.help_content))
					.setPositiveButton(
							getResources().getString(R.string.no_zan),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									MobclickAgent.onEvent(
											getApplicationContext(), "sy_bz");
								}
							})
					.setNegativeButton(
							getResources().getString(R.string.zan),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									try {
										MobclickAgent.onEvent(
												getApplicationContext(),
												"sy_zyx");
										// The negative button opens the store listing for this
										// package. If no app handles the market link,
										// startActivity throws, and the inner catch absorbs that.
										Intent intent = new Intent(
												Intent.ACTION_VIEW);
										intent.setData(Uri.parse("market://details?id="
												+ getPackageName()));
										startActivity(intent);

									} catch (Exception e) {
										e.printStackTrace();
									}

								}
							}).setCancelable(false).create()).show();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void initAds() {
		// Ad setup is skipped during the new-user period. After it ends, each launch passes
		// through AdManagerHolder.checkInitialized.
		if (!AdManager.isInNewUserPeriod(getApplicationContext())) {
			AdManagerHolder.checkInitialized(getApplicationContext(), false);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result goes both to the base class and to UMShareAPI.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

	}

	@Override
	protected void onDestroy() {
		// Unregisters before the base teardown runs.
		OperationDispatcher.getInstance().removeListener(this);
		super.onDestroy();
		UMShareAPI.get(this).release();

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent so that later getIntent calls see the newest launch extras
		// instead of the first.
		setIntent(intent);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Recomputed on every resume, so a change to either stored count made while another screen
		// was in front shows on return.
		refreshNewsBadge();
		UMShareAPI.get(this).release();
	}

	private void verifyAppSignature() {
		// The check runs only when SignatureCheckConfig enables it. On a mismatch a toast is
		// shown, and the process is killed 2000 ms later, which leaves time for the toast to
		// appear.
		if (!SignatureCheckConfig.isSignatureCheckEnabled()) {
			return;
		}
		if (!SignatureChecker.isSignatureValid(this)) {
			AppUtils.showToast(this, "应用签名异常，即将退出");
			new Handler().postDelayed(() -> {
				android.os.Process.killProcess(android.os.Process.myPid());
				System.exit(1);
			}, 2000);
		}
	}

	private void bindViews() {
		appNameText = (TextView) findViewById(R.id.tvAppName);
		bgImage = (ImageView) findViewById(R.id.ivBg);
		circleView = (MyImageView) findViewById(R.id.mivCircle);
		discoverView = (MyImageView) findViewById(R.id.mivDiscover);
		trainView = (MyImageView) findViewById(R.id.mivTrain);
		storeView = (MyImageView) findViewById(R.id.mivStore);
		nbackView = (MyImageView) findViewById(R.id.mivNback);
		numSpaceView = (MyImageView) findViewById(R.id.mivNumSpace);
		cameraMindView = (MyImageView) findViewById(R.id.mivCameraMind);
		robotView=(MyImageView) findViewById(R.id.mivRobot);
		robotText=(TextView)findViewById(R.id.tvRobot);


		userAvatar = (CircleImageView) findViewById(R.id.civUser);
		userAvatar.setBorderColor(getResources().getColor(R.color.white));
		userAvatar.setBorderWidth(4);

		shareButton = (Button) findViewById(R.id.hp_btn_share);

		newMsgIcon = (ImageView) findViewById(R.id.ivNewMsg);

		circleText=(TextView)findViewById(R.id.tvCircle);
		trainText=(TextView)findViewById(R.id.tvTrain);
		tujiText=(TextView)findViewById(R.id.tvTuji);
		rankIcon = (CircleImageView) findViewById(R.id.ivRank);
		quotesIcon = (ImageView)findViewById(R.id.ivTodayQuotes);
	}

	private void checkUpdate() {
		AppUtils.getInstance(getApplicationContext()).checkUpdate(this, true,true);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ServerApiController.getInstance().loadAppSettings(getApplicationContext());
		setContentView( R.layout.homepage);

		ImmersionBar.with(this)
				.transparentStatusBar()
				.fitsSystemWindows(false)
				.statusBarDarkFont(false)
				.init();

		// Must come before every later step here, because the listeners, background, avatar, badge
		// and labels all use the fields it assigns.
		bindViews();

		setClickListeners();

		loadBackground();

		verifyAppSignature();

		showRateDialog();

		checkUpdate();

		ScreenUtil.setFullScreen(this,true);

		loadUserAvatar();

		AppUtils.getInstance(getApplicationContext()).checkRoot(this);

		noop();

		refreshNewsBadge();

		requestPermissionOnLaunch();

		initAds();

		updateTabLabels();
	}

	private void updateTabLabels(){
		// Reads the same flag as the three click handlers so each label names the screen its tile
		// opens. The rank icon appears only in the non-flag set.
		if (AdManager.shouldShowBaiduAd(getApplicationContext())) {
			trainText.setText("头条");
			tujiText.setText("机器人");
			circleText.setText("记忆方法");
			rankIcon.setVisibility(View.GONE);
		} else {
			trainText.setText("闪记");
			tujiText.setText("图记");
			circleText.setText("快闪");
			rankIcon.setVisibility(View.VISIBLE);
		}
	}
	private void loadUserAvatar(){
		// Logged-out users get the built-in default image. Logged-in users get their avatar URL
		// loaded through Glide, with a gray placeholder shown until it arrives.
		if(!UserManager.getInstance().isLoggedIn(getApplicationContext())){
			userAvatar.setImageResource(R.drawable.user0);
		}else{
			Glide.with(getApplicationContext()).load(UserManager.getInstance().getAvatarUrl(getApplicationContext()))
					.placeholder(R.drawable.icon1_128_gray).into(userAvatar);
		}
	}

	private void clearNewsCount(){
		// Copies the current count into the last-read key, so refreshNewsBadge sees equal values
		// and keeps the badge hidden until the count grows again.
		int newsCount = PrefsHelper.getInstance(getApplicationContext()).getInt(
				"setting_news_count", 0);
		PrefsHelper.getInstance(getApplicationContext()).putInt("setting_news_count_old",newsCount);
		newMsgIcon.setVisibility(View.GONE);
	}

	@Override
	public void excuteExtendOperation(int operationId, Object message) {
		// 2 reloads the background, 100 and 101 reload the avatar
		switch (operationId) {
			case 2:
				loadBackground();
				break;
			case 100:
			case 101:
				loadUserAvatar();
				break;
			// Any other operation id is ignored.
			default:
				break;
		}
	}

	private void requestPermissionOnLaunch() {
		// Reads launchTime from the default preferences, which is a different source from the
		// AppInfoController count used by showRateDialog. Permission is requested at counts 26,
		// 39, 52 and so on; 13 itself is excluded by the strict greater-than test.
		int launchTime = PreferenceStore.getInstance().getDefaultPrefs().getInt("launchTime", 0);
		AppUtils.logTagged(TAG, "launchTimes:" + launchTime);
		if (launchTime > 13 && launchTime % 13 == 0) {
			AdManagerHolder.getAdManager().requestPermissionIfNecessary(this);
		}
	}

}
