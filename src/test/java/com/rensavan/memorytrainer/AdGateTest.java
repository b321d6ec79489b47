/*
 * Tests the reward-video gates that lock N-Back modes, picture and character projects and the
 * questionnaire, and those that offer revives in a game, all outside the new-user period.
 * TTAdSdk.setRewardVideoCompletes controls the outcome. While it is off, every confirm gets the
 * initialising toast and nothing is granted. Once it is on, the next confirm still gets that toast
 * and the one after it plays the video through to its reward. tearDown turns it off so no test
 * inherits it. The helpers idle the main looper before reading the newest dialog and confirm by
 * tapping its confirm button.
 */
package com.rensavan.memorytrainer;

import static com.rensavan.memorytrainer.TestFlow.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.garmetra.basebusiness.util.AppPrefs;
import com.garmetra.basebusiness.util.PrefsHelper;
import com.rensavan.memorytrainer.activitys.CameraMindActivity;
import com.rensavan.memorytrainer.activitys.CameraMindPicActivity;
import com.rensavan.memorytrainer.activitys.CharMemoryActivity;
import com.rensavan.memorytrainer.activitys.NBackActivity;
import com.rensavan.memorytrainer.activitys.ProjectCharActivity;
import com.rensavan.memorytrainer.activitys.ProjectTujiActivity;
import com.rensavan.memorytrainer.activitys.QuestionnaireActivity;
import com.rensavan.memorytrainer.controller.AppInfoController;
import com.rensavan.memorytrainer.controller.VerificationController;
import com.rensavan.memorytrainer.util.ScreenUtil;
import com.rensavan.memorytrainer.widget.ConfirmDialogFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The reward-video gates (unlocks and revives) against the ad stand-in, outside the new-user period. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class AdGateTest {
    @Rule
    public final TestRule freshInstall = TestFlow.freshInstall();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        TestFlow.pastNewUserPeriod();
    }

    @After
    public void tearDown() {
        TTAdSdk.setRewardVideoCompletes(false);
    }

    private static Dialog dialog() {
        // Idling first runs whatever the last click queued, so the latest dialog is the one that
        // click produced.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    private static void confirm(Dialog dialog) {
        dialog.findViewById(R.id.btn_confirm).performClick();
        // settle after the tap lets the ad flow's queued steps run before anything is asserted.
        TestFlow.settle();
    }

    private static void assertNoDialogLeft() {
        // getShownDialogs keeps dialogs that were dismissed, so this checks that every dialog ever
        // shown is now closed.
        for (Dialog shown : ShadowDialog.getShownDialogs()) assertFalse(shown.isShowing());
    }

    @Test
    public void lockedLetterModeStaysLockedUntilARewardedVideoUnlocksItForGood() {
        NBackActivity nback = Robolectric.buildActivity(NBackActivity.class).setup().get();
        TestFlow.settle();
        // Choosing the locked letter mode raises the unlock offer instead of switching mode.
        nback.findViewById(R.id.rbPositionRadioLetter).performClick();
        Dialog unlock = dialog();
        assertEquals("解锁提示", text(unlock, R.id.tv_title));
        assertTrue(text(unlock, R.id.tv_message).contains("「NBack 位置-声音A」"));

        // The stand-in's default: its ad SDK never starts, so no video plays and nothing unlocks.
        confirm(unlock);
        assertEquals("正在初始化，请重试～", ShadowToast.getTextOfLatestToast());
        assertTrue(unlock.isShowing());
        assertFalse(VerificationController.getInstance().isVerifiedById(app, 301));
        // Nothing was granted: id 301 is unverified and the stored nback_type is still 0.
        assertEquals(0, PrefsHelper.getInstance(app).getInt("nback_type"));

        // A test's own switch: the SDK starts on this tap (the code asks for a retry, as with an
        // SDK still starting), and the retry plays the video to its reward.
        TTAdSdk.setRewardVideoCompletes(true);
        confirm(unlock);
        assertEquals("正在初始化，请重试～", ShadowToast.getTextOfLatestToast());
        confirm(unlock);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("恭喜您成功解锁"));
        assertTrue(VerificationController.getInstance().isVerifiedById(app, 301));
        // The stored type moves from 0 to 1 and the rule text follows the new mode.
        assertEquals(1, PrefsHelper.getInstance(app).getInt("nback_type"));
        assertEquals("规则：判断当前「位置-声音A」与上个是否一致", text(nback, R.id.tvRule));
        // The loading dialog and the offer are gone; the interstitial after the video failed.
        assertNoDialogLeft();
        assertNull(shadowOf(nback).getNextStartedActivity());

        // The next start, with the stand-in back at its default: the mode is open; 302 is not.
        TTAdSdk.setRewardVideoCompletes(false);
        NBackActivity again = Robolectric.buildActivity(NBackActivity.class).setup().get();
        TestFlow.settle();
        // On a fresh start the stored type restores the letter mode, and no unlock offer appears.
        assertTrue(((RadioButton) again.findViewById(R.id.rbPositionRadioLetter)).isChecked());
        assertFalse(ConfirmDialogFragment.isShowing(again.getSupportFragmentManager()));
        again.findViewById(R.id.rbPositionRadioDigit).performClick();
        // The digit mode has its own lock, so unlocking one mode left the other closed.
        Dialog digit = dialog();
        assertTrue(text(digit, R.id.tv_message).contains("「NBack 位置-声音1」"));
        // Closed without a video: the radio goes back to the open mode.
        digit.dismiss();
        TestFlow.settle();
        assertTrue(((RadioButton) again.findViewById(R.id.rbPositionRadioLetter)).isChecked());
    }

    /**
     * Taps the named entry and expects a dialog naming it with no activity started. It then closes
     * the dialog and idles so the next call starts clean.
     */
    private static void assertOffersUnlock(Activity screen, String name) {
        TestFlow.tap(screen.getWindow().getDecorView(), name);
        Dialog unlock = dialog();
        assertTrue(unlock.isShowing());
        assertTrue(text(unlock, R.id.tv_message).contains("「" + name + "」"));
        assertNull(shadowOf(screen).getNextStartedActivity());
        unlock.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertOpens(Activity screen, String row, Class<?> next) {
        TestFlow.tap(screen.getWindow().getDecorView(), row);
        // If a dialog appeared instead, getNextStartedActivity is null and the chained call fails
        // here.
        assertEquals(next.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theOtherGatesOfferTheirUnlockWhereLocked() {
        // Questionnaire 205: its start offers the unlock, the questions stay hidden.
        QuestionnaireActivity questionnaire = Robolectric.buildActivity(QuestionnaireActivity.class).setup().get();
        questionnaire.findViewById(R.id.btnStart).performClick();
        assertTrue(text(dialog(), R.id.tv_message).contains("「注意缺陷障碍测评」"));
        // The intro panel stays visible because the start was refused.
        assertEquals(View.VISIBLE, questionnaire.findViewById(R.id.rlIntro).getVisibility());

        // Picture projects: the first is open; the longer ones and poker (201) are locked.
        ProjectTujiActivity pictures = Robolectric.buildActivity(ProjectTujiActivity.class).setup().get();
        assertOpens(pictures, "图记60秒", CameraMindPicActivity.class);
        assertOffersUnlock(pictures, "图记2分钟");
        assertOffersUnlock(pictures, "扑克牌记忆");

        // Character projects: levels listed in LEVEL_IDS are locked.
        Intent letters = new Intent(app, ProjectCharActivity.class).putExtra("id", 3).putExtra("name", "字母记忆");
        ProjectCharActivity chars = Robolectric.buildActivity(ProjectCharActivity.class, letters).setup().get();
        // 字母_8 opens straight away, while 字母_16 is gated.
        assertOpens(chars, "字母_8", CharMemoryActivity.class);
        assertOffersUnlock(chars, "字母_16");
    }

    /** Starts a round, passes the first level and then taps its tile again: a mistake. */
    private static Dialog mistake(CameraMindActivity game) {
        game.findViewById(R.id.rlStart).performClick();
        FlashMemoryTest.tapTile(game, 0);
        Intent cover = shadowOf(game).getNextStartedActivity();
        // The activity started after level one gets RESULT_OK, which brings the game back for the
        // next level.
        shadowOf(game).receiveResult(cover, Activity.RESULT_OK, null);
        FlashMemoryTest.tapTile(game, 0);
        // Half a second of looper time lets the delayed work after the wrong tap run before the
        // dialog is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return dialog();
    }

    @Test
    public void reviveOnAMistakeEndsTheRoundWithoutARewardAndGoesOnWithOne() {
        // Revives are offered from the app's second start on.
        AppInfoController.getInstance().incrementLaunchTimes();
        AppInfoController.getInstance().incrementLaunchTimes();
        CameraMindActivity game = Robolectric.buildActivity(CameraMindActivity.class).setup().get();
        TestFlow.settle();
        Dialog revive = mistake(game);
        assertEquals("复活提示", text(revive, R.id.tv_title));
        // A round that has not used a revive offers ten.
        assertTrue(text(revive, R.id.tv_message).contains("还有10次复活机会"));
        confirm(revive);
        // The switch is off, so the video cannot play and no revive is granted.
        assertEquals("正在初始化，请重试～", ShadowToast.getTextOfLatestToast());
        // Without a reward only closing is left, and the round ends with its result.
        revive.findViewById(R.id.iv_close).performClick();
        // Closing the offer ends the round: the result counts one passed level and the start panel
        // is visible again.
        Dialog result = dialog();
        assertEquals("闯过 1 关", text(result, R.id.tvTitle));
        assertEquals(View.VISIBLE, game.findViewById(R.id.rlStart).getVisibility());
        result.dismiss();

        TTAdSdk.setRewardVideoCompletes(true);
        revive = mistake(game);
        // The switch is on: the first confirm gets the retry toast and the second plays the video
        // to its reward.
        confirm(revive);
        confirm(revive);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("恭喜您成功复活"));
        assertNoDialogLeft();
        // The round goes on, so the start panel stays hidden.
        assertEquals(View.GONE, game.findViewById(R.id.rlStart).getVisibility());
        // A second mistake in the same round offers a revive again, with one fewer left.
        FlashMemoryTest.tapTile(game, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(text(dialog(), R.id.tv_message).contains("还有9次复活机会"));
    }

    @Test
    public void inTheNewUserPeriodAMistakeEndsTheRoundWithoutAReviveOffer() {
        // Clearing the open flag and storing this build's version and channel under the app-info
        // key put the app back into the new-user period for this test.
        AppPrefs.getInstance().setOpen(app, false);
        PrefsHelper.getInstance(app).putString(ScreenUtil.getAppInfoKey(app),
                PrefsHelper.getVersionName(app) + "," + PrefsHelper.getChannel(app));
        // Two starts, as in the revive test, so only the period differs between the two tests.
        AppInfoController.getInstance().incrementLaunchTimes();
        AppInfoController.getInstance().incrementLaunchTimes();
        CameraMindActivity game = Robolectric.buildActivity(CameraMindActivity.class).setup().get();
        TestFlow.settle();
        assertEquals("闯过 1 关", text(mistake(game), R.id.tvTitle));
        // The mistake goes straight to the result dialog, and no confirmation fragment is showing.
        assertFalse(ConfirmDialogFragment.isShowing(game.getSupportFragmentManager()));
    }
}
