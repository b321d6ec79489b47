/*
 * Plays character-memory rounds in CharMemoryActivity and checks the items shown, the answers and
 * the score. A round is reached either by tapping a kind and a length through the list screens
 * (open) or by starting the activity from an intent with name, charType (1 to 8) and itemCounts
 * extras. Within a round, btnStart is pressed three times: to show the items, to start answering,
 * and to submit. The helpers row and seen read items back from the gvChar list, and
 * ProgressCalculator is tested directly for the scoring rules.
 */
package com.rensavan.memorytrainer;

import static com.rensavan.memorytrainer.ListenMemoryTest.score;
import static com.rensavan.memorytrainer.ListenMemoryTest.type;
import static com.rensavan.memorytrainer.TestFlow.idle;
import static com.rensavan.memorytrainer.TestFlow.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.rensavan.memorytrainer.activitys.CharMemoryActivity;
import com.rensavan.memorytrainer.activitys.ProjectCharActivity;
import com.rensavan.memorytrainer.activitys.ProjectScriptActivity;
import com.rensavan.memorytrainer.activitys.ProjectShujiActivity;
import com.rensavan.memorytrainer.util.ProgressCalculator;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import constants.CharSets;

/** Character memory (文字记忆 / 数字记忆 → a kind → a length → CharMemoryActivity): 8 kinds, seen, recalled, scored. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class CharMemoryTest {

    @Rule
    public final TestRule freshInstall = TestFlow.freshInstall();

    /**
     * Idles first so pending layout binds the view holder, because
     * findViewHolderForAdapterPosition returns null for a row not laid out; the tall screen
     * qualifier on the class gives every row room.
     */
    private static View row(Activity game, int i) {
        shadowOf(Looper.getMainLooper()).idle();
        return ((RecyclerView) game.findViewById(R.id.gvChar)).findViewHolderForAdapterPosition(i).itemView;
    }

    /** The items shown to be memorised. */
    private static String[] seen(Activity game) {
        // Sized by the adapter's item count, so the array holds every item of the round in list
        // order, and index i matches row i.
        String[] items = new String[((RecyclerView) game.findViewById(R.id.gvChar)).getAdapter().getItemCount()];
        for (int i = 0; i < items.length; i++) items[i] = text(row(game, i), R.id.tvValue);
        return items;
    }

    /**
     * Taps the kind by its visible text, then the length label on ProjectCharActivity, and returns
     * the CharMemoryActivity that follows; the length label becomes the game's title.
     */
    private static CharMemoryActivity open(Activity list, String kind, String length) {
        TestFlow.tap(list.getWindow().getDecorView(), kind);
        ProjectCharActivity lengths = TestFlow.next(list, ProjectCharActivity.class);
        TestFlow.tap(lengths.getWindow().getDecorView(), length);
        return TestFlow.next(lengths, CharMemoryActivity.class);
    }

    @Test
    public void provincesSeenFromTheListArePickedBackFromTwoAndScored() {
        CharMemoryActivity game = open(Robolectric.buildActivity(ProjectScriptActivity.class).setup().get(), "省份记忆", "省份_8");
        assertEquals("省份_8", text(game, R.id.tvTitle));
        // The first press shows the items, which are read at once, before the second press
        // switches the rows to answering.
        game.findViewById(R.id.btnStart).performClick();
        String[] provinces = seen(game);
        assertEquals(8, provinces.length);
        // Six seconds of memorising keeps clear of the too-fast flag that 3.9 s trips in the
        // ProgressCalculator test.
        idle(6000);
        game.findViewById(R.id.btnStart).performClick();
        assertEquals("提交答案", text(game, R.id.btnStart));

        // Each row offers its item and one other; the last row is answered wrong.
        for (int i = 0; i < 8; i++) {
            row(game, i).findViewById(R.id.etAnswer).performClick();
            Dialog choice = ShadowDialog.getLatestDialog();
            Button one = choice.findViewById(R.id.btnOption1), two = choice.findViewById(R.id.btnOption2);
            assertTrue(Arrays.asList(one.getText().toString(), two.getText().toString()).contains(provinces[i]));
            boolean oneIsRight = one.getText().toString().equals(provinces[i]);
            (oneIsRight == (i < 7) ? one : two).performClick();
            // Picking closes the choice dialog, so the next row's tap leaves its own dialog as the
            // latest one.
            assertFalse(choice.isShowing());
        }
        // Ten seconds of recall, the time the score check below is worked from.
        idle(10000);
        game.findViewById(R.id.btnStart).performClick();

        assertEquals("正确：7", text(game, R.id.tvCorrectCount));
        assertEquals("✓", text(row(game, 0), R.id.tvCheckMark));
        assertEquals("✕", text(row(game, 7), R.id.tvCheckMark));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("省份_8", text(dialog, R.id.tvTitle));
        // 7 of 8 right in 10 s: 87.5 x1.8 (8 items) x1.15 (recall speed); layout passes add a little time.
        assertEquals(181.1f, score(dialog, "1.8"), 0.5f);
        assertEquals(View.GONE, dialog.findViewById(R.id.tvEncourage).getVisibility());
    }

    @Test
    public void digitsOnTheKeypadLettersAsTypedAndAHastyRoundGoesUnranked() {
        CharMemoryActivity digits = open(Robolectric.buildActivity(ProjectShujiActivity.class).setup().get(), "随机数字", "随机数字_8");
        digits.findViewById(R.id.btnStart).performClick();
        String[] seen = seen(digits);
        // Pressed again straight after the items are read, so almost no memorising time passes,
        // and this is what gets the round flagged and left out of the ranking.
        digits.findViewById(R.id.btnStart).performClick();
        EditText input = row(digits, 0).findViewById(R.id.etAnswer);
        assertEquals(InputType.TYPE_CLASS_NUMBER, input.getInputType());
        type(digits, seen);
        idle(5000);
        digits.findViewById(R.id.btnStart).performClick();
        assertEquals("正确：8", text(digits, R.id.tvCorrectCount));
        // Even a fully correct round gets no ranking when its times are implausible; only a toast
        // tells the player.
        assertEquals("检测到异常数据，本次成绩不计入排行", ShadowToast.getTextOfLatestToast());

        // charType 3 selects the letter set, as kinds index the sets in
        // eachKindShowsItemsOfItsOwnSet from 1.
        Intent letters = new Intent().putExtra("name", "字母_8").putExtra("charType", 3).putExtra("itemCounts", 8);
        CharMemoryActivity game = Robolectric.buildActivity(CharMemoryActivity.class, letters).setup().get();
        game.findViewById(R.id.btnStart).performClick();
        seen = seen(game);
        assertTrue(Arrays.asList(CharSets.LETTER_CHARS).containsAll(Arrays.asList(seen)));
        idle(5000);
        game.findViewById(R.id.btnStart).performClick();
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS,
                ((EditText) row(game, 0).findViewById(R.id.etAnswer)).getInputType());
        type(game, seen);
        idle(10000);
        game.findViewById(R.id.btnStart).performClick();
        assertEquals("正确：8", text(game, R.id.tvCorrectCount));
    }

    @Test
    public void eachKindShowsItemsOfItsOwnSet() {
        List<String[]> sets = Arrays.asList(CharSets.BINARY_CHARS, CharSets.DIGIT_CHARS, CharSets.LETTER_CHARS,
                CharSets.PROVINCE_CHARS, CharSets.IDIOM_CHARS, CharSets.COUNTRY_CHARS, CharSets.VOCABULARY_CHARS,
                CharSets.FAMOUS_CHARS);
        // Kind k maps to sets.get(k - 1), so kind 1 is the binary set and kind 8 the famous set.
        for (int kind = 1; kind <= 8; kind++) {
            Intent start = new Intent().putExtra("name", "kind " + kind).putExtra("charType", kind).putExtra("itemCounts", 8);
            CharMemoryActivity game = Robolectric.buildActivity(CharMemoryActivity.class, start).setup().get();
            game.findViewById(R.id.btnStart).performClick();
            // Only containment is checked, so a round that repeats an item still passes.
            assertTrue("kind " + kind, Arrays.asList(sets.get(kind - 1)).containsAll(Arrays.asList(seen(game))));
        }
    }

    @Test
    public void scoreWeighsAccuracyLengthAndRecallSpeedAndFlagsImplausibleTimes() {
        // The arguments are correct count, item count, memorising seconds and recall seconds; here
        // 40 s of recall for eight items is 5 s an item.
        ProgressCalculator.ScoreResult slow = ProgressCalculator.calculate(8, 8, 30f, 40f);
        assertEquals(100f, slow.percentage, 0f);
        assertEquals(1.8f, slow.multiplier, 0f);
        assertEquals("no bonus at 5 s an item", 180f, slow.finalValue, 0f);
        assertFalse(slow.flagged);
        // 128 items raise the multiplier to 2.8 against 1.8 for eight, although only half are
        // right, so it follows the round's length, not its accuracy.
        assertEquals("longer rounds weigh more", 2.8f, ProgressCalculator.calculate(64, 128, 300f, 640f).multiplier, 0f);
        // A 2.4 s recall, 0.3 s an item, lifts 180 to 213.8; this is just above the 2.3 s that is
        // flagged below.
        assertEquals("a quicker recall scores more", 213.8f, ProgressCalculator.calculate(8, 8, 30f, 2.4f).finalValue, 0f);
        // With nothing right the score is 0, and even a 1 s recall is not flagged.
        ProgressCalculator.ScoreResult none = ProgressCalculator.calculate(0, 8, 30f, 1f);
        assertEquals(0f, none.finalValue, 0f);
        assertFalse(none.flagged);
        assertTrue("memorised too fast", ProgressCalculator.calculate(8, 8, 3.9f, 40f).flagged);
        assertTrue("recalled too fast", ProgressCalculator.calculate(8, 8, 30f, 2.3f).flagged);
        // An empty round of 0 items still scores exactly 0.
        assertEquals(0f, ProgressCalculator.calculate(0, 0, 0f, 0f).finalValue, 0f);
    }
}
