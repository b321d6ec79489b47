/*
 * Plays the listening game by watching the app's SoundPlayer SoundPool: its shadow tells which raw
 * sound_<item> resource was played, one item every 2 s. The test then presses start to recall,
 * types the heard items into the RecyclerView rows, submits, and reads the score from the result
 * dialog. The helpers share the speaker field set in freshInstall. heard clears that shadow's
 * played list on each call, so it must be called once per item, in play order.
 */
package com.rensavan.memorytrainer;

import static com.rensavan.memorytrainer.TestFlow.idle;
import static com.rensavan.memorytrainer.TestFlow.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.SoundPool;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.rensavan.memorytrainer.activitys.ListenCharMemoryActivity;
import com.rensavan.memorytrainer.activitys.ProjectCharActivity;
import com.rensavan.memorytrainer.activitys.ProjectListenActivity;
import com.rensavan.memorytrainer.sound.SoundPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/** Listening memory (听觉记忆 → a kind → a length → ListenCharMemoryActivity): heard one by one, typed back, scored. */
@RunWith(RobolectricTestRunner.class)
public class ListenMemoryTest {
    /**
     * Shadow of the SoundPlayer singleton's pool; it is looked up again for every test.
     */
    private ShadowSoundPool speaker;

    @Before
    public void freshInstall() throws Exception {
        TestFlow.freshData();
        // What the player hears: the sounds the app's SoundPool plays.
        Field pool = SoundPlayer.class.getDeclaredField("soundPool");
        // The pool field is private, so it is read by reflection.
        pool.setAccessible(true);
        speaker = shadowOf((SoundPool) pool.get(SoundPlayer.getInstance(RuntimeEnvironment.getApplication())));
    }

    /** The one item sound played since the last call, among the given ones. */
    private String heard(String... items) {
        String heard = null;
        for (String item : items) {
            // Resolves each item to the raw resource sound_<item> in the app's package.
            int sound = RuntimeEnvironment.getApplication().getResources().getIdentifier("sound_" + item, "raw", BuildConfig.APPLICATION_ID);
            if (speaker.wasResourcePlayed(sound)) {
                // Fails as soon as a second of the given items is found played since the last
                // clear.
                assertEquals("one item at a time", null, heard);
                heard = item;
            }
        }
        // Clearing ensures the next call sees only the next item.
        speaker.clearPlayed();
        assertTrue("an item was played", heard != null);
        return heard;
    }

