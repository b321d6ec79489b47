/*
 * Turns one round's counts and timings into a ScoreResult in one static call. The score is
 * accuracy times a size multiplier times a speed factor, rounded to one decimal, plus a flag for
 * timings too short to be real.
 */
package com.rensavan.memorytrainer.util;

/**
 * Scores a listening round from its accuracy, its length and how long memorising and recalling
 * took.
 */
public class ProgressCalculator {
    // Playback speaks about one item a second, so memorising can't be quicker than this.
    private static final float MIN_MEMORY_SEC_PER_ITEM = 0.5f;
    // Typing an answer takes at least this long per correct item.
    private static final float MIN_RECALL_SEC_PER_ITEM = 0.3f;
    // Recalling at this pace or slower gets no speed bonus.
    private static final float BASE_RECALL_SEC_PER_ITEM = 5f;

    public static class ScoreResult {
        public float percentage;   // 0-100
        public float finalValue;   // the score shown and ranked
        public float multiplier;   // difficulty bonus for the number of items
        public boolean flagged;    // implausible timing: not ranked
    }

    public static ScoreResult calculate(int correct, int total, float memorySec, float recallSec) {
        ScoreResult result = new ScoreResult();
        // With no items, everything stays 0 and unflagged, with multiplier 1; this also avoids
        // dividing by zero.
        if (total <= 0) {
            result.multiplier = 1f;
            return result;
        }
        result.percentage = correct * 100f / total;
        // Every doubling of the item count adds 0.25: 1 item x1.0, 8 items x1.75, 64 items x2.5.
        result.multiplier = round1(1f + 0.25f * (float) (Math.log(total) / Math.log(2)));
        // Up to 20% more for a recall quicker than the base pace.
        float pace = recallSec / (total * BASE_RECALL_SEC_PER_ITEM);
        float speedFactor = 1f + 0.2f * Math.max(0f, Math.min(1f, 1f - pace));
        // Example: 8 of 10 correct with a recall of 10 s gives 80% × 1.8 (1 + 0.25 × log2 10,
        // rounded) × 1.16 (pace 0.2) = 167.0.
        result.finalValue = round1(result.percentage * result.multiplier * speedFactor);
        // With 20 s of memorising and 10 s of recall, the example above passes: the limits are 5 s
        // and 2.4 s.
        result.flagged = memorySec < total * MIN_MEMORY_SEC_PER_ITEM
                || (correct > 0 && recallSec < correct * MIN_RECALL_SEC_PER_ITEM);
        return result;
    }

    private static float round1(float value) {
        return Math.round(value * 10f) / 10f;
    }
}
