/*
 * Reaches the result dialog of three games, N-back, number memory and flash memory, by the
 * shortest way each ends a round. All three then go through one shared path in share(). Tapping
 * the dialog's neutral button writes one more non-empty screenshot into the cache's image folder
 * and opens a list dialog whose first entry is 微信好友, and choosing that entry closes the list. All
 * three games run in one test on the same fresh-install state, so the screenshot count is checked
 * relative to what is already saved.
 */
package com.rensavan.memorytrainer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.rensavan.memorytrainer.activitys.CameraMindActivity;
import com.rensavan.memorytrainer.activitys.NBackActivity;
import com.rensavan.memorytrainer.activitys.NumMemoryActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;

/** The share button of a result dialog: screenshot, saved image, the share stand-in's board. */
@RunWith(RobolectricTestRunner.class)
public class ShareResultTest {

    @Rule
    public final TestRule freshInstall = TestFlow.freshInstall();

    /** Taps 分享给好友 on the shown result dialog; the shot is saved and the share board opens. */
    private static void share(Activity game) {
        Dialog result = ShadowDialog.getLatestDialog();
        assertTrue(result.isShowing());
        File images = new File(game.getCacheDir(), "image");
        // Counts files already in cache/image, 0 if the folder does not exist yet, so each call
        // checks for exactly one new file even after earlier games saved theirs.
        int saved = images.exists() ? images.list().length : 0;
        result.findViewById(R.id.btnNeutral).performClick();
        TestFlow.settle();
        // Only files whose names start with screenshot count; the folder must exist by now, since
        // listFiles returns null otherwise and the length check throws.
        File[] shots = images.listFiles((dir, name) -> name.startsWith("screenshot"));
        assertEquals(saved + 1, shots.length);
        for (File shot : shots) assertTrue(shot.length() > 0);
        AlertDialog board = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(board.isShowing());
        assertEquals("微信好友", board.getListView().getAdapter().getItem(0));
        // performItemClick with a null view fires the list's item-click listener for entry 0, and
        // the board must close afterwards.
        board.getListView().performItemClick(null, 0, 0);
        assertFalse(board.isShowing());
    }

    @Test
    public void shareButtonsOfTheResultDialogsSaveTheShotAndReachTheShareBoard() {
        // N-back: a round without a tap.
        NBackActivity nback = Robolectric.buildActivity(NBackActivity.class).setup().get();
        TestFlow.settle();
        nback.findViewById(R.id.btnStart).performClick();
        TestFlow.settle();
        // A full minute of looper time lets the N-back round run out with no taps, which ends it
        // and shows the result dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        share(nback);

        // Number space: a wrong first tap.
        NumMemoryActivity numbers = Robolectric.buildActivity(NumMemoryActivity.class).setup().get();
        TestFlow.settle();
        numbers.findViewById(R.id.rlStart).performClick();
        numbers.findViewById(R.id.btnRecored).performClick();
        NumMemoryTest.tap(numbers, 2);
        // 1.5 s of looper time lets the delayed reaction to the wrong tap run and the result
        // dialog appear.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        share(numbers);

        // Flash memory: one level, then an earlier tile.
        CameraMindActivity flash = Robolectric.buildActivity(CameraMindActivity.class).setup().get();
        TestFlow.settle();
        flash.findViewById(R.id.rlStart).performClick();
        FlashMemoryTest.tapTile(flash, 0);
        // passCover gets through the cover screen and expects the next level to read 第2关.
        FlashMemoryTest.passCover(flash, "第2关");
        FlashMemoryTest.tapTile(flash, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        share(flash);
    }
}
