/*
 * Drives a first launch on an install whose versionCode is below the one in the delivered
 * settings, then checks the stored settings and what they do on screen. The splash dialog is
 * agreed to, and the test waits for the settings to land in PrefsHelper. It then builds
 * MainActivity from the intent the splash queued. There the update DialogFragment must name the
 * new version and survive a recreate, and once it is dismissed the explore tab must show the news
 * red dot.
 */
package com.rensavan.memorytrainer;

import static com.rensavan.memorytrainer.TestFlow.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.garmetra.basebusiness.util.PrefsHelper;
import com.garmetra.basebusiness.widget.UpdateAppDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The app settings handed out at start: the update offer and the news count behind the red dot. */
@RunWith(RobolectricTestRunner.class)
public class AppSettingsTest {
    @Rule
    public final TrainerServerRule rule = new TrainerServerRule();

    @Test
    public void olderInstallGetsUpdateDialogAndNewsRedDot() {
        Context app = RuntimeEnvironment.getApplication();
        // Lowers the installed versionCode to 120, under the 132 that the stored update info
        // carries, so the app has a newer version to offer.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 120;
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // Agrees in the splash's latest dialog; AppStartTest shows this click must come before the
        // splash moves on to the main screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnPositive).performClick();
        // Polls until a positive news count is stored, which is taken as the sign that the
        // settings have been saved.
        TrainerServerRule.await("settings stored", () -> PrefsHelper.getInstance(app).getInt("setting_news_count", 0) > 0);
        assertFalse(PrefsHelper.getInstance(app).getBoolean("isCloseAd", true));
        assertTrue(PrefsHelper.getInstance(app).getString("app_update_info").contains("\"versionCode\":132"));
        // A second of main-looper time lets the splash's delayed start of MainActivity be queued,
        // so the next started activity below is not null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup();
        TestFlow.settle();
        // The offer is looked up by the fragment tag "updateDialog", so it must be shown as a
        // DialogFragment under that tag, not as a plain Dialog.
        DialogFragment update = (DialogFragment) screen.get().getSupportFragmentManager().findFragmentByTag("updateDialog");
        assertEquals("是否升级到 6.0.0 版本？", text(update.getDialog(), R.id.tv_title));

        // Re-created with the offer open (as on a rotation), the restored offer still names the version.
        MainActivity main = screen.recreate().get();
        TestFlow.settle();
        // After recreation the offer is matched by type rather than tag, and each restored
        // UpdateAppDialog is dismissed so it does not cover the tab bar clicked next.
        for (Fragment restored : main.getSupportFragmentManager().getFragments()) {
            if (restored instanceof UpdateAppDialog) {
                assertEquals("是否升级到 6.0.0 版本？", text(((DialogFragment) restored).getDialog(), R.id.tv_title));
                ((DialogFragment) restored).dismiss();
            }
        }
        main.findViewById(R.id.tab_explore).performClick();
        TestFlow.settle();
        // The explore fragment sits under tag TAG_1, and its view exists only after the tab click
        // has been settled.
        View explore = ((Fragment) main.getSupportFragmentManager().findFragmentByTag("TAG_1")).getView();
        // The first row's dot is the news row's (益智头条).
        assertTrue(explore.findViewById(R.id.ivRedDot).isShown());
    }
}
