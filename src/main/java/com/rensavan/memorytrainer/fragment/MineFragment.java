/*
 * Builds the profile screen: a header with avatar, name, health tip and best flash-training score,
 * above a menu list of rank, analysis, intro, feedback, share and settings rows. initData
 * registers with OperationDispatcher, builds the menu, fills the header, starts a user binding
 * request, loads the score in the background and requests app settings. Operations 100 and 101
 * re-read the header, and onDestroyView unregisters. The isLimitGame flag from
 * AdManager.shouldShowBaiduAd drops the rank row, removes the unit from the score text and hides
 * the score view. Tapping the avatar or name opens the login screen only while no user is logged
 * in.
 */
package com.rensavan.memorytrainer.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.rensavan.memorytrainer.IntroActivity;
import com.rensavan.memorytrainer.R;
import com.rensavan.memorytrainer.activitys.AnalysisActivity;
import com.rensavan.memorytrainer.activitys.FeedbackActivity;
import com.rensavan.memorytrainer.activitys.LoginActivity;
import com.rensavan.memorytrainer.activitys.SettingActivity;
import com.rensavan.memorytrainer.activitys.SubRankActivity;
import com.rensavan.memorytrainer.adapter.MineMenuAdapter;
import com.rensavan.memorytrainer.controller.AppInfoController;
import com.rensavan.memorytrainer.controller.PreferenceStore;
import com.rensavan.memorytrainer.controller.QuotesController;
import com.rensavan.memorytrainer.controller.RankController;
import com.rensavan.memorytrainer.controller.ServerApiController;
import com.rensavan.memorytrainer.controller.TrainDataManager;
import com.rensavan.memorytrainer.controller.UserManager;
import com.rensavan.memorytrainer.model.MineMenuModel;
import com.rensavan.memorytrainer.ttad.AdUnitIds;
import com.rensavan.memorytrainer.ttad.FullScreenAdManager;
import com.rensavan.memorytrainer.util.AdManager;
import com.rensavan.memorytrainer.util.OperationDispatcher;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.garmetra.basebusiness.ShareManager;
import com.garmetra.basebusiness.util.AppLogger;
import com.rensavan.memorytrainer.util.ThreadUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @Describe：我的
 */

public class MineFragment extends BaseFragment implements OperationDispatcher.OperationListener {
	private TextView nameView;
	private TextView healthTipsView;
	private TextView scoreView;
	private ImageView headView;
	private RecyclerView menuList;
	private MineMenuAdapter menuAdapter;
	private List<MineMenuModel> menuModels;

