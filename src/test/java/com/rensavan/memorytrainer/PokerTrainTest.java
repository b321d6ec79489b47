/*
 * Covers the poker-memory game and the deck checks behind it. The first test checks that the list
 * row stays locked behind a confirm dialog and that answer slots refuse input until the cards have
 * been memorised. It also times the memorise and recall phases and checks how each answer slot is
 * marked. fill maps a card's image name to a picker row by suit and rank, and tapButton waits out
 * the buttons' 500 ms guard. The second test calls PokerHelper directly to show that
 * compareAndMark counts only the same card in the same position. TestFlow.freshInstall wraps each
 * test.
 */
package com.rensavan.memorytrainer;

import static com.rensavan.memorytrainer.TestFlow.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavan.memorytrainer.activitys.PokerTrainActivity;
import com.rensavan.memorytrainer.activitys.ProjectTujiActivity;
import com.rensavan.memorytrainer.controller.PokerHelper;
import com.rensavan.memorytrainer.model.PokerModel;
import com.rensavan.memorytrainer.widget.ConfirmDialogFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Poker memory (图像记忆 → 扑克牌记忆, unlock id 201 → PokerTrainActivity). */
@RunWith(RobolectricTestRunner.class)
public class PokerTrainTest {
    /**
     * The suit order has to match PICKER_ROWS, because fill uses a suit's index here to pick its
     * picker row.
     */
    private static final String[] SUITS = {"spade", "heart", "club", "diamond"};
    private static final int[] PICKER_ROWS = {R.id.rvSpade, R.id.rvHeart, R.id.rvClub, R.id.rvDiamond};

    @Rule
    public final TestRule freshInstall = TestFlow.freshInstall();

    private static String imageName(View card, int id) {
        // The image name comes from the resource id that Robolectric records for the drawable, so
        // a card can be compared by name.
        int res = shadowOf(((ImageView) card.findViewById(id)).getDrawable()).getCreatedFromResId();
        return card.getResources().getResourceEntryName(res);
    }