    /** Types each answer into its row, as the recall grid asks. */
    static void type(Activity game, String... answers) {
        // Idling lets the RecyclerView lay out its rows first, since
        // findViewHolderForAdapterPosition finds only rows that are laid out.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = game.findViewById(R.id.gvChar);
        for (int i = 0; i < answers.length; i++) {
            ((EditText) grid.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.etAnswer)).setText(answers[i]);
        }
    }

    /** The score the result dialog shows, checking its form (score, difficulty bonus). */
    static float score(Dialog dialog, String bonus) {
        String detail = text(dialog, R.id.tvScoreDetail);
        // The regex demands a score with exactly one decimal, followed by the given bonus text.
        assertTrue(detail, detail.matches("综合得分\n\\d+\\.\\d 分\n\n难度加成 x" + bonus));
        // The second line, for example "207.3 分", is split on the space to leave "207.3".
        return Float.parseFloat(detail.split("\n")[1].split(" ")[0]);
    }

    @Test
    public void binaryDigitsHeardFromTheListAreTypedBackAndScored() {
        ProjectListenActivity kinds = Robolectric.buildActivity(ProjectListenActivity.class).setup().get();
        TestFlow.tap(kinds.getWindow().getDecorView(), "听二进制数字");
        ProjectCharActivity lengths = TestFlow.next(kinds, ProjectCharActivity.class);
        TestFlow.tap(lengths.getWindow().getDecorView(), "听二进制数字_8");
        ListenCharMemoryActivity game = TestFlow.next(lengths, ListenCharMemoryActivity.class);
        assertEquals("数量：8", text(game, R.id.tvMemoryCount));

        // Drops the sounds played before start, so the first heard call sees only the first item.
        speaker.clearPlayed();
        game.findViewById(R.id.btnStart).performClick();
        String[] digits = new String[8];
        for (int i = 0; i < 8; i++) {
            assertEquals("正在播放： " + (i + 1) + " / 8", text(game, R.id.tvPlayStatus));
            digits[i] = heard("0", "1");
            if (i == 6) {
                // Recall waits for the last item.
                game.findViewById(R.id.btnStart).performClick();
                assertEquals("请播放结束后再点击～", ShadowToast.getTextOfLatestToast());
            }
            // Each item plays 2 s after the one before. After the eighth there is no wait, so the
            // press below comes while it is still playing.
            if (i < 7) idle(2000);
        }
        // The press is accepted once the last item has started; the press during item seven was
        // refused with a toast.
        game.findViewById(R.id.btnStart).performClick();
        assertEquals("提交答案", text(game, R.id.btnStart));
        idle(2000);
        assertEquals("播放完毕，请点击「我记好了」", text(game, R.id.tvPlayStatus));
        type(game, digits);
        // The 2 s and 8 s idles add up to the 10 s recall time that enters the score.
        idle(8000);
        game.findViewById(R.id.btnStart).performClick();

        // 8 of 8 recalled in 10 s: 100 x1.8 (8 items) x1.15 (recall speed); layout passes add a little time.
        assertEquals("正确：8", text(game, R.id.tvCorrectCount));
        assertEquals("重新开始", text(game, R.id.btnStart));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("听二进制数字_8", text(dialog, R.id.tvTitle));
        // 100 × 1.8 × 1.15 = 207, with 0.5 of tolerance for the time the layout passes add.
        assertEquals(207f, score(dialog, "1.8"), 0.5f);
        assertEquals("🌿 太棒了！16 个数字的进阶挑战等你来战～", text(dialog, R.id.tvEncourage));
    }

    @Test
    public void leavingMidPlaybackVoidsTheRoundAndLettersAreTypedInLowerCase() {
        // These are the extras the kind and length lists would pass: the name, charType 11 and 8
        // items.
        Intent start = new Intent().putExtra("name", "听字母_8").putExtra("charType", 11).putExtra("itemCounts", 8);
        ActivityController<ListenCharMemoryActivity> screen = Robolectric.buildActivity(ListenCharMemoryActivity.class, start).setup();
        ListenCharMemoryActivity game = screen.get();
        game.findViewById(R.id.btnStart).performClick();
        idle(3000);
        // Pausing mid-playback voids the round and returns the button to its start label.
        screen.pause();
        assertEquals("检测到切换应用，本次成绩作废", ShadowToast.getTextOfLatestToast());
        assertEquals("开始记忆", text(game, R.id.btnStart));
        screen.resume();
        // Nothing of the voided round plays on.
        speaker.clearPlayed();
        // The 20 s are longer than 8 items at 2 s each, so anything of the voided round would have
        // played by now.
        idle(20000);
        // The recall grid stays empty because the voided round never reached recall.
        assertEquals(0, ((RecyclerView) game.findViewById(R.id.gvChar)).getAdapter().getItemCount());

        game.findViewById(R.id.btnStart).performClick();
        String[] letters = new String[8];
        // Splitting on the empty pattern yields the 26 single letters, checked as sound_a to
        // sound_z.
        String[] alphabet = "abcdefghijklmnopqrstuvwxyz".split("");
        for (int i = 0; i < 8; i++) {
            letters[i] = heard(alphabet);
            idle(2000);
        }
        game.findViewById(R.id.btnStart).performClick();
        // The answers are typed in lower case, exactly as heard.
        type(game, letters);
        idle(10000);
        game.findViewById(R.id.btnStart).performClick();
        assertEquals("正确：8", text(game, R.id.tvCorrectCount));
    }
}
