/*
 * Static helpers shared by the Robolectric tests. freshData resets singleton fields by reflection,
 * so each test reads its own records and settings. settle and idle drive the paused main looper
 * while the app's background threads post their results. find, tap, next and text walk the view
 * tree and follow started activities as a user would. A test usually gets freshData through the
 * freshInstall rule before it builds any activity, then alternates taps with settle so posted
 * callbacks land before assertions read the screen.
 */
package com.rensavan.memorytrainer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.SPUtils;
import com.garmetra.basebusiness.util.AppPrefs;
import com.garmetra.basebusiness.util.PrefsHelper;
import com.rensavan.memorytrainer.controller.AppInfoController;
import com.rensavan.memorytrainer.controller.PreferenceStore;
import com.rensavan.memorytrainer.controller.TrainDataManager;
import com.rensavan.memorytrainer.controller.UserManager;
import com.rensavan.memorytrainer.util.AppUtils;
import com.rensavan.memorytrainer.widget.ConfirmDialogFragment;

import org.junit.rules.ExternalResource;
import org.junit.rules.TestRule;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

/** What the tests share: a fresh install, letting the app's own threads finish, following the screens it starts and reading them. */
public final class TestFlow {
    private TestFlow() {
    }

    /** Runs the main looper's due tasks while the app's background threads (database, network) finish. */
    public static void settle() {
        // Ten rounds of idling and then sleeping 50 ms give background threads about half a
        // second, and each idle runs whatever they have posted so far.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // The interrupt flag is restored, not swallowed, so every later sleep in the loop
                // throws at once and the remaining rounds only idle.
                Thread.currentThread().interrupt();
            }
        }
        // A last idle runs anything posted during the final sleep.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Advances the main looper's clock, running the tasks that come due. */
    public static void idle(long ms) {
        // Only the shadow clock moves. For example, idle(500) runs a task posted with a 300 ms
        // delay but leaves one posted with a 600 ms delay pending.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * The app's singletons keep the records database, settings file and launch count of the test that
     * read them first: this has them read the current test's own, as on a fresh install.
     */
    public static void freshData() {
        try {
            // Nulling the cached handle makes the manager obtain it anew the next time it is
            // needed, against the current test's application.
            forget(TrainDataManager.getInstance(), TrainDataManager.class.getDeclaredField("trainDataDb"));
            // Static fields are reset with a null owner, while instance fields need the live
            // singleton as their owner.
            forget(null, AppUtils.class.getDeclaredField("instance"));
            forget(null, PrefsHelper.class.getDeclaredField("instance"));
            // launchTimes is an int, so forget writes 0 there instead of null.
            forget(AppInfoController.getInstance(), AppInfoController.class.getDeclaredField("launchTimes"));
            // SPUtils keeps its instances in a static map, and clearing that map drops the ones
            // the previous test created.
            Field files = SPUtils.class.getDeclaredField("SP_UTILS_MAP");
            files.setAccessible(true);
            ((Map<?, ?>) files.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            // A reflection failure means a field name no longer matches, so the test fails instead
            // of running on the previous test's data.
            throw new AssertionError(e);
        }
    }

    /** For a test class's {@code @Rule}: each test starts on its own data (freshData). */
    public static TestRule freshInstall() {
        // ExternalResource.before runs ahead of the test's @Before methods and its body.
        return new ExternalResource() {
            @Override
            protected void before() {
                freshData();
            }
        };
    }

    /**
     * Resets a field to an empty value: 0 when its type is int, null otherwise. Any other
     * primitive type makes set throw, because null cannot be unboxed.
     */
    private static void forget(Object owner, Field field) throws IllegalAccessException {
        field.setAccessible(true);
        field.set(owner, field.getType() == int.class ? (Object) 0 : null);
    }

    /** Taps the first shown view with the text (or its nearest clickable parent), as a user does. */
    public static void tap(View root, String text) {
        View hit = find(root, text);
        assertNotNull("nothing shows " + text, hit);
        hit.performClick();
    }

    /** The first shown view with the text (or its nearest clickable parent), or null. */
    static View find(View v, String text) {
        // Views that are not shown are skipped along with their whole subtree, so a matching label
        // inside a gone layout is never returned.
        if (!v.isShown()) return null;
        // The whole text must match exactly, so "3秒" does not match a view that shows "3秒闪记".
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
            return v;
        }
        // The search is depth-first in child order, so the first match in layout order wins.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View hit = find(((ViewGroup) v).getChildAt(i), text);
            if (hit != null) return hit;
        }
        return null;
    }

    /** Sets up the activity that {@code from} started last, which must be of the given type. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        // Robolectric consumes the recorded intent, so a second call needs a second start.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        // Compares the class name as a string against the target component of the started intent.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Building with the very intent that was started delivers its extras as on a device.
        // settle then lets the new screen's loading finish.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    /** The text of the view with the id, on a screen, in a dialog or under a view. */
    public static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    public static String text(Dialog dialog, int id) {
        return text(dialog.getWindow().getDecorView(), id);
    }

    public static String text(View root, int id) {
        // The id must name a TextView under root. Otherwise the cast or the getText call throws
        // instead of returning null.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The dialog of the confirmation (ConfirmDialogFragment) that the screen shows. */
    public static Dialog confirmDialog(FragmentActivity screen) {
        // The lookup by tag yields null unless the screen has added the fragment and the
        // transaction has executed.
        return ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(ConfirmDialogFragment.TAG)).getDialog();
    }

    /** Signs in as the QQ sign-in hands an account over. */
    public static void login(String uid, String name) {
        // The account map carries the uid and name under these exact keys.
        Map<String, String> account = new HashMap<>();
        account.put("uid", uid);
        account.put("name", name);
        UserManager.getInstance().saveLoginInfo(RuntimeEnvironment.getApplication(), account, 1);
    }

    /** Past the new-user period for good (as once the stored app info no longer matches), two hours after the first start. */
    public static void pastNewUserPeriod() {
        AppPrefs.getInstance().setOpen(RuntimeEnvironment.getApplication(), true);
        // Two hours in milliseconds is 2 × 60 × 60 × 1000 = 7,200,000, and it is subtracted from
        // the current time.
        PreferenceStore.getInstance().getDefaultPrefs().put("firstLaunchTime", System.currentTimeMillis() - 2 * 60 * 60 * 1000);
    }
}
