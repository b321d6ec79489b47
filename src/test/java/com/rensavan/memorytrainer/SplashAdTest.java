/*
 * Runs SplashActivity and the in-app AdSplashActivity under different stored states and checks
 * where each start ends. It also checks the AdManager and AppInfoController rules those paths use:
 * the new-user period, the first hour after the first ad choice, and the cooldown between TTAdSdk
 * splashes. The tests share the app's default preferences, so setUp records the launch count and
 * tearDown puts back every key and switch the tests touch. Time-based cases are built by writing
 * firstLaunchTime and last_tt_splash_showtime relative to the current clock rather than by
 * waiting.
 */
package com.rensavan.memorytrainer;

import static com.rensavan.memorytrainer.TestFlow.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.view.MotionEvent;

import com.blankj.utilcode.util.SPUtils;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.garmetra.basebusiness.util.AppPrefs;
import com.garmetra.basebusiness.util.DateUtils;
import com.garmetra.basebusiness.util.PrefsHelper;
import com.rensavan.memorytrainer.activitys.AdSplashActivity;
import com.rensavan.memorytrainer.activitys.NBackActivity;
import com.rensavan.memorytrainer.controller.AppInfoController;
import com.rensavan.memorytrainer.controller.PreferenceStore;
import com.rensavan.memorytrainer.controller.VerificationController;
import com.rensavan.memorytrainer.util.AdManager;
import com.rensavan.memorytrainer.util.ScreenUtil;
import com.rensavan.memorytrainer.util.SettingsPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Collections;

