/*
 * Drives the flash-memory game through Robolectric. Each tile is found by the level id of its
 * CameraMindModel in the grid and tapped. Every correct pick is answered as the level cover
 * returning RESULT_OK, which makes the next level's tile the one to find. The helpers share no
 * state, but they only work after rlStart is clicked, because the grid holds its 108 tiles only
 * from then on. The tests check the result dialog's texts and the record that TrainDataManager
 * keeps under type 1, where the levels cleared are stored as bestTime and summed into totalTime.
 */
package com.rensavan.memorytrainer;

import static com.rensavan.memorytrainer.TestFlow.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ImageView;

import com.rensavan.memorytrainer.activitys.CameraMindActivity;
import com.rensavan.memorytrainer.activitys.CoverActivity;
import com.rensavan.memorytrainer.controller.TrainDataManager;
import com.rensavan.memorytrainer.model.CameraMindModel;
import com.rensavan.memorytrainer.model.TrainDataModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Flash memory (首页 闪记 card → CameraMindActivity): 108 tiles, a level cover per tile, record type 1. */
@RunWith(RobolectricTestRunner.class)
public class FlashMemoryTest {

    /**
     * Each test starts from empty app data. The first test relies on this: the revive is not
     * offered on a first run, and the stored record starts from the single level of that round.
     */
    @Rule
    public final TestRule freshInstall = TestFlow.freshInstall();

    /** Taps the tile whose image belongs to the given level. */
    static void tapTile(Activity game, int level) {
        GridView grid = game.findViewById(R.id.gridview);
        for (int i = 0; i < grid.getCount(); i++) {
            // Matching on the model's id rather than the grid position finds a level wherever its
            // tile was placed.
            if (((CameraMindModel) grid.getItemAtPosition(i)).id == level) {
                // The view argument is null, so this relies on the game's item listener reading
                // only the position.
                grid.performItemClick(null, i, i);
                return;
            }
        }
        // Reached when none of the grid's items carries this id, for example when rlStart has not
        // been clicked yet.
        fail("no tile of level " + level);
    }

    /** Whether the tile of the given level shows its image. */
    /** Picks each tile below the given level, each level's cover closing with RESULT_OK at once. */
    static void pickUpTo(Activity game, int last) {
        // With last = 107 this picks levels 0 to 106, which leaves level 107 as the final tile to
        // tap.
        for (int level = 0; level < last; level++) {
            tapTile(game, level);
            // The cover's result is handed straight to the game instead of running CoverActivity,
            // so no 800 ms wait is needed per level.
            shadowOf(game).receiveResult(new Intent(game, CoverActivity.class), Activity.RESULT_OK, null);
        }
    }

    /**
     * Builds the tile's view fresh from the adapter and reports whether its ivImage has a
     * drawable. It also returns false when no tile has that level.
     */
    static boolean shows(Activity game, int level) {
        GridView grid = game.findViewById(R.id.gridview);
        for (int i = 0; i < grid.getCount(); i++) {
            if (((CameraMindModel) grid.getItemAtPosition(i)).id == level) {
                return ((ImageView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.ivImage)).getDrawable() != null;
            }
        }
        return false;
    }

    /** Runs the level cover the game opened: it shows the next level and closes itself after 800 ms. */
    static void passCover(Activity game, String label) {
        CoverActivity cover = TestFlow.next(game, CoverActivity.class);
        assertEquals(label, text(cover, R.id.tvLevel));
        // The cover finishes itself on a delayed post, so the main looper must advance 800 ms
        // before isFinishing turns true.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        assertTrue(cover.isFinishing());
        // Forwards the cover's own result code and data to the game, as the system would when the
        // cover returns.
        shadowOf(game).receiveResult(cover.getIntent(), shadowOf(cover).getResultCode(), shadowOf(cover).getResultIntent());
    }

    @Test
    public void roundFromTheHomeCardClimbsALevelEndsOnAnEarlierTileAndShowsItsRecord() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestFlow.settle();
        TestFlow.tap(main.getWindow().getDecorView(), "闪记");
        CameraMindActivity game = TestFlow.next(main, CameraMindActivity.class);
        game.findViewById(R.id.rlStart).performClick();
        // The 108 tiles are counted only after the start click has filled the grid.
        assertEquals(108, ((GridView) game.findViewById(R.id.gridview)).getCount());
        assertTrue(shows(game, 0) && !shows(game, 1));

