/*
 * Runs a general-settings screen: a RecyclerView of SettingModel rows whose clicks toggle or cycle
 * a preference, store it through SettingsPrefs, AppUtils or SPUtils, and redraw only the clicked
 * row. initData attaches the adapter to the RecyclerView that initViews creates, so initViews must
 * run first. The state fields and settingItems are shared by the row builder, the adapter and the
 * click handlers. The activity registers with OperationDispatcher in initListeners and unregisters
 * in onDestroy. It also handles image-pick results by saving the chosen bitmap as the home
 * background and dispatching operation 2.
 */
package com.rensavan.memorytrainer.activitys;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.rensavan.memorytrainer.R;
import com.rensavan.memorytrainer.adapter.SettingAdapter;
import com.rensavan.memorytrainer.model.SettingModel;
import com.rensavan.memorytrainer.sound.SoundPlayer;
import com.rensavan.memorytrainer.util.AppUtils;
import com.rensavan.memorytrainer.util.BitmapUtil;
import com.rensavan.memorytrainer.util.Constants;
import com.rensavan.memorytrainer.util.ImageCache;
import com.rensavan.memorytrainer.util.ImagePicker;
import com.rensavan.memorytrainer.util.OperationDispatcher;
import com.rensavan.memorytrainer.util.ReminderScheduler;
import com.rensavan.memorytrainer.util.SettingsPrefs;
import com.rensavan.memorytrainer.util.ThreadUtils;
import com.rensavan.memorytrainer.widget.ImagePickDialog;
import com.rensavan.memorytrainer.widget.RemindTimeDialog2;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import callback.ClickCallback;
import callback.SaveCallback2;

public class CommonSettingActivity extends NewBaseActivity implements OperationDispatcher.OperationListener {
    /**
     * Row ids matched in onItemClicked; they are not list positions, since the clear-cache row
     * sits at position 6 with id 7 and the voice row at position 7 with id 8.
     */
    private static final int ITEM_VOICE_REPORT = 8;
    private static final int ITEM_VIBRATE = 0;
    private static final int ITEM_SOUND = 1;
    private static final int ITEM_TRAIN_ICON = 2;
    private static final int ITEM_TRAIN_BACKGROUND = 3;
    private static final int ITEM_REVIVE_MODE = 4;
    private static final int ITEM_REMIND = 5;
    private static final int ITEM_WALLPAPER = 6;
    private static final int ITEM_CLEAR_CACHE = 7;

    private RecyclerView recyclerView;
    private SettingAdapter adapter;
    /**
     * The adapter is built on this list, and buildSettingItems clears and refills this same
     * instance rather than replacing it.
     */
    private List<SettingModel> settingItems = new ArrayList<>();

    /**
     * Cached copies of stored settings, loaded in initData and updated by the click handlers.
     */
    private boolean vibrateOn;
    private boolean remindOn;
    private int soundType;
    private boolean reviveModeOn;