/** The splash screens' ad paths against the ad stand-ins, and AdManager's rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class SplashAdTest {
    /**
     * One minute in milliseconds, used to offset stored timestamps.
     */
    private static final long MINUTE = 60 * 1000;
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The default SPUtils store holding the launch count and the ad timestamps the tests rewrite.
     */
    private final SPUtils prefs = PreferenceStore.getInstance().getDefaultPrefs();
    /**
     * Launch count read before each test and restored in tearDown.
     */
    private int launches;

    @Before
    public void setUp() {
        launches = prefs.getInt("launchTime", 0);
    }

    @After
    public void tearDown() {
        // Each start counts itself on a thread of its own; the count goes back once they are done.
        TestFlow.settle();
        // Writing one less and then calling incrementLaunchTimes brings the count back to its
        // saved value through the app's own increment.
        prefs.put("launchTime", launches - 1);
        AppInfoController.getInstance().incrementLaunchTimes();
        // Every switch and stored value a test can set goes back to its off or empty state, so the
        // next test starts from the same ground.
        TTAdSdk.setRewardVideoCompletes(false);
        AppPrefs.getInstance().setOpen(app, false);
        appInfo("");
        SettingsPrefs.getInstance().setIsAgreePolicy3(app, false);
        prefs.put("firstLaunchTime", 0L);
        prefs.put("last_tt_splash_showtime", 0L);
    }

    private void appInfo(String info) {
        // Stores the text under the key ScreenUtil derives for this app, where the new-user checks
        // read it.
        PrefsHelper.getInstance(app).putString(ScreenUtil.getAppInfoKey(app), info);
    }

    /** A later start of the app: the policy was agreed on an earlier one. */
    private SplashActivity secondStart() {
        // Marking the policy agreed skips the first-run policy path, and the launcher intent makes
        // the splash see a normal start.
        SettingsPrefs.getInstance().setIsAgreePolicy3(app, true);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // Idling runs the main-looper tasks posted during setup, so the splash has made its choice
        // by the time it is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return splash;
    }

    /**
     * Checks that the first started activity is MainActivity and the splash is finishing, then
     * lets 6 s of looper time pass to prove no delayed path starts a second one.
     */
    private static void assertOpensMainOnce(SplashActivity splash) {
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertNull("a second jump", shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void laterStartTriesTheAdOfItsHourAndOpensTheMainScreenOnce() {
        // Outside the new-user period; within the first hour the GDT splash, which the stand-in
        // refuses at once.
        AppPrefs.getInstance().setOpen(app, true);
        // Ten minutes after the stored first launch time is within the first hour.
        prefs.put("firstLaunchTime", System.currentTimeMillis() - 10 * MINUTE);
        assertOpensMainOnce(secondStart());

        // Later the CSJ splash: its SDK does not start under the stand-in.
        prefs.put("firstLaunchTime", System.currentTimeMillis() - 120 * MINUTE);
        // 120 minutes is past the first hour.
        assertOpensMainOnce(secondStart());

        // With the CSJ SDK started (the stand-in's test switch): a CSJ splash shown a minute ago
        // keeps the 5-minute cooldown, so the GDT splash comes a second later.
        TTAdSdk.setRewardVideoCompletes(true);
        prefs.put("last_tt_splash_showtime", System.currentTimeMillis() - MINUTE);
        SplashActivity splash = secondStart();
        // Right after the start nothing has been launched; the main screen opens only after one
        // more second of idle.
        assertNull(shadowOf(splash).getNextStartedActivity());
        idle(1000);
        assertOpensMainOnce(splash);
        // After the cooldown the CSJ splash is asked for at once; its failure falls back to GDT,
        // which resets the CSJ time.
        prefs.put("last_tt_splash_showtime", System.currentTimeMillis() - 6 * MINUTE);
        assertOpensMainOnce(secondStart());
        // The failed request resets the stored show time to 0.
        assertEquals(0L, prefs.getLong("last_tt_splash_showtime"));
    }

    @Test
    public void newUserWaitsWithoutAdsUntilATouchThenOpensTheMainScreen() throws Exception {
        // The stored app info names this version and channel: the new-user period.
        appInfo(PrefsHelper.getVersionName(app) + "," + PrefsHelper.getChannel(app));
        prefs.put("firstLaunchTime", 0L);
        SplashActivity splash = secondStart();
        // minWaitMs and countdownThread are fields of SplashActivity the test reaches directly; a
        // ten-minute minimum wait keeps the countdown running, so here only the touch can end it.
        splash.minWaitMs = 600_000;
        idle(1000);
        // After a second of idle the countdown is still running and no screen has been started.
        assertTrue(splash.countdownThread.isAlive());
        assertNull(shadowOf(splash).getNextStartedActivity());

        // A single ACTION_DOWN at pixel (100, 100) on the decor view is the touch that ends the
        // wait.
        splash.getWindow().getDecorView().dispatchTouchEvent(
                MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
        // The countdown runs on its own thread, so the test joins it with a 30 s bound and then
        // idles the main looper to run what it posted.
        splash.countdownThread.join(30_000);
        assertFalse(splash.countdownThread.isAlive());
        shadowOf(Looper.getMainLooper()).idle();
        assertOpensMainOnce(splash);
        // No ad was asked for: the ad choice would have started the first-hour clock.
        assertEquals(0L, prefs.getLong("firstLaunchTime"));
    }

    /**
     * Sets the importance of the app's own process in the ActivityManager shadow to foreground or
     * cached.
     */
    private void setForeground(boolean foreground) {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo(
                app.getPackageName(), Process.myPid(), null);
        info.importance = foreground ? ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                : ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(info));
    }

    /**
     * Simulates leaving the app for awayMs: the process is reported cached while the screen is
     * paused and stopped, idle moves the clock on, then the process is foreground again as the
     * screen restarts and resumes.
     */
    private void leaveAndComeBack(ActivityController<?> screen, long awayMs) {
        setForeground(false);
        screen.pause().stop();
        idle(awayMs);
        setForeground(true);
        screen.restart().resume();
    }

    @Test
    public void afterTenSecondsAwayTheAdSplashShowsThenTheOpenScreenAgain() {
        AppPrefs.getInstance().setOpen(app, true);
        ActivityController<NBackActivity> screen = Robolectric.buildActivity(NBackActivity.class).setup();
        leaveAndComeBack(screen, 5000);
        // Five seconds away starts nothing.
        assertNull(shadowOf(screen.get()).getNextStartedActivity());

        // Eleven seconds away is past the ten the test name gives, so the return starts
        // AdSplashActivity, and the screen is paused as when another activity comes on top.
        leaveAndComeBack(screen, 11_000);
        screen.pause();
        AdSplashActivity splash = TestFlow.next(screen.get(), AdSplashActivity.class);
        // The stand-in's CSJ SDK does not start, so the splash ends at once.
        assertTrue(splash.isFinishing());
        // Resuming the screen after the splash leaves it open and starts nothing more.
        screen.resume();
        assertFalse(screen.get().isFinishing());
        assertNull(shadowOf(screen.get()).getNextStartedActivity());
    }

    @Test
    public void newUserPeriodSplashCooldownAndFirstHourRules() {
        String thisVersion = PrefsHelper.getVersionName(app) + "," + PrefsHelper.getChannel(app);
        appInfo(thisVersion);
        // Stored app info naming this version and channel puts the app in the new-user period,
        // during which shouldShowAd is false.
        assertTrue(AdManager.isInNewUserPeriod(app));
        assertFalse(AdManager.shouldShowAd(app));
        // During the period every unlock counts as done.
        assertTrue(VerificationController.getInstance().isVerifiedById(app, 301));
        // App info of another version ends the period for good.
        appInfo("5.9.0," + PrefsHelper.getChannel(app));
        assertFalse(AdManager.isInNewUserPeriod(app));
        appInfo(thisVersion);
        // Putting this version's info back does not restore the period, and unlock 301 is no
        // longer counted as done.
        assertFalse(AdManager.isInNewUserPeriod(app));
        assertFalse(VerificationController.getInstance().isVerifiedById(app, 301));
        // Without app info only the fixed date counts (the channel is no honor one).
        AppPrefs.getInstance().setOpen(app, false);
        appInfo("");
        // The expected value is computed from the current clock against the same cutoff, so the
        // assertion holds on either side of it.
        assertEquals(System.currentTimeMillis() < DateUtils.parseToMillis("20261030") + 2 * 24 * 60 * MINUTE,
                AdManager.isInNewUserPeriod(app));

        // The first call starts the first hour, during which the CSJ splash is never due.
        prefs.put("firstLaunchTime", 0L);
        // With firstLaunchTime at 0, the first isInFirstHour call stores a time and reports true.
        assertTrue(AppInfoController.getInstance().isInFirstHour());
        assertTrue(prefs.getLong("firstLaunchTime") > 0);
        // Inside the first hour the cooldown check reports false.
        assertFalse(AdManager.isSplashCooldownOver(app));
        // After it, the CSJ splash is due 5 minutes after the last one.
        prefs.put("firstLaunchTime", System.currentTimeMillis() - 61 * MINUTE);
        assertFalse(AppInfoController.getInstance().isInFirstHour());
        prefs.put("last_tt_splash_showtime", System.currentTimeMillis() - 4 * MINUTE);
        // At 4 minutes since the last splash the 5-minute cooldown still runs; at 6 minutes below
        // it is over.
        assertFalse(AdManager.isSplashCooldownOver(app));
        prefs.put("last_tt_splash_showtime", System.currentTimeMillis() - 6 * MINUTE);
        assertTrue(AdManager.isSplashCooldownOver(app));
    }
}
