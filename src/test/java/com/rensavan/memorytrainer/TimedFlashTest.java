/*
 * Drives the timed flash game. A test picks a mode from the list, or starts the activity directly
 * with a modeSeconds extra, then taps tiles in order, passes each cover screen and lets the
 * countdown expire. Assertions read the result dialog, the record on screen and the best value
 * that TrainDataManager stores per mode type. The tile helpers are imported from FlashMemoryTest.
 * The freshInstall rule gives each test empty records, so the previous record is always 0. The
 * last test checks the note sound directly through SoundPool's shadow.
 */
package com.rensavan.memorytrainer;

import static com.rensavan.memorytrainer.FlashMemoryTest.passCover;
import static com.rensavan.memorytrainer.FlashMemoryTest.pickUpTo;
import static com.rensavan.memorytrainer.FlashMemoryTest.shows;
import static com.rensavan.memorytrainer.FlashMemoryTest.tapTile;
import static com.rensavan.memorytrainer.TestFlow.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.SoundPool;
import android.os.Looper;
import android.widget.GridView;

import com.rensavan.memorytrainer.activitys.CameraMindTimerActivity;
import com.rensavan.memorytrainer.activitys.CoverActivity;
import com.rensavan.memorytrainer.activitys.ProjectShanjiActivity;
import com.rensavan.memorytrainer.controller.TrainDataManager;
import com.rensavan.memorytrainer.model.CameraMindModel;
import com.rensavan.memorytrainer.model.TrainDataModel;
import com.rensavan.memorytrainer.sound.SoundPlayer;
import com.rensavan.memorytrainer.util.SettingsPrefs;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSoundPool;

import java.lang.reflect.Field;
import java.time.Duration;

/** Timed flash (快速闪记 → 3/5/7/9秒闪记 → CameraMindTimerActivity): a countdown per pick, a record per mode. */
@RunWith(RobolectricTestRunner.class)
public class TimedFlashTest {

    @Rule
    public final TestRule freshInstall = TestFlow.freshInstall();

    /** Whether the tile of the given level is flagged as the one that was due. */
    private static boolean flagged(Activity game, int level) {
        // Scans the adapter's items for the tile whose id equals level and returns its errorFlag.
        // It returns false when no tile has that id.
        GridView grid = game.findViewById(R.id.gridview);
        for (int i = 0; i < grid.getCount(); i++) {
            CameraMindModel tile = (CameraMindModel) grid.getItemAtPosition(i);
            if (tile.id == level) return tile.errorFlag;
        }
        return false;
    }

    @Test
    public void threeSecondPickRunsOutAfterALevelAndSetsTheModesRecord() {
        ProjectShanjiActivity list = Robolectric.buildActivity(ProjectShanjiActivity.class).setup().get();
        TestFlow.tap(list.getWindow().getDecorView(), "3秒闪记");
        CameraMindTimerActivity game = TestFlow.next(list, CameraMindTimerActivity.class);
        assertTrue(text(game, R.id.tvRule).contains("请在 3 秒内"));
        // On a fresh install nothing is stored yet, so the record reads 0.
        assertEquals("纪录：0关", text(game, R.id.tvRecord));

        game.findViewById(R.id.rlStart).performClick();
        tapTile(game, 0);
        passCover(game, "第2关");
        assertTrue(shows(game, 1));
        // The next pick is timed again: 3 s, then the due tile is flagged and the round ends.
        TrainerServerRule.await("countdown runs out", () -> flagged(game, 1));
        // After the tile is flagged, another 500 ms on the looper clock lets the result dialog
        // appear.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("闯过 1 关", text(dialog, R.id.tvTitle));
        assertEquals("打破纪录啦！之前的纪录是 0 关", text(dialog, R.id.tvMessage));
        assertEquals("3秒闪记", text(dialog, R.id.tvMode));
        assertEquals("纪录：1关", text(game, R.id.tvRecord));
        TestFlow.settle();
        // The 3 s mode stores its record under type 2. Type 5 stays empty here, and the 10 s runs
        // below store theirs there.
        assertEquals(1f, (Float) TrainDataManager.getInstance().getBestTime(game, 2), 0f);
        assertEquals("no record for the other modes", null, TrainDataManager.getInstance().getBestTime(game, 5));
    }

