/*
 * Builds a dual N-back round in which position and colour are judged separately. Each modality
 * gets its own plan of which judged trials match, made before any trial is drawn, and each trial
 * then copies or avoids the value n trials back as that plan says. The match flags stored on the
 * trials are the plan itself, so the count methods report what was planned.
 */
package com.rensavan.memorytrainer.controller;

import com.rensavan.memorytrainer.R;
import com.rensavan.memorytrainer.model.NBackModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Builds the stimulus sequence of a dual N-back round and holds the colour palette of its cells.
 */
public class NBackHelper {
    /**
     * Judged trials per round; the first n trials of a round have nothing n back to match.
     */
    private static final int JUDGED_TRIALS = 20;
    /**
     * Share of judged trials planned as a match, per modality.
     */
    private static final float MATCH_RATE = 0.3f;
    /**
     * Cell colours of the colour mode. colorId indexes this array, and also the letters and digits
     * of the sound modes, so it stays below 10. Index 4 is the fixed highlight of the sound modes.
     */
    private static final int[] HIGHLIGHT_COLORS = {R.color.nback_red, R.color.nback_orange,
            R.color.nback_yellow, R.color.nback_green, R.color.nback_blue, R.color.nback_purple,
            R.color.nback_pink, R.color.nback_brown};
    private static final int POSITION_COUNT = 9;

    /**
     * n + 20 trials. Each judged trial repeats the position (and, independently, the colour) of the
     * trial n back with about 30 % chance and differs from it otherwise; each modality gets at
     * least one match, so the totals never are 0.
     */
    public static List<NBackModel> generateNBackSequence(int n) {
        Random random = new Random();
        int size = n + JUDGED_TRIALS;
        // The two plans are drawn independently, so a trial may match in position, in colour, in
        // both or in neither.
        boolean[] positionPlan = planMatches(random, n, size);
        boolean[] colorPlan = planMatches(random, n, size);
        List<NBackModel> trials = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            NBackModel trial = new NBackModel();
            // The first n trials have nothing n back; they are drawn at random and are never
            // flagged as matches.
            if (i < n) {
                trial.positionId = random.nextInt(POSITION_COUNT);
                trial.colorId = random.nextInt(HIGHLIGHT_COLORS.length);
            } else {
                // The trial n back is already in the list, because trials are added in order.
                NBackModel back = trials.get(i - n);
                trial.positionMatch = positionPlan[i];
                trial.colorMatch = colorPlan[i];
                trial.positionId = pick(random, POSITION_COUNT, back.positionId, positionPlan[i]);
                trial.colorId = pick(random, HIGHLIGHT_COLORS.length, back.colorId, colorPlan[i]);
            }
            trials.add(trial);
        }
        return trials;
    }

    private static boolean[] planMatches(Random random, int n, int size) {
        boolean[] plan = new boolean[size];
        boolean any = false;
        for (int i = n; i < size; i++) {
            // About 30 % of the 20 judged trials, which is about 6 planned matches per modality on
            // average.
            plan[i] = random.nextFloat() < MATCH_RATE;
            any |= plan[i];
        }
        if (!any) {
            // size - n is always 20, so this marks one judged index in the range n..size-1.
            plan[n + random.nextInt(size - n)] = true;
        }
        return plan;
    }

    /**
     * The value n back when matching, else any other value of 0..count-1.
     */
    private static int pick(Random random, int count, int backValue, boolean match) {
        if (match) {
            return backValue;
        }
        // Draws from one fewer value and skips backValue, so the result always differs from it and
        // stays uniform over the rest: with count 9 and backValue 4, draws 0..3 stay as they are
        // and draws 4..7 become 5..8.
        int value = random.nextInt(count - 1);
        return value >= backValue ? value + 1 : value;
    }

    public static int countPositionMatches(List<NBackModel> trials) {
        int count = 0;
        for (NBackModel trial : trials) {
            if (trial.positionMatch) count++;
        }
        return count;
    }

    public static int countColorMatches(List<NBackModel> trials) {
        int count = 0;
        for (NBackModel trial : trials) {
            if (trial.colorMatch) count++;
        }
        return count;
    }

    /**
     * The colour resource of a colorId.
     */
    public static int getHighlightColor(int colorId) {
        // The sequence only produces colour ids 0..7, and all of them index this array.
        return HIGHLIGHT_COLORS[colorId];
    }
}
