/*
 * Plays n-back rounds in NBackActivity the way a player would. On each trial it reads which of
 * nine cells holds a non-idle colour, and 1.5 s after onset it taps position or colour where they
 * repeat the stimulus n back. It then checks the result dialog, the stored type 8 record and the
 * leaderboard kept by TrainerServerRule. play fills positionMatches, colorMatches and trialCount,
 * and tests read those only after it returns. Other tests check NBackHelper's sequences directly
 * over many random rounds, a screen recreated mid-round, scores under a comma-decimal locale, and
 * the rank and help screens.
 */
package com.rensavan.memorytrainer;

import static com.rensavan.memorytrainer.TestFlow.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.rensavan.memorytrainer.activitys.NBackActivity;
import com.rensavan.memorytrainer.activitys.NBackHelpActivity;
import com.rensavan.memorytrainer.activitys.SubRankActivity;
import com.rensavan.memorytrainer.controller.NBackHelper;
import com.rensavan.memorytrainer.controller.TrainDataManager;
import com.rensavan.memorytrainer.model.NBackModel;
import com.rensavan.memorytrainer.model.TrainDataModel;
import com.rensavan.memorytrainer.widget.LinkClickMovementMethod;


import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * N-back (首页 n-back card → NBackActivity): rounds, scoring, today's record, sequence rules.
 * NBackActivity times answers with System.currentTimeMillis(): instrumenting its package puts that
 * on Robolectric's fake clock, so reaction times are exact.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.rensavan.memorytrainer.activitys")
public class NBackTest {
    /**
     * The rule's board(name) returns that leaderboard's stored entries as a JSON array.
     */
    @Rule
    public final TrainerServerRule rule = new TrainerServerRule();

    /**
     * The nine grid cells, indexed the way a trial's positionId counts them.
     */
    private static final int[] CELLS = {R.id.ivZero, R.id.ivOne, R.id.ivTwo, R.id.ivThree, R.id.ivFour,
            R.id.ivFive, R.id.ivSix, R.id.ivSeven, R.id.ivEight};
    /**
     * The colour of a cell showing no stimulus; any other colour marks the lit cell and gives the
     * stimulus colour.
     */
    private static final int IDLE_CELL = 0xFFF1F5EF;

    /** Totals seen in a round: position matches, colour matches, trials. */
    private int positionMatches, colorMatches, trialCount;