    private AppUtils settings;
    private MediaPlayer mediaPlayer;
    private ImagePickDialog wallpaperDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_setting;
    }

    @Override
    protected void initData() {
        setTitleText("通用");
        settings = new AppUtils(this);

        vibrateOn = SettingsPrefs.getInstance().getIsVibrate(getApplicationContext());
        // The reminder counts as on when nothing has been stored yet.
        remindOn = settings.getBoolean("isRemind", true);
        soundType = SettingsPrefs.getInstance().getSoundType(getApplicationContext());
        reviveModeOn = SettingsPrefs.getInstance().getIsRevival(getApplicationContext());

        // Runs before the adapter is created, so the adapter receives a filled list.
        buildSettingItems();

        adapter = new SettingAdapter(settingItems, new SettingAdapter.OnSettingClickListener() {
            @Override
            public void onItemClick(SettingModel item, int position) {
                onItemClicked(item, position);
            }

            @Override
            public void onItemLongClick(SettingModel item, int position) {}
        });

        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.rvSetting);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void initListeners() {
        OperationDispatcher.getInstance().addListener(this);
    }

    /**
     * Adds eight rows in three visual groups, each marked by isFirstInGroup and isLastInGroup:
     * vibrate through background, revive through remind, and clear cache through voice report.
     */
    private void buildSettingItems() {
        settingItems.clear();

        SettingModel vibrate = new SettingModel(ITEM_VIBRATE, getString(R.string.vibrate), vibrateOn);
        vibrate.isFirstInGroup = true;
        settingItems.add(vibrate);

        // Sound
        settingItems.add(new SettingModel(ITEM_SOUND, getString(R.string.sound), getSoundName(), 0));

        // Train Icon
        settingItems.add(new SettingModel(ITEM_TRAIN_ICON, "训练图标", getTrainIconName(), getTrainIconRes()));

        // Train Background
        settingItems.add(new SettingModel(ITEM_TRAIN_BACKGROUND, getString(R.string.train_background), getTrainBackgroundColor()));
        // The background row closes the first group, so it is flagged after being added.
        settingItems.get(settingItems.size() - 1).isLastInGroup = true;

        // Revive Mode
        SettingModel reviveItem = new SettingModel(ITEM_REVIVE_MODE, "复活模式", reviveModeOn);
        reviveItem.isFirstInGroup = true;
        settingItems.add(reviveItem);

        // Remind
        SettingModel remindItem = new SettingModel(ITEM_REMIND,
                getString(R.string.train_remind) + "  " + formatRemindTime(), remindOn);
        remindItem.isLastInGroup = true;
        settingItems.add(remindItem);

        // Clear Cache
        SettingModel clearCache = new SettingModel(ITEM_CLEAR_CACHE, getString(R.string.clear_cache), "", 0);
        clearCache.isFirstInGroup = true;
        settingItems.add(clearCache);

        // Voice Report Settings
        SettingModel voiceReport = new SettingModel(ITEM_VOICE_REPORT, "语音播报设置", "", 0);
        voiceReport.isLastInGroup = true;
        settingItems.add(voiceReport);
    }

    /**
     * Dispatches on item.id; position is used only to refresh that row in the adapter.
     */
    private void onItemClicked(SettingModel item, int position) {
        switch (item.id) {
            case ITEM_VIBRATE:
                // The new state is the inverse of the row's own isChecked, so the row is the
                // source of truth and the field just mirrors it.
                vibrateOn = !item.isChecked;
                item.isChecked = vibrateOn;
                settings.putBoolean("isVibrate", vibrateOn);
                adapter.notifyItemChanged(position);
                break;

            case ITEM_SOUND:
                cycleSoundType(position);
                MobclickAgent.onEvent(getApplicationContext(), "szyx");
                break;

            case ITEM_TRAIN_ICON:
                cycleTrainIcon(position);
                break;

            case ITEM_TRAIN_BACKGROUND:
                cycleTrainColor(position);
                MobclickAgent.onEvent(getApplicationContext(), "szbj");
                break;

            case ITEM_REVIVE_MODE:
                reviveModeOn = !item.isChecked;
                item.isChecked = reviveModeOn;
                SettingsPrefs.getInstance().setIsRevival(getApplicationContext(), reviveModeOn);
                if (reviveModeOn) {
                    MobclickAgent.onEvent(getApplicationContext(), "sz_fhms");
                }
                adapter.notifyItemChanged(position);
                break;

            case ITEM_REMIND:
                // Turning the reminder off takes effect at once, but turning it on goes through
                // the time dialog, whose callback decides the final state.
                if (item.isChecked) {
                    remindOn = false;
                    settings.putBoolean("isRemind", remindOn);
                    ReminderScheduler.getInstance().cancelReminder(this);
                    item.isChecked = false;
                    SettingsPrefs.getInstance().setRemindNew(getApplicationContext(), remindOn);
                    adapter.notifyItemChanged(position);
                } else {
                    showRemindDialog(position);
                }
                break;

            case ITEM_WALLPAPER:
                showWallpaperDialog();
                break;

            case ITEM_CLEAR_CACHE:
                // The cache is cleared on a background thread while the toast shows immediately
                // without waiting; the file named by the current home background is kept.
                ThreadUtils.runInBackground(() -> ImageCache.getInstance(getApplicationContext())
                        .clearExcept(SettingsPrefs.getInstance().getHomeBg(getApplicationContext())));
                AppUtils.showToast(getApplicationContext(), R.string.clear_success);
                break;

            case ITEM_VOICE_REPORT:
                AppUtils.openTtsSettings(this);
                break;
        }
    }

    /**
     * Steps the stored sound type through the cycle 0 → 1 → 3 → 4 → 5 → 6 → 2 → 0, so "off" (2)
     * comes just before the default. An unknown value stays unchanged. It reads the current value
     * from prefs rather than from the soundType field.
     */
    private void cycleSoundType(int position) {
        int current = SettingsPrefs.getInstance().getSoundType(getApplicationContext());
        int next;
        switch (current) {
            case 0:
                next = 1;
                break;
            case 1:
                next = 3;
                break;
            case 3:
                next = 4;
                break;
            case 4:
                next = 5;
                break;
            case 5:
                next = 6;
                break;
            case 6:
                next = 2;
                break;
            case 2:
                next = 0;
                break;
            default:
                next = current;
                break;
        }

        // Preview the newly selected sound; "off" (2) plays nothing
        switch (next) {
            case 1:
                playSound(R.raw.sound_p_d);
                break;
            case 0:
                playSound(R.raw.tick);
                break;
            case 3:
                playSound(R.raw.bubble);
                break;
            case 4:
                playSound(R.raw.drop_of_water);
                break;
            case 5:
                playSound(R.raw.carton_tick);
                break;
            case 6:
                playSound(R.raw.wooden_fish);
                break;
        }

        soundType = next;
        SettingsPrefs.getInstance().setSoundType(getApplicationContext(), soundType);
        // getSoundName rereads the stored type, so setSoundType must run before this line or the
        // old name would show.
        settingItems.get(position).rightText = getSoundName();
        adapter.notifyItemChanged(position);

        // SoundPlayer is told about the new type on a separate thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                SoundPlayer.getInstance(getApplicationContext()).setSoundType(soundType);
            }
        }).start();
    }

    private void playSound(int resId) {
        // Releases any previous preview first, so rapid clicks keep only one player alive.
        if (mediaPlayer != null) mediaPlayer.release();
        mediaPlayer = MediaPlayer.create(this, resId);
        mediaPlayer.setLooping(false);
        mediaPlayer.start();
    }

    private void cycleTrainIcon(int position) {
        // The icon style is stored as a string in the "SchurterPrefsFile" preferences with default
        // "mic". It cycles mic → pix → ci → mic, and an unrecognised value is kept as is.
        String pre = SPUtils.getInstance("SchurterPrefsFile").getString("sp_train_icon_pre", "mic");
        String next;
        if (pre.contentEquals("mic")) {
            next = "pix";
        } else if (pre.contentEquals("pix")) {
            next = "ci";
        } else if (pre.contentEquals("ci")) {
            next = "mic";
        } else {
            next = pre;
        }

        // Stored before the row is updated, because getTrainIconName and getTrainIconRes reread
        // this preference.
        SPUtils.getInstance("SchurterPrefsFile").put("sp_train_icon_pre", next);
        SettingModel item = settingItems.get(position);
        item.rightText = getTrainIconName();
        item.rightIconResId = getTrainIconRes();
        adapter.notifyItemChanged(position);
    }

    private void cycleTrainColor(int position) {
        int currentIdx = SettingsPrefs.getInstance().getColorType(getApplicationContext());
        // Wraps to 0 after the last background; with five entries, index 4 goes to 0 and index 2
        // goes to 3.
        int nextIdx = currentIdx < Constants.BACKGROUND_RES_IDS.length - 1 ? currentIdx + 1 : 0;

        SettingsPrefs.getInstance().setColorType(getApplicationContext(), nextIdx);
        SettingsPrefs.getInstance().setColorNew(getApplicationContext(), false);
        // The row shows the resource id from the same table indexed by the stored colour type.
        settingItems.get(position).colorId = Constants.BACKGROUND_RES_IDS[nextIdx];
        adapter.notifyItemChanged(position);
    }

    private void showWallpaperDialog() {
        wallpaperDialog = new ImagePickDialog(this);
        wallpaperDialog.show();
    }

    private void showRemindDialog(int position) {
        // The callback receives an int[] of {hour, minute} to turn the reminder on; any other
        // data, including null, turns it off.
        RemindTimeDialog2 dialog = new RemindTimeDialog2(this);
        dialog.setPresenter(new ClickCallback() {
            @Override
            public void onClick(Object data) {
                SettingModel item = settingItems.get(position);
                if (data != null && data instanceof int[]) {
                    int[] time = (int[]) data;
                    // The daily reminder is scheduled before the time is stored.
                    ReminderScheduler.getInstance().scheduleDaily(CommonSettingActivity.this, time);
                    // formatRemindTime reads these keys back, so they must be written before the
                    // title is rebuilt below.
                    settings.putInt("remindHour", time[0]);
                    settings.putInt("remindMinute", time[1]);
                    remindOn = true;
                    settings.putBoolean("isRemind", remindOn);
                    item.isChecked = true;
                    // The title is rebuilt so the row shows the newly chosen time.
                    item.title = getString(R.string.train_remind) + "  " + formatRemindTime();
                    SettingsPrefs.getInstance().setRemindNew(getApplicationContext(), false);
                    adapter.notifyItemChanged(position);
                    MobclickAgent.onEvent(getApplicationContext(), "szdstx");
                } else {
                    remindOn = false;
                    settings.putBoolean("isRemind", remindOn);
                    item.isChecked = false;
                    SettingsPrefs.getInstance().setRemindNew(getApplicationContext(), false);
                    adapter.notifyItemChanged(position);
                    ReminderScheduler.getInstance().cancelReminder(CommonSettingActivity.this);
                }
            }
        });
        dialog.show();
    }

    /**
     * Defaults to 21:00 (as SettingsPrefs.getRemindTime) when nothing is stored. Both parts are
     * zero-padded, so hour 8 and minute 5 give "08:05".
     */
    private String formatRemindTime() {
        int hour = AppUtils.getInstance(getApplicationContext()).getInt("remindHour", 21);
        int minute = AppUtils.getInstance(getApplicationContext()).getInt("remindMinute", 0);

        StringBuilder sb = new StringBuilder();
        sb.append(hour < 10 ? "0" + hour : hour + "").append(":");
        sb.append(minute < 10 ? "0" + minute : minute + "");
        return sb.toString();
    }

    /**
     * Maps each stored sound type to its label, and returns an empty string for any unknown type.
     */
    private String getSoundName() {
        switch (SettingsPrefs.getInstance().getSoundType(getApplicationContext())) {
            case 0:
                return "默认";
            case 2:
                return "关";
            case 1:
                return "琴声";
            case 3:
                return "气泡";
            case 4:
                return "水滴";
            case 5:
                return "卡通";
            case 6:
                return "木鱼";
            default:
                return "";
        }
    }

    private int getTrainBackgroundColor() {
        int idx = SettingsPrefs.getInstance().getColorType(getApplicationContext());
        // An index at or beyond the table length falls back to the first background.
        return idx < Constants.BACKGROUND_RES_IDS.length ? Constants.BACKGROUND_RES_IDS[idx] : Constants.BACKGROUND_RES_IDS[0];
    }

    private int getTrainIconRes() {
        String iconType = SPUtils.getInstance("SchurterPrefsFile").getString("sp_train_icon_pre", "mic");
        if (iconType.contentEquals("mic")) return R.drawable.btn_setting_pressed;
        if (iconType.contentEquals("pix")) return R.drawable.pix_18_s;
        if (iconType.contentEquals("ci")) return R.drawable.ci_43_s;
        // An unrecognised icon type yields 0 instead of a drawable id.
        return 0;
    }

    private String getTrainIconName() {
        String iconType = SPUtils.getInstance("SchurterPrefsFile").getString("sp_train_icon_pre", "mic");
        if (iconType.contentEquals("mic")) return "经典";
        if (iconType.contentEquals("pix")) return "像素";
        if (iconType.contentEquals("ci")) return "手绘";
        return "";
    }

    @Override
    public void excuteExtendOperation(int operationId, Object args) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
        AppUtils.logMessage("onActivityResult" + resultCode + "+" + requestCode);

        // Request 1 closes the wallpaper dialog and dispatches operation 2 immediately. Request
        // 100 is the image-pick result, and missing result data only shows a failure toast.
        switch (requestCode) {
            case 1:
                if (wallpaperDialog != null && wallpaperDialog.isShowing()) {
                    wallpaperDialog.dismiss();
                }
                OperationDispatcher.getInstance().dispatchOperation(2, null);
                break;
            case 100:
                if (result != null) {
                    if (wallpaperDialog != null && wallpaperDialog.isShowing()) {
                        wallpaperDialog.dismiss();
                    }

                    ImagePicker.handleActivityResult(this, requestCode, resultCode, result,
                            new ImagePicker.PickCallback() {
                                @Override
                                public void onImagePicked(Bitmap bitmap, Uri uri) {
                                    if (bitmap != null) {
                                        // The millisecond timestamp gives each picked image a new
                                        // file name. That stored name is also the file that
                                        // clear-cache keeps.
                                        final String filename = "homebg" + System.currentTimeMillis() + ".jpg";
                                        BitmapUtil.saveBitmapAsync(CommonSettingActivity.this, bitmap, filename, new SaveCallback2() {
                                            @Override
                                            public void onSaved(boolean success, String path) {
                                                if (success) {
                                                    SettingsPrefs.getInstance().setHomeBg(getApplicationContext(), filename);
                                                    AppUtils.showToast(getApplicationContext(), R.string.set_success);
                                                } else {
                                                    AppUtils.showToast(getApplicationContext(), R.string.getphoto_fail);
                                                }
                                            }
                                        });
                                    }
                                }

                                @Override
                                public void onError(String error) {
                                    AppUtils.showToast(getApplicationContext(), R.string.getphoto_fail);
                                }
                            });

                    // Operation 2 is dispatched three seconds later whether or not the
                    // asynchronous save has finished or succeeded.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            OperationDispatcher.getInstance().dispatchOperation(2, null);
                        }
                    }, 3000L);
                } else {
                    AppUtils.showToast(getApplicationContext(), R.string.getphoto_fail);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Unregisters so the singleton dispatcher holds no reference to this activity after it is
        // destroyed, and frees any preview player.
        OperationDispatcher.getInstance().removeListener(this);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }
}
