/*
 * Plays the picture-memory mode in CameraMindPicActivity, using FlashMemoryTest's helpers to tap
 * tiles, pass the level cover and pick tiles up to a level. order reads all 54 icon ids in adapter
 * order, so a test can see that a level reshuffles them. One test starts 图记60秒 from its list row.
 * The other two start the 2-minute mode directly: one with a full clear, one where the last level
 * is lost. Each test checks the result dialog, the record shown on screen, and the best value
 * stored under the mode's id. TestFlow.freshInstall wraps each test.
 */
package com.rensavan.memorytrainer;

import static com.rensavan.memorytrainer.FlashMemoryTest.passCover;
import static com.rensavan.memorytrainer.FlashMemoryTest.pickUpTo;
import static com.rensavan.memorytrainer.FlashMemoryTest.shows;
import static com.rensavan.memorytrainer.FlashMemoryTest.tapTile;
import static com.rensavan.memorytrainer.TestFlow.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;

import com.rensavan.memorytrainer.activitys.CameraMindPicActivity;
import com.rensavan.memorytrainer.activitys.ProjectTujiActivity;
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
import java.util.ArrayList;
import java.util.List;

/** Picture memory (图像记忆 → 图记60秒 … 6分钟 → CameraMindPicActivity): one countdown, 54 icons reshuffled per level. */
@RunWith(RobolectricTestRunner.class)
public class PictureMemoryTest {

    @Rule
    public final TestRule freshInstall = TestFlow.freshInstall();

    private static List<Integer> order(Activity game) {
        GridView grid = game.findViewById(R.id.gridview);
        List<Integer> ids = new ArrayList<>();
        // getCount reads every adapter item, not only the visible views, so the list always covers
        // the whole board.
        for (int i = 0; i < grid.getCount(); i++) ids.add(((CameraMindModel) grid.getItemAtPosition(i)).id);
        return ids;
    }

    @Test
    public void sixtySecondRoundReshufflesAfterALevelEndsOnAnEarlierIconAndSetsTheModesRecord() {
        ProjectTujiActivity list = Robolectric.buildActivity(ProjectTujiActivity.class).setup().get();
        TestFlow.tap(list.getWindow().getDecorView(), "图记60秒");
        CameraMindPicActivity game = TestFlow.next(list, CameraMindPicActivity.class);
        // On a fresh install the record shows 0 levels.
        assertEquals("纪录：0关", text(game, R.id.tvRecord));
        game.findViewById(R.id.rlStart).performClick();
        // The countdown shows only after Start, and its text ends in " s".
        TrainerServerRule.await("the round's countdown", () -> text(game, R.id.tv_time_prompt).endsWith(" s"));
        List<Integer> before = order(game);
        assertEquals(54, before.size());

        tapTile(game, 0);
        // Passing the cover for level 2 shows that level 1 was cleared.
        passCover(game, "第2关");
        assertTrue(shows(game, 1) && !shows(game, 2));
        // The same 54 ids in a different order after level 1 show that the icons were reshuffled.
        assertNotEquals("icons move after each level", before, order(game));
        // Tapping the earlier icon again is the mistake that ends this round.
        tapTile(game, 0);
        // The mistake's icon shows first, so the dialog only appears within the next 500 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("闯过 1 关", text(dialog, R.id.tvTitle));
        // The old record of 0 is beaten by 1 level, which gives the record message.
        assertEquals("打破纪录啦！之前的纪录是 0 关", text(dialog, R.id.tvMessage));
        assertEquals("图记60秒", text(dialog, R.id.tvMode));
        assertEquals("纪录：1关", text(game, R.id.tvRecord));
        // The countdown text is cleared once the round ends.
        assertEquals("", text(game, R.id.tv_time_prompt));
        TestFlow.settle();
        // Mode id 101 now stores a best of 1.
        assertEquals(1f, (Float) TrainDataManager.getInstance().getBestTime(game, 101), 0f);
    }

    @Test
    public void fullClearOfAnUnlockedLevelStores54() {
        // 图记2分钟 as its list row opens it once unlocked (the gate itself: AdGateTest).
        Intent start = new Intent().putExtra("modeSeconds", 120);
        CameraMindPicActivity game = Robolectric.buildActivity(CameraMindPicActivity.class, start).setup().get();
        TestFlow.settle();
        game.findViewById(R.id.rlStart).performClick();
        pickUpTo(game, 53);
        // Picking up to level 53 and then tile 53 clears all 54 levels, which gives the full-clear
        // message.
        tapTile(game, 53);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("闯过 54 关", text(dialog, R.id.tvTitle));
        assertEquals("恭喜你通关啦~ 炫一下吧～", text(dialog, R.id.tvMessage));
        assertEquals("图记2分钟", text(dialog, R.id.tvMode));
        assertEquals("纪录：54关", text(game, R.id.tvRecord));
        TestFlow.settle();
        // The 2-minute mode stores its best under id 402.
        assertEquals(54f, (Float) TrainDataManager.getInstance().getBestTime(game, 402), 0f);
    }

    @Test
    public void earlierIconsTappedAtTheLastLevelAreOneMistakeNotAFullClear() {
        Intent start = new Intent().putExtra("modeSeconds", 120);
        CameraMindPicActivity game = Robolectric.buildActivity(CameraMindPicActivity.class, start).setup().get();
        TestFlow.settle();
        game.findViewById(R.id.rlStart).performClick();
        pickUpTo(game, 53);
        // A wrong tap at the last level first shows the icon, so no dialog exists yet.
        tapTile(game, 0);
        assertNull("a mistake shows its icon first", ShadowDialog.getLatestDialog());
        // A second earlier icon still ends the run as one mistake, and the count stays at 53.
        tapTile(game, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("闯过 53 关", text(dialog, R.id.tvTitle));
        assertEquals("打破纪录啦！之前的纪录是 0 关", text(dialog, R.id.tvMessage));
        TestFlow.settle();
        TrainDataModel record = TrainDataManager.getInstance().loadTrainDataList(game, 402).get(0);
        // A stored count of 1 shows that both wrong taps ended a single round.
        assertEquals("one round", 1, record.times);
        assertEquals(53f, record.bestTime, 0f);
    }
}
