/*
 * Plays two rounds of the number game on a fresh install, then opens the analysis list. It checks
 * the per-day row for type 6 and the empty tip for a type with no data. The tall screen qualifier
 * makes room for every row to be laid out, because row only searches rows that exist as children
 * of the list.
 */
package com.rensavan.memorytrainer;

import static com.rensavan.memorytrainer.TestFlow.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.rensavan.memorytrainer.activitys.AnalysisActivity;
import com.rensavan.memorytrainer.activitys.NumMemoryActivity;
import com.rensavan.memorytrainer.activitys.TrainAnalysisActivity;
import com.rensavan.memorytrainer.controller.TrainDataManager;
import com.rensavan.memorytrainer.util.TimeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** 训练分析: the records a game saved, per day, with times, average and best; the tip when there are none. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class TrainingAnalysisTest {

    @Test
    public void typeShowsTodaysTimesAverageAndBest_emptyTypeShowsTip() {
        // Two rounds of 数字空间 (type 6): the first fails at once (score 2), the second clears 3 then fails (score 3).
        assertTrue(TrainDataManager.getInstance().loadTrainDataList(RuntimeEnvironment.getApplication(), 6).isEmpty());
        NumMemoryActivity game = Robolectric.buildActivity(NumMemoryActivity.class).setup().get();
        TestFlow.settle();
        game.findViewById(R.id.rlStart).performClick();
        game.findViewById(R.id.btnRecored).performClick();
        // Tapping 3 first is wrong at once, which ends the first round.
        NumMemoryTest.tap(game, 3);
        TestFlow.settle();
        game.findViewById(R.id.rlStart).performClick();
        game.findViewById(R.id.btnRecored).performClick();
        NumMemoryTest.tap(game, 1);
        NumMemoryTest.tap(game, 2);
        NumMemoryTest.tap(game, 3);
        // The second round records again after clearing 3, and tapping 4 then fails it.
        game.findViewById(R.id.btnRecored).performClick();
        NumMemoryTest.tap(game, 4);
        TestFlow.settle();

        AnalysisActivity analysis = Robolectric.buildActivity(AnalysisActivity.class).setup().get();
        row(analysis, "数字空间").performClick();
        TrainAnalysisActivity day = TestFlow.next(analysis, TrainAnalysisActivity.class);
        ViewGroup days = day.findViewById(R.id.rvAnalysis);
        // Both rounds happened today, so they share one day row.
        assertEquals(1, days.getChildCount());
        assertEquals(TimeUtils.getCurrentDate(), text(days.getChildAt(0), R.id.tvDate));
        assertEquals("2", text(days.getChildAt(0), R.id.tvTimes));
        // The average is (2 + 3) / 2 = 2.50, shown with two decimals.
        assertEquals("2.50", text(days.getChildAt(0), R.id.tvAvgTime));
        assertEquals("3", text(days.getChildAt(0), R.id.tvBestTime));

        row(analysis, "双 1-back").performClick();
        TrainAnalysisActivity empty = TestFlow.next(analysis, TrainAnalysisActivity.class);
        assertEquals(View.VISIBLE, empty.findViewById(R.id.llEmpty).getVisibility());
        assertEquals("还没有“双 1-back”的训练数据，快去训练吧～", text(empty, R.id.tvEmptyTip));
    }

    /**
     * Finds the list row whose tvTitle matches exactly, among the rows laid out. It throws
     * AssertionError when no row matches.
     */
    private static View row(Activity activity, String title) {
        ViewGroup list = activity.findViewById(R.id.rvAnalysisList);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (title.equals(text(list.getChildAt(i), R.id.tvTitle))) return list.getChildAt(i);
        }
        throw new AssertionError("no row " + title);
    }
}