        tapTile(game, 0);
        // After level 0 is picked, the cover announces the second level.
        passCover(game, "第2关");
        assertTrue(shows(game, 1) && !shows(game, 2));
        tapTile(game, 2);
        // The hidden level-2 tile starts no cover, so no next activity is queued.
        assertNull("a hidden tile is no pick", shadowOf(game).getNextStartedActivity());
        // An earlier tile is a mistake; the revive is not offered on the app's first run.
        tapTile(game, 0);
        // The mistake's dialog comes after a delay, and 500 ms of main looper time lets it show.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("闯过 1 关", text(dialog, R.id.tvTitle));
        assertEquals("点错了，再接再厉！", text(dialog, R.id.tvMessage));
        assertEquals("标准闪记训练", text(dialog, R.id.tvMode));
        TestFlow.settle();
        // The best "time" of type 1 holds the levels cleared: 1 for this round.
        assertEquals(1f, (Float) TrainDataManager.getInstance().getBestTime(game, 1), 0f);

        // The 我的 tab shows the record again.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestFlow.settle();
        again.findViewById(R.id.tab_mine).performClick();
        TestFlow.settle();
        // A fresh MainActivity reads the same stored record back from the tab.
        assertEquals("闪记训练：纪录 1 关", text(again, R.id.tvScore));
    }

    @Test
    public void fullClearScores108KeepsTheBestAndLeavesOneIconKindOut() {
        CameraMindActivity game = Robolectric.buildActivity(CameraMindActivity.class).setup().get();
        TestFlow.settle();
        // Before any full clear, the rule text names 54 icon kinds.
        assertTrue(text(game, R.id.tvRule).contains("本局共有 54 种图标"));
        game.findViewById(R.id.rlStart).performClick();
        // Every pick of levels 0 to 106 must start a cover before its result is delivered.
        for (int level = 0; level < 107; level++) {
            tapTile(game, level);
            assertNotNull(shadowOf(game).getNextStartedActivity());
            shadowOf(game).receiveResult(new Intent(game, CoverActivity.class), Activity.RESULT_OK, null);
        }
        // Tapping the final tile, level 107, ends the round with no cover. The dialog is read here
        // without idling, so it shows at once.
        tapTile(game, 107);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("闯过 108 关", text(dialog, R.id.tvTitle));
        assertEquals("全部通关了！下一局图标少一种，更难分辨哦～", text(dialog, R.id.tvMessage));
        // A full clear lowers the next round's icon kinds by one, from 54 to 53.
        assertTrue(text(game, R.id.tvRule).contains("本局共有 53 种图标"));

        // A worse round the same day keeps 108 as the best.
        dialog.findViewById(R.id.btnPositive).performClick();
        game.findViewById(R.id.rlStart).performClick();
        tapTile(game, 0);
        shadowOf(game).receiveResult(new Intent(game, CoverActivity.class), Activity.RESULT_OK, null);
        tapTile(game, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("闯过 1 关", text(ShadowDialog.getLatestDialog(), R.id.tvTitle));
        TestFlow.settle();
        // The worse round of 1 level leaves the best at 108.
        assertEquals(108f, TrainDataManager.getInstance().loadTrainDataList(game, 1).get(0).bestTime, 0f);
        // Rounds of the same day are summed: 108 + 1 = 109.
        assertEquals(109f, TrainDataManager.getInstance().loadTrainDataList(game, 1).get(0).totalTime, 0f);
    }

    @Test
    public void earlierTilesTappedAtTheLastLevelAreOneMistakeNotAFullClear() {
        CameraMindActivity game = Robolectric.buildActivity(CameraMindActivity.class).setup().get();
        TestFlow.settle();
        game.findViewById(R.id.rlStart).performClick();
        // Levels 0 to 106 are picked, so only level 107 remains.
        pickUpTo(game, 107);
        tapTile(game, 0);
        // The first wrong tap at the last level shows its tile but no dialog yet.
        assertNull("a mistake shows its tile first", ShadowDialog.getLatestDialog());
        tapTile(game, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The round still ends as a mistake after 107 cleared levels.
        assertEquals("闯过 107 关", text(dialog, R.id.tvTitle));
        assertEquals("点错了，再接再厉！", text(dialog, R.id.tvMessage));
        // Without a full clear, the icon kinds stay at 54.
        assertTrue(text(game, R.id.tvRule).contains("本局共有 54 种图标"));
        TestFlow.settle();
        TrainDataModel record = TrainDataManager.getInstance().loadTrainDataList(game, 1).get(0);
        // Two wrong taps still make a single round on the day's record.
        assertEquals("one round", 1, record.times);
        assertEquals(107f, record.bestTime, 0f);
    }
}