    @Test
    public void backFromTheCoverKeepsTheLevelAndTheCountdownAndAFullClearStores108() {
        // With the modeSeconds extra set to 10, the game starts without the list screen. Its
        // records go to type 5, as checked below.
        Intent start = new Intent().putExtra("modeSeconds", 10);
        CameraMindTimerActivity game = Robolectric.buildActivity(CameraMindTimerActivity.class, start).setup().get();
        TestFlow.settle();
        game.findViewById(R.id.rlStart).performClick();
        tapTile(game, 0);
        CoverActivity cover = TestFlow.next(game, CoverActivity.class);
        // Back on the cover sets a result, which is handed to the game by hand through
        // receiveResult because the two activities were built separately.
        cover.onBackPressed();
        shadowOf(game).receiveResult(cover.getIntent(), shadowOf(cover).getResultCode(), shadowOf(cover).getResultIntent());
        TestFlow.settle();
        // After coming back, tile 1 is not showing, and the countdown label is running again.
        assertFalse(shows(game, 1));
        assertTrue("counting down again", text(game, R.id.tv_time_prompt).endsWith(" s"));

        // Picks at once, the looper idle: the first ticks of the replaced countdowns run afterwards.
        pickUpTo(game, 107);
        // Tiles are indexed 0 to 107, so tapping 107 clears all 108 levels.
        tapTile(game, 107);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("闯过 108 关", text(dialog, R.id.tvTitle));
        assertEquals("全部通关了，太厉害了！炫一下吧～", text(dialog, R.id.tvMessage));
        assertEquals("纪录：108关", text(game, R.id.tvRecord));
        TestFlow.settle();
        // The full clear stores 108 as the best for type 5.
        assertEquals(108f, (Float) TrainDataManager.getInstance().getBestTime(game, 5), 0f);
    }

    @Test
    public void earlierTilesTappedAtTheLastLevelAreOneMistakeNotAFullClear() {
        Intent start = new Intent().putExtra("modeSeconds", 10);
        CameraMindTimerActivity game = Robolectric.buildActivity(CameraMindTimerActivity.class, start).setup().get();
        TestFlow.settle();
        game.findViewById(R.id.rlStart).performClick();
        // The countdown's ticks run between picks, as on a device.
        for (int level = 0; level < 107; level++) {
            tapTile(game, level);
            shadowOf(game).receiveResult(new Intent(game, CoverActivity.class), Activity.RESULT_OK, null);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // At the last level, tile 0 is an earlier tile, so this tap counts as a mistake.
        tapTile(game, 0);
        assertNull("a mistake shows its tile first", ShadowDialog.getLatestDialog());
        assertTrue(flagged(game, 107));
        // A second wrong tap plus 500 ms on the looper brings the dialog. The score is 107, the
        // number of levels cleared before the mistake.
        tapTile(game, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("闯过 107 关", text(dialog, R.id.tvTitle));
        assertEquals("打破纪录啦！之前的纪录是 0 关", text(dialog, R.id.tvMessage));
        assertEquals("纪录：107关", text(game, R.id.tvRecord));
        TestFlow.settle();
        // One round gives a single record, with times 1 and a best of 107.
        TrainDataModel record = TrainDataManager.getInstance().loadTrainDataList(game, 5).get(0);
        assertEquals("one round", 1, record.times);
        assertEquals(107f, record.bestTime, 0f);
    }

    @Test
    public void theNoteSoundPlaysANoteForEveryPickPastTwiceTheMelody() throws Exception {
        // 音符 chosen in the settings, as its row saves and hands it to the player.
        Context app = RuntimeEnvironment.getApplication();
        // The piano type is saved in settings and also set on the player, so both hold the same
        // choice.
        SettingsPrefs.getInstance().setSoundType(app, SoundPlayer.SOUND_TYPE_PIANO);
        SoundPlayer player = SoundPlayer.getInstance(app);
        player.setSoundType(SoundPlayer.SOUND_TYPE_PIANO);
        // soundPool is read by reflection only to reach its Robolectric shadow, which records what
        // was played.
        Field pool = SoundPlayer.class.getDeclaredField("soundPool");
        pool.setAccessible(true);
        ShadowSoundPool speaker = shadowOf((SoundPool) pool.get(player));
        // Each correct pick plays the next note: two full clears and on pass twice the 113-note melody.
        for (int pick = 0; pick < 230; pick++) {
            // Clearing before each pick makes the check see only this pick's note.
            speaker.clearPlayed();
            player.playNextPatternNote();
            boolean note = false;
            // Any raw resource from sound_p_a to sound_p_z counts as a note.
            for (char c = 'a'; c <= 'z'; c++) {
                note |= speaker.wasResourcePlayed(app.getResources().getIdentifier("sound_p_" + c, "raw", app.getPackageName()));
            }
            assertTrue("a note on pick " + (pick + 1), note);
        }
    }
}