	/**
	 * These are final fields with constant initializers, so they are compile-time constants that
	 * onMenuItemClick can use as case labels. Menu row ids are matched against them.
	 */
	private final int RANK_ID = 1;
	private final int ANALYSIS_ID = 2;
	private final int INTRO_ID = 3;
	private final int FEEDBACK_ID = 4;
	private final int SETTING_ID = 5;
	private final int SHARE_ID = 6;

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_mine;
	}

	@Override
	protected void onRootViewCreated(View rootView) {
		nameView = findView(R.id.tvName);
		healthTipsView = findView(R.id.tvHealthTips);
		scoreView = findView(R.id.tvScore);
		headView = findView(R.id.ivHead);
		menuList = findView(R.id.rvMineMenu);
		menuList.setLayoutManager(new LinearLayoutManager(context));
		applySystemBarInsets(findView(R.id.ns_container), null);
	}

	@Override
	protected void initData() {
		// Paired with removeListener in onDestroyView, so updates stop reaching this fragment once
		// its view is gone.
		OperationDispatcher.getInstance().addListener(this);
		// Must run before the adapter is built, because the adapter takes menuModels.
		buildMenuItems();
		menuAdapter = new MineMenuAdapter(menuModels, this::onMenuItemClick);
		menuList.setAdapter(menuAdapter);
		
		// The tip, header and binding calls share one try block. A failure in any of them skips
		// the rest of that block but still lets the score load and settings request below run.
		try {
			healthTipsView
					.setText("健康贴士：" + QuotesController.getInstance().getDailyQuote());
			refreshUserInfo();
			syncUserBinding();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The score text is filled asynchronously once getBestTime returns for type 1.
		loadScoreText(1, scoreView);
		ServerApiController.getInstance().loadAppSettings(context.getApplicationContext());
		updateScoreVisibility();
	}

	@Override
	protected void initListeners() {
		// 未登录时点击头像或昵称进入登录页
		View.OnClickListener loginListener = v -> {
			// Login state is checked at click time, so after a login the same taps stop opening
			// the login screen.
			if (!UserManager.getInstance().isLoggedIn(context)) {
				startActivity(new Intent(context, LoginActivity.class));
			}
		};
		headView.setOnClickListener(loginListener);
		nameView.setOnClickListener(loginListener);
	}

	/**
	 * 受限游戏模式下隐藏得分
	 */
	private void updateScoreVisibility() {
		boolean isLimitGame = AdManager.shouldShowBaiduAd(context.getApplicationContext());
		if (isLimitGame) {
			// INVISIBLE keeps the score's space in the layout, unlike GONE.
			scoreView.setVisibility(View.INVISIBLE);
		} else {
			scoreView.setVisibility(View.VISIBLE);
		}
	}

	private void onMenuItemClick(MineMenuModel model) {
		Intent intent;
		// Any id not listed here falls through with no action.
		switch (model.id) {
		case RANK_ID:
			intent = new Intent(context, SubRankActivity.class);
			intent.putExtra("idList", RankController.getInstance().buildMixedModes());
			this.startActivity(intent);
			break;
		case ANALYSIS_ID:
			this.startActivity(new Intent(context, AnalysisActivity.class));
			break;
		case FEEDBACK_ID:
			this.startActivity(new Intent(context, FeedbackActivity.class));
			break;
		case SHARE_ID:
			// Share App
			ShareManager.getInstance().share(getHostActivity(), getResources().getString(R.string.share_title),
					getResources().getString(R.string.share_content), "https://link.example/s/share");
			break;
		case INTRO_ID:
			this.startActivity(new Intent(context, IntroActivity.class));
			break;
		case SETTING_ID:
			this.startActivity(new Intent(context, SettingActivity.class));
			break;
		}
	}

	private void buildMenuItems() {
		// Group flags split the rows into rank to intro, feedback to share, and settings alone. In
		// limit mode the rank row is left out, so the analysis row becomes the first row, and
		// isLimitGame is passed into its constructor.
		menuModels = new ArrayList<>();
		boolean isLimitGame = AdManager.shouldShowBaiduAd(context);
		if (!isLimitGame) {
			MineMenuModel rankItem = new MineMenuModel(RANK_ID, "排行榜", R.drawable.ic_chart);
			rankItem.isFirstInGroup = true;
			menuModels.add(rankItem);
		}
		menuModels.add(new MineMenuModel(ANALYSIS_ID, "训练分析", R.drawable.ic_chartpie, isLimitGame, false));
		MineMenuModel introItem = new MineMenuModel(INTRO_ID, getString(R.string.train_intro),
				R.drawable.ic_file_description);
		introItem.isLastInGroup = true;
		menuModels.add(introItem);
		MineMenuModel feedbackItem = new MineMenuModel(FEEDBACK_ID, "意见反馈", R.drawable.ic_clipboard_smile);
		feedbackItem.isFirstInGroup = true;
		menuModels.add(feedbackItem);
		MineMenuModel shareItem = new MineMenuModel(SHARE_ID, "分享给好友", R.drawable.ic_share);
		shareItem.isLastInGroup = true;
		menuModels.add(shareItem);
		MineMenuModel settingItem = new MineMenuModel(SETTING_ID, "设置", R.drawable.ic_settings);
		settingItem.isFirstInGroup = true;
		settingItem.isLastInGroup = true;
		menuModels.add(settingItem);
	}

	private void refreshUserInfo() {
		if (UserManager.getInstance().isLoggedIn(context.getApplicationContext())) {
			// The grey icon shows as a placeholder until the stored avatar URL loads.
			Glide.with(this).load(UserManager.getInstance().getAvatarUrl(context.getApplicationContext())).placeholder(R.drawable.icon1_128_gray).into(headView);
			nameView.setText(
					UserManager.getInstance().getUserName(context.getApplicationContext()));
		} else {
			Glide.with(this).load(R.drawable.icon1_128_gray).into(headView);
			nameView.setText("点击登录");
		}
	}

	private void syncUserBinding() {
		if (UserManager.getInstance().isLoggedIn(context.getApplicationContext())) {
			// Runs only when logged in and sends the stored id, name and avatar. Both success and
			// error are only logged, so the screen never changes as a result.
			UserManager.getInstance().bindUser(context.getApplicationContext(),
					UserManager.getInstance().getUserId(context.getApplicationContext()),
					UserManager.getInstance().getUserName(context.getApplicationContext()),
					UserManager.getInstance().getAvatarUrl(context.getApplicationContext()), response -> {
						AppLogger.v("lion", "userBind" + String.valueOf(response));
					}, error -> {
						AppLogger.v("lion", "userBind" + error.getMessage());
					});
		}
	}

	@Override
	public void excuteExtendOperation(int operationId, Object data) {
		switch (operationId) {
		// Both of these ids refresh the avatar and name; any other id is ignored.
		case 100:
		case 101:
			refreshUserInfo();
			break;
		default:
			break;
		}
	}
	
	private void loadScoreText(final int trainType, final TextView textView) {
		// getBestTime runs in doInBackground, and onResult writes the text, skipping a null result
		// or a null target view.
		new ThreadUtils().runWithDialog(getHostActivity(), "",
				new ThreadUtils.AsyncCallback() {
					@Override
					public Object doInBackground() {
						return TrainDataManager.getInstance().getBestTime(context.getApplicationContext(), trainType);
					}

					@Override
					public void onResult(Object object) {
						if (object == null) {
							return;
						}
						if (textView == null) {
							return;
						}
						// The cast unboxes a Float, and the (long) casts below drop the fraction,
						// so 12.7 shows as 12. Only outside limit mode is the unit suffix added.
						float best = (float) object;
						if (!AdManager.shouldShowBaiduAd(context.getApplicationContext())) {
							textView.setText(
									"闪记训练：纪录 " + (long) best + " 关");
						}
						else {
							textView.setText(
									"闪记训练：纪录 " + (long) best);
						}
					}
				});
	}
	
	/**
	 * 显示全屏视频广告
	 */
	private void showInterstitialAd() {
		// Returns without loading during the new-user period, within the first hour, or while
		// launchTime in the default prefs is below 3; for example, a value of 2 returns here.
		if (AdManager.isInNewUserPeriod(context.getApplicationContext())) {
			return;
		}
		if (AppInfoController.getInstance().isInFirstHour()) {
			return;
		}
		PreferenceStore ps = PreferenceStore.getInstance();
		int launchTime = ps.getDefaultPrefs().getInt("launchTime", 0);
		if (launchTime < 3) {
			return;
		}
		FullScreenAdManager fullScreenAdManager = new FullScreenAdManager();
		fullScreenAdManager.loadFullScreenAdWithId(getHostActivity(),
				AdUnitIds.getInstance().getSplashAdId(context.getApplicationContext()),
				new TTAdNative.FullScreenVideoAdListener() {
					@Override
					public void onError(int code, String message) {
						AppLogger.v(getClass().getName(), "TT onError:" + message);
					}

					@Override
					public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
						// The host activity is checked again when the cached ad arrives, and the
						// ad is shown only if it is still non-null.
						if (getHostActivity() != null) {
							ad.showFullScreenVideoAd(getHostActivity());
						}
					}

					@Override
					public void onFullScreenVideoCached() {
					}

					@Override
					public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
					}
				});
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		OperationDispatcher.getInstance().removeListener(this);
	}
}
