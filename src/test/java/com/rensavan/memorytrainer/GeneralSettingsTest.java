/*
 * Opens the 通用 settings screen, either from SettingActivity or directly, and taps its rows by
 * their text. It then checks what SettingsPrefs stores, which sound MediaPlayer starts, which
 * image-cache files survive a clear, and what the TTS row starts. The flash game is built
 * afterwards to check that it uses the stored background and icon set. The reminder row is checked
 * by turning it off and on through its time picker and reading the shadow AlarmManager's scheduled
 * alarms. freshInstall runs around every test: it wipes data, removes a process-wide pref and
 * collects each MediaPlayer created into played.
 */
package com.rensavan.memorytrainer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import com.blankj.utilcode.util.SPUtils;
import com.rensavan.memorytrainer.activitys.CameraMindActivity;
import com.rensavan.memorytrainer.activitys.CommonSettingActivity;
import com.rensavan.memorytrainer.activitys.SettingActivity;
import com.rensavan.memorytrainer.model.CameraMindModel;
import com.rensavan.memorytrainer.receiver.AlarmReceiver;
import com.rensavan.memorytrainer.util.Constants;
import com.rensavan.memorytrainer.util.ImageCache;
import com.rensavan.memorytrainer.util.SettingsPrefs;
import com.rensavan.memorytrainer.widget.WheelView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** 通用 (设置 → 通用): its toggles and cycles, as the games then use them, and the daily reminder. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class GeneralSettingsTest {
    /**
     * The application context, which the app's prefs, image cache and alarm service also use.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Filled by the create listener in creation order, so played.get(0) is the first sound a test
     * makes the app create.
     */
    private final List<ShadowMediaPlayer> played = new ArrayList<>();

    /**
     * Running both before and after keeps prefs, files and listeners from one test out of the
     * next.
     */
    @Before
    @After
    public void freshInstall() {
        TestFlow.freshData();
        // Kept by a process-wide SPUtils, which outlives each test's app.
        SPUtils.getInstance("SchurterPrefsFile").remove("sp_train_icon_pre");
        // The device plays the app's sounds (Robolectric decodes none).
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        // Each test instance has its own list, and re-registering the listener points it at this
        // instance's list.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> played.add(shadow));
    }

    /** A tap on a row, then the list shows the row again (a layout pass). */
    private static void tap(View rows, String text) {
        TestFlow.tap(rows, text);
        // The 50 ms lets the list lay its rows out again, so the next tap finds the row's updated
        // text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    @Test
    public void togglesAndCyclesAreStoredAndTheFlashGameShowsTheIconSetAndBackground() throws Exception {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        TestFlow.tap(settings.getWindow().getDecorView(), "通用");
        CommonSettingActivity general = TestFlow.next(settings, CommonSettingActivity.class);
        View rows = general.getWindow().getDecorView();
        SettingsPrefs prefs = SettingsPrefs.getInstance();

        tap(rows, "振动");
        // The toggles start on, so a single tap turns vibration off, and likewise the revive mode
        // below.
        assertFalse(prefs.getIsVibrate(app));
        tap(rows, "复活模式");
        assertFalse(prefs.getIsRevival(app));
        tap(rows, "默认");
        // The 默认 sound row stores type 1 and plays sound_p_d at once as a preview.
        assertEquals(1, prefs.getSoundType(app));
        assertEquals(R.raw.sound_p_d, played.get(0).getSourceResId());
        assertEquals(ShadowMediaPlayer.State.STARTED, played.get(0).getState());
        tap(rows, "琴声");
        // 琴声 stores sound type 3, replacing the 1.
        assertEquals(3, prefs.getSoundType(app));
        // 经典 and 像素 are tapped without checks here; their effect is checked at the end through the
        // ci_ prefix of every tile image.
        tap(rows, "经典");
        tap(rows, "像素");
        tap(rows, "训练背景");
        // Colour type 1 is what later selects BACKGROUND_RES_IDS[1] for the game's container.
        assertEquals(1, prefs.getColorType(app));

        // Two files are placed in the image cache, and only homebg1.jpg is then set as the home
        // background.
        File homeBackground = ImageCache.getInstance(app).getFile("homebg1.jpg");
        File other = ImageCache.getInstance(app).getFile("screenshot1");
        homeBackground.getParentFile().mkdirs();
        assertTrue(homeBackground.createNewFile() && other.createNewFile());
        prefs.setHomeBg(app, "homebg1.jpg");
        // Clearing the cache keeps the file named as the home background and deletes the other
        // one.
        tap(rows, "清除缓存");
        TestFlow.settle();
        assertEquals("清除成功", ShadowToast.getTextOfLatestToast());
        assertTrue(homeBackground.exists());
        assertFalse(other.exists());
        tap(rows, "语音播报设置");
        // The voice row hands off to the system's TTS settings action.
        assertEquals("com.android.settings.TTS_SETTINGS", shadowOf(general).getNextStartedActivity().getAction());

        CameraMindActivity game = Robolectric.buildActivity(CameraMindActivity.class).setup().get();
        TestFlow.settle();
        // The game's background drawable must come from the resource at index 1, the colour type
        // stored above.
        assertEquals(Constants.BACKGROUND_RES_IDS[1],
                shadowOf(game.findViewById(R.id.rlContainer).getBackground()).getCreatedFromResId());
        game.findViewById(R.id.rlStart).performClick();
        GridView tiles = game.findViewById(R.id.gridview);
        for (int i = 0; i < tiles.getCount(); i++) {
            // Every tile's image name must carry the ci_ prefix of the chosen icon set.
            assertTrue(((CameraMindModel) tiles.getItemAtPosition(i)).imageName.startsWith("ci_"));
        }
    }

    @Test
    public void reminderOnAsksTheTimeAndArmsTheDailyAlarmOffCancelsIt() {
        CommonSettingActivity general = Robolectric.buildActivity(CommonSettingActivity.class).setup().get();
        View rows = general.getWindow().getDecorView();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // On by default, at the time the start arms it.
        assertTrue(SettingsPrefs.getInstance().getIsRemind(app));
        // The row's label carries the default time 21:00. One tap turns the reminder off, and no
        // alarm is left scheduled.
        tap(rows, "训练提醒  21:00");
        assertFalse(SettingsPrefs.getInstance().getIsRemind(app));
        assertTrue(alarms.getScheduledAlarms().isEmpty());

        tap(rows, "训练提醒  21:00");
        // Turning the reminder on opens a time picker whose hour wheel starts at the stored hour,
        // 21.
        Dialog picker = ShadowDialog.getLatestDialog();
        WheelView hour = picker.findViewById(R.id.wv_picker_hour);
        assertEquals(21, hour.getCurrentItem());
        hour.setCurrentItem(8);
        ((WheelView) picker.findViewById(R.id.wv_picker_minute)).setCurrentItem(30);
        // Confirming stores the reminder as on and arms a daily repeating alarm for AlarmReceiver
        // at 08:30.
        picker.findViewById(R.id.dc_btn_ok).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertTrue(SettingsPrefs.getInstance().getIsRemind(app));
        assertEquals("08:30", DailyReminderTest.firesAt(alarms.peekNextScheduledAlarm()));
        assertEquals(AlarmManager.INTERVAL_DAY, alarms.peekNextScheduledAlarm().interval);
        assertEquals(AlarmReceiver.class.getName(),
                shadowOf(alarms.peekNextScheduledAlarm().operation).getSavedIntent().getComponent().getClassName());

        // Off cancels; on again but closed in the dialog stays off.
        tap(rows, "训练提醒  08:30");
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        tap(rows, "训练提醒  08:30");
        // Closing the picker instead of confirming leaves the reminder off with no alarm.
        ShadowDialog.getLatestDialog().findViewById(R.id.dc_btn_close).performClick();
        assertFalse(SettingsPrefs.getInstance().getIsRemind(app));
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }
}
