/*
 * Plays the number-space game and its challenge mode on a fixed 360×640 dp screen. openRow reaches
 * a game from the 数字记忆 list, and startAndHide counts how many grid cells show a number before
 * hiding them. tap finds a cell by the model id in the adapter, not by its text, so it still works
 * once the numbers are hidden. The first test checks that each cleared round adds a number, that a
 * wrong tap ends the run, and that the score is stored and posted to the board. The challenge test
 * checks that the stored level rises only on a win. Both tests end by checking that no new dialog
 * shows after the screen is recreated or closed.
 */
package com.rensavan.memorytrainer;

import static com.rensavan.memorytrainer.TestFlow.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import com.rensavan.memorytrainer.activitys.NumMemoryActivity;
import com.rensavan.memorytrainer.activitys.NumMemoryChallengeActivity;
import com.rensavan.memorytrainer.activitys.ProjectShujiActivity;
import com.rensavan.memorytrainer.controller.TrainDataManager;
import com.rensavan.memorytrainer.model.CameraMindModel;
import com.rensavan.memorytrainer.model.TrainDataModel;
import com.rensavan.memorytrainer.util.SettingsPrefs;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

/** Number space and its challenge (数字记忆 → ProjectShujiActivity → 数字空间 / 数字空间挑战). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class NumMemoryTest {

    /**
     * The rule's board(key) lists the scores that the server received, which the first test waits
     * on.
     */
    @Rule
    public final TrainerServerRule rule = new TrainerServerRule();

    /** Opens the screen of the 数字记忆 list row showing the given text. */
    private static <T extends Activity> T openRow(String row, Class<T> type) {
        ProjectShujiActivity list = Robolectric.buildActivity(ProjectShujiActivity.class).setup().get();
        // Settling lets the list fill before a row is searched for by its text.
        TestFlow.settle();
        TestFlow.tap(list.getWindow().getDecorView(), row);
        return TestFlow.next(list, type);
    }

    /** Starts the board, memorises, presses 记好了; returns how many numbers were shown. */
    private static int startAndHide(Activity game, boolean tapStart) {
        // tapStart is false when the next board has already been dealt after a cleared round.
        if (tapStart) game.findViewById(R.id.rlStart).performClick();
        // Fifty milliseconds of looper time lets the board be dealt before its cells are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        GridView grid = game.findViewById(R.id.gridview);
        int shown = 0;
        // Only cells laid out as child views are read, and a cell counts when its text is
        // non-empty.
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (((TextView) grid.getChildAt(i).findViewById(R.id.tvText)).getText().length() > 0) shown++;
        }
        game.findViewById(R.id.btnRecored).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return shown;
    }

    /** Taps the cell that held the number. */
    static void tap(Activity game, int number) {
        GridView grid = game.findViewById(R.id.gridview);
        for (int pos = 0; pos < grid.getCount(); pos++) {
            // The match is on CameraMindModel.id, so the cell is found even after its number is
            // hidden.
            if (((CameraMindModel) grid.getItemAtPosition(pos)).id == number) {
                // The child index is the adapter position minus the first visible position, and a
                // number that is not found taps nothing.
                grid.performItemClick(grid.getChildAt(pos - grid.getFirstVisiblePosition()), pos, pos);
                return;
            }
        }
    }

    @Test
    public void numberSpaceAddsANumberPerClearedRoundAndStoresTheLastClearedCount() {
        // A login is needed here because the score is later checked on the server's board.
        TestFlow.login("u1", "小明");
        NumMemoryActivity game = openRow("数字空间", NumMemoryActivity.class);
        // The first round deals 3 numbers.
        assertEquals(3, startAndHide(game, true));
        tap(game, 1);
        tap(game, 2);
        tap(game, 3);
        // Clearing 1, 2 and 3 deals a 4-number board at once, so Start is not tapped again.
        assertEquals(4, startAndHide(game, false));
        tap(game, 1);
        // Tapping 3 right after 1 skips 2, so the round is lost.
        tap(game, 3);
        // The result dialog appears after a delay, which 1500 ms of looper time covers.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The title counts the last cleared round, which had 3 numbers, not the 4-number round
        // that was lost.
        assertEquals("闯过 3 关", text(dialog, R.id.tvTitle));
        assertEquals("点错了，再接再厉！", text(dialog, R.id.tvMessage));
        assertEquals("数字空间", text(dialog, R.id.tvMode));
        TestFlow.settle();
        // Type 6 holds exactly one record: a best of 3 from one round.
        List<TrainDataModel> records = TrainDataManager.getInstance().loadTrainDataList(game, 6);
        assertEquals(1, records.size());
        assertEquals(3f, records.get(0).bestTime, 0f);
        assertEquals(1, records.get(0).times);
        // The score reaches the week_jyl_szkj_desc board on its own schedule, so the test waits
        // for it.
        TrainerServerRule.await("the score on the board", () -> rule.board("week_jyl_szkj_desc").size() == 1);
        assertEquals(3f, rule.board("week_jyl_szkj_desc").getJSONObject(0).getFloatValue("score"), 0f);

        // A screen recreated (e.g. turned) before its result shows: nothing shows on the old window.
        ActivityController<NumMemoryActivity> turned = Robolectric.buildActivity(NumMemoryActivity.class).setup();
        TestFlow.settle();
        startAndHide(turned.get(), true);
        tap(turned.get(), 2);
        // The screen is recreated after the losing tap and before the delayed result comes due.
        turned.recreate();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        // The same dialog is still the latest one, so the old window showed no result.
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void challengeAdvancesItsStoredLevelOnAWinOnly() {
        NumMemoryChallengeActivity game = openRow("数字空间挑战", NumMemoryChallengeActivity.class);
        // The challenge opens at stored level 3.
        assertEquals("第 3 关\n点击开始", text(game, R.id.tvStart));
        assertEquals(3, startAndHide(game, true));
        tap(game, 1);
        tap(game, 2);
        tap(game, 3);
        // Taps while the won board shows count for nothing.
        tap(game, 4);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("恭喜通过第 3 关", text(dialog, R.id.tvTitle));
        // The stored level rises to 4 as soon as level 3 is won.
        assertEquals(4, SettingsPrefs.getInstance().getNumMemoryChallengeRecord(game));

        // The next level's board is already dealt behind the dialog; a wrong tap loses it.
        dialog.findViewById(R.id.btnPositive).performClick();
        // The next board is already dealt, so startAndHide only reads it, and it holds 4 numbers.
        assertEquals(4, startAndHide(game, false));
        // Tapping 2 first is out of order, so the level is lost.
        tap(game, 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals("挑战失败", text(ShadowDialog.getLatestDialog(), R.id.tvTitle));
        // A loss leaves the stored level at 4.
        assertEquals(4, SettingsPrefs.getInstance().getNumMemoryChallengeRecord(game));
        Dialog lost = ShadowDialog.getLatestDialog();
        ActivityController<NumMemoryChallengeActivity> again = Robolectric.buildActivity(NumMemoryChallengeActivity.class).setup();
        // A fresh screen reads the stored level and offers level 4.
        assertEquals("第 4 关\n点击开始", text(again.get(), R.id.tvStart));

        // Left within the second after a lost round: nothing shows on the closed screen.
        startAndHide(again.get(), true);
        tap(again.get(), 2);
        again.get().finish();
        // The screen is destroyed before the one-second delay that would show the result.
        again.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertSame(lost, ShadowDialog.getLatestDialog());
    }
}
