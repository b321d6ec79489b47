/*
 * Follows a cold start as the launcher performs it. The launch intent must name SplashActivity,
 * whose privacy dialog must be agreed to before the splash starts MainActivity and finishes. The
 * test then builds MainActivity from that same intent and checks the three tab fragments, TAG_0 to
 * TAG_2. Tapping the mine tab must then show TAG_2 and hide TAG_0.
 */
package com.rensavan.memorytrainer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.rensavan.memorytrainer.fragment.ExploreFragment;
import com.rensavan.memorytrainer.fragment.HomeFragment;
import com.rensavan.memorytrainer.fragment.MineFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The app's start, as Android runs it: the launcher's splash, the privacy dialog, the main screen. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherShowsPrivacyDialogThenMainScreenWithThreeTabs() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Guards the manifest's launcher entry, which the other start-up tests also rely on when
        // they open SplashActivity from this intent.
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();

        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(privacy.isShowing());
        Button agree = privacy.findViewById(R.id.btnPositive);
        assertEquals("我同意", agree.getText().toString());
        agree.performClick();
        // Two seconds of looper time let the splash's delayed hop run; without them
        // getNextStartedActivity below would still be null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Building from the captured intent keeps whatever extras the splash put on it.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
        shadowOf(Looper.getMainLooper()).idle();
        MainActivity activity = main.get();
        Fragment home = activity.getSupportFragmentManager().findFragmentByTag("TAG_0");
        // Only the home tab is visible at first; the other two fragments are already added under
        // their tags but not shown.
        assertTrue(home instanceof HomeFragment && home.isVisible());
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("TAG_1") instanceof ExploreFragment);
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("TAG_2") instanceof MineFragment);
        activity.findViewById(R.id.tab_mine).performClick();
        // Idling runs the fragment transaction posted by the tab click before visibility is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("TAG_2").isVisible());
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("TAG_0").isHidden());
    }
}