    /**
     * Plays one round as a player would: at each stimulus it reads the lit cell and its colour and,
     * 1.5 s after onset, taps position and/or colour where they repeat the stimulus n back
     * (tapPositionAlways taps position at every trial instead). Returns the result dialog.
     */
    private Dialog play(NBackActivity nback, int n, boolean answer, boolean tapPositionAlways) {
        // Reset for every round, so the totals describe only the round just played.
        positionMatches = colorMatches = trialCount = 0;
        List<int[]> seen = new ArrayList<>();
        // The round ends when the start button shows again.
        while (!nback.findViewById(R.id.btnStart).isShown()) {
            int[] stimulus = null;
            for (int cell = 0; cell < CELLS.length; cell++) {
                Drawable bg = nback.findViewById(CELLS[cell]).getBackground();
                // Every cell background must be a GradientDrawable, or the cast fails.
                int color = ((GradientDrawable) bg).getColor().getDefaultColor();
                if (color != IDLE_CELL) {
                    assertTrue("one stimulus at a time", stimulus == null);
                    stimulus = new int[]{cell, color};
                }
            }
            // With n = 2, the trial at index 4 is compared with index 2, and the first n trials
            // have nothing to match.
            int[] back = seen.size() >= n ? seen.get(seen.size() - n) : null;
            boolean samePosition = back != null && back[0] == stimulus[0];
            boolean sameColor = back != null && back[1] == stimulus[1];
            positionMatches += samePosition ? 1 : 0;
            colorMatches += sameColor ? 1 : 0;
            seen.add(stimulus);
            trialCount++;
            // The taps come 1.5 s after onset, which makes every reaction time exactly 1.50 s.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
            // This reads as tapPositionAlways || (answer && samePosition), because && binds
            // tighter than ||.
            if (tapPositionAlways || answer && samePosition) nback.findViewById(R.id.btnPositionMatch).performClick();
            if (answer && sameColor) nback.findViewById(R.id.btnColorMatch).performClick();
            // The remaining 1 s ends the trial, for 2.5 s in all.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void roundPlayedFromStartScoresAndKeepsTodaysBestRecord() {
        TestFlow.login("u1", "小明");
        NBackActivity nback = Robolectric.buildActivity(NBackActivity.class).setup().get();
        TestFlow.settle();
        // ibAdd raises n from 1 to 2 before the round starts.
        nback.findViewById(R.id.ibAdd).performClick();
        assertEquals("2", text(nback, R.id.tvMode));
        // A quick double tap starts one round only.
        nback.findViewById(R.id.btnStart).performClick();
        nback.findViewById(R.id.btnStart).performClick();
        TestFlow.settle();
        nback.findViewById(R.id.ibAdd).performClick();
        assertEquals("n is refused while a round runs", "2", text(nback, R.id.tvMode));

        Dialog dialog = play(nback, 2, true, false);
        // A round has n + 20 trials: 22 for n = 2.
        assertEquals(22, trialCount);
        assertTrue(positionMatches > 0 || colorMatches > 0);
        // 1.5 s per answer: 0.5 s over the second costs 5 points.
        assertEquals("95.00分", text(dialog, R.id.tvTitle));
        assertEquals("双 2-back", text(dialog, R.id.tvMode));
        assertEquals("位置：答对 " + positionMatches + "，错漏 0\n颜色：答对 " + colorMatches + "，错漏 0\n"
                + "正确率：100.00%   平均反应：1.50 秒\n综合得分：95.00 分", text(dialog, R.id.tvMessage));

        // A worse round later the same day keeps the best; no tap scores 0.
        dialog.findViewById(R.id.btnPositive).performClick();
        nback.findViewById(R.id.btnStart).performClick();
        TestFlow.settle();
        // With no taps, no hit is made and the score is 0.
        assertEquals("0.00分", text(play(nback, 2, false, false), R.id.tvTitle));
        TestFlow.settle();
        List<TrainDataModel> records = TrainDataManager.getInstance().loadTrainDataList(nback, 8);
        assertEquals(1, records.size());
        // Two rounds were played that day: best 95, and the total 95 + 0 = 95.
        assertEquals(2, records.get(0).times);
        assertEquals(95f, records.get(0).bestTime, 0f);
        assertEquals(95f, records.get(0).totalTime, 0f);
        assertEquals(95f, (Float) TrainDataManager.getInstance().getBestTime(nback, 8), 0f);
        // Only the scored round goes to the 2-back leaderboard.
        TrainerServerRule.await("the score on the 2-back board", () -> rule.board("week_nback_2_desc").size() == 1);
        assertEquals(95f, rule.board("week_nback_2_desc").getJSONObject(0).getFloatValue("score"), 0f);
    }

    @Test
    public void wrongTapsCountAgainstHitsAndScoresReadInCommaLocales() {
        Locale locale = Locale.getDefault();
        // German writes decimals with a comma, but the dialog must still show a dot, as the
        // US-formatted expectations below require.
        Locale.setDefault(Locale.GERMANY);
        try {
            NBackActivity nback = Robolectric.buildActivity(NBackActivity.class).setup().get();
            TestFlow.settle();
            nback.findViewById(R.id.btnStart).performClick();
            TestFlow.settle();
            // Position tapped at every trial: its misses become wrong taps; colour answered right.
            Dialog dialog = play(nback, 1, true, true);
            // Every trial without a position match counts as a wrong position tap.
            int wrong = trialCount - positionMatches;
            // Net hits are floored at 0. Example with n = 1 and 21 trials: 10 position hits give
            // 11 wrong, and with 6 colour hits the net is 5. Accuracy is then 5 × 100 / 16 =
            // 31.25, and the score is 31.25 − 5 = 26.25.
            int net = Math.max(0, positionMatches - wrong + colorMatches);
            DecimalFormat twoDecimals = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
            // Accuracy is rounded to two decimals before the 5-point speed penalty is taken off.
            float accuracy = Float.parseFloat(twoDecimals.format(net * 100f / (positionMatches + colorMatches)));
            assertEquals(twoDecimals.format(Math.max(0, accuracy - 5)) + "分", text(dialog, R.id.tvTitle));
            assertTrue(text(dialog, R.id.tvMessage).startsWith("位置：答对 " + positionMatches + "，错漏 " + wrong
                    + "\n颜色：答对 " + colorMatches + "，错漏 0\n正确率：" + twoDecimals.format(accuracy) + "%   平均反应：1.50 秒"));
        } finally {
            // Restores the default locale so other tests are not affected.
            Locale.setDefault(locale);
        }
    }

    @Test
    public void aRoundStopsWithItsScreenWhenTheScreenIsRecreated() {
        ActivityController<NBackActivity> screen = Robolectric.buildActivity(NBackActivity.class).setup();
        TestFlow.settle();
        screen.get().findViewById(R.id.btnStart).performClick();
        TestFlow.settle();
        // Turned mid-round: the old screen's trials stop; no result shows or is stored.
        screen.recreate();
        // 60 s is well past a round's length, so any trials still running would have ended by now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertNull(ShadowDialog.getLatestDialog());
        TestFlow.settle();
        // Nothing was stored for the round that was stopped.
        assertNull(TrainDataManager.getInstance().getBestTime(screen.get(), 7));
    }

    @Test
    public void sequenceRepeatsTheStimulusNBackAndAlwaysHasMatches() {
        // 15 values of n × 200 rounds give 3000 random sequences.
        for (int n = 1; n <= 15; n++) {
            for (int round = 0; round < 200; round++) {
                List<NBackModel> trials = NBackHelper.generateNBackSequence(n);
                assertEquals(n + 20, trials.size());
                for (int i = 0; i < trials.size(); i++) {
                    NBackModel trial = trials.get(i);
                    assertTrue(trial.positionId >= 0 && trial.positionId < 9);
                    // colorId also indexes the letters and the digit sounds sound_0..9.
                    assertTrue(trial.colorId >= 0 && trial.colorId < 10);
                    NBackModel back = i >= n ? trials.get(i - n) : null;
                    // Each match flag must equal a direct comparison with the trial n back.
                    assertEquals(back != null && back.positionId == trial.positionId, trial.positionMatch);
                    assertEquals(back != null && back.colorId == trial.colorId, trial.colorMatch);
                }
                // Every sequence must contain at least one position match and one colour match.
                assertTrue(NBackHelper.countPositionMatches(trials) > 0);
                assertTrue(NBackHelper.countColorMatches(trials) > 0);
            }
        }
    }

    @Test
    public void rankButtonListsTheNBackBoardsAndHelpLinksOpen() {
        NBackActivity nback = Robolectric.buildActivity(NBackActivity.class).setup().get();
        TestFlow.settle();
        nback.findViewById(R.id.btnAction).performClick();
        SubRankActivity rank = TestFlow.next(nback, SubRankActivity.class);
        TabLayout boards = rank.findViewById(R.id.tabLayout);
        // One board for each n from 1 to 9.
        assertEquals(9, boards.getTabCount());
        assertEquals("双1-back", boards.getTabAt(0).getText().toString());
        assertEquals("双9-back", boards.getTabAt(8).getText().toString());

        nback.findViewById(R.id.btnHelp).performClick();
        NBackHelpActivity help = TestFlow.next(nback, NBackHelpActivity.class);
        TextView text = help.findViewById(R.id.tvNBackHelp);
        URLSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), URLSpan.class);
        // The help text holds five links and uses LinkClickMovementMethod to open them.
        assertEquals(5, links.length);
        assertTrue(text.getMovementMethod() instanceof LinkClickMovementMethod);
        // Clicking the first link must start a VIEW intent carrying that link's URL.
        links[0].onClick(text);
        Intent open = shadowOf(help).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(links[0].getURL(), open.getDataString());
    }
}