    /** The game's buttons ignore a tap within 500 ms (wall clock) of the last one. */
    private static void tapButton(PokerTrainActivity game, int id) throws InterruptedException {
        // The guard uses wall-clock time, so a real 550 ms sleep is needed, and looper idling
        // would not get past it.
        Thread.sleep(550);
        game.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps an answer slot and picks the named card in the picker dialog. */
    private static void fill(RecyclerView answers, int slot, String card) {
        answers.getChildAt(slot).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // The name is split on "_": "poker_heart_5" gives suit index 1, rvHeart, and rank 5 at
        // position 4. An unknown suit gives index -1 and an out-of-bounds error.
        String[] parts = card.split("_");
        int rank = Integer.parseInt(parts[2]);
        int suit = Arrays.asList(SUITS).indexOf(parts[1]);
        RecyclerView row = picker.findViewById(PICKER_ROWS[suit]);
        // Scrolling and a short idle bring the rank's view holder into being before it is clicked.
        row.scrollToPosition(rank - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        row.findViewHolderForAdapterPosition(rank - 1).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The slot must now show the picked card's image.
        assertEquals(card, imageName(answers.getChildAt(slot), R.id.ivPoker));
    }

    @Test
    public void pokerBehindItsUnlockMarksRecalledCardsAndTimesBothPhases() throws Exception {
        ProjectTujiActivity list = Robolectric.buildActivity(ProjectTujiActivity.class).setup().get();
        TestFlow.settle();
        RecyclerView rows = list.findViewById(R.id.rvProject);
        // The poker row is near the end of the list, so the list is scrolled to lay that row out.
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        TestFlow.tap(rows, "扑克牌记忆");
        TestFlow.settle();
        assertTrue(list.getSupportFragmentManager().findFragmentByTag(ConfirmDialogFragment.TAG) instanceof DialogFragment);
        // Only the confirm dialog opens, and no activity starts while 201 is locked.
        assertNull("locked until 201 is unlocked", shadowOf(list).getNextStartedActivity());

        // Started as the row starts it once 201 is unlocked.
        PokerTrainActivity game = Robolectric.buildActivity(PokerTrainActivity.class,
                new Intent(list, PokerTrainActivity.class).putExtra("modeSeconds", 360)).setup().get();
        TestFlow.settle();
        RecyclerView questions = game.findViewById(R.id.rvQuestion);
        RecyclerView answers = game.findViewById(R.id.rvAnswer);
        answers.getChildAt(0).performClick();
        // Before 记好了 is pressed, tapping an answer slot only shows this toast.
        assertEquals("请先记牌，点击「记好了」后再填牌", ShadowToast.getTextOfLatestToast());

        tapButton(game, R.id.btnStart);
        // Sixty-five seconds of looper time become the memorise time shown later as 0:01:05.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(65));
        String first = imageName(questions.getChildAt(0), R.id.ivPoker);
        assertTrue(first.startsWith("poker_"));
        tapButton(game, R.id.btnStart);
        assertEquals("0:01:05", text(game, R.id.tvMemoryTime));
        // After hiding, the question cards show the cover image.
        assertEquals("cover", imageName(questions.getChildAt(0), R.id.ivPoker));

        fill(answers, 0, first);
        // The same card goes into two slots, so at most one of them can match the question.
        fill(answers, 1, first);
        // Thirty seconds of recall time are shown later as 0:00:30.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        tapButton(game, R.id.btnCheck);
        Dialog confirm = TestFlow.confirmDialog(game);
        // Two of the 52 slots are filled, which leaves 50 empty.
        assertEquals("您还有 50 张牌未填入，确定提交吗？", text(confirm, R.id.tv_message));
        confirm.findViewById(R.id.btn_confirm).performClick();
        TestFlow.settle();

        Dialog result = ShadowDialog.getLatestDialog();
        // Only slot 0 matches its question, so 1 card is counted.
        assertEquals("记对 1 张", text(result, R.id.tvTitle));
        assertEquals("记牌用时：0:01:05\n回忆用时：0:00:30", text(result, R.id.tvMessage));
        assertEquals("btn_view_ok_a", imageName(answers.getChildAt(0), R.id.ivMark));
        // A wrong slot and an empty slot get the same back mark.
        assertEquals("btn_view_back_a", imageName(answers.getChildAt(1), R.id.ivMark));
        assertEquals("btn_view_back_a", imageName(answers.getChildAt(2), R.id.ivMark));
        // After checking, the question cards are shown again.
        assertEquals(first, imageName(questions.getChildAt(0), R.id.ivPoker));
    }

    @Test
    public void checkCountsOnlyTheSameCardInTheSamePlace() {
        PokerHelper helper = PokerHelper.getInstance();
        List<PokerModel> question = helper.createRandomDeck();
        Set<Integer> cards = new HashSet<>();
        for (PokerModel card : question) cards.add(card.num);
        // Fifty-two distinct nums show that the random deck has no repeated card.
        assertEquals(52, cards.size());

        List<PokerModel> answer = helper.createHiddenDeck(false);
        for (int i = 0; i < 52; i++) answer.get(i).num = question.get(i).num;
        // A copy in the same order gives 52 matches, and every slot is marked 1.
        assertEquals(52, helper.compareAndMark(question, answer));
        for (PokerModel slot : answer) assertEquals(1, slot.markState);

        // Every card one place off, and one slot left empty: nothing counts.
        for (int i = 0; i < 52; i++) answer.get(i).num = question.get((i + 1) % 52).num;
        // A num of 0 leaves slot 7 empty, and it is marked 2 like the wrong slots.
        answer.get(7).num = 0;
        assertEquals(0, helper.compareAndMark(question, answer));
        for (PokerModel slot : answer) assertEquals(2, slot.markState);
    }
}
