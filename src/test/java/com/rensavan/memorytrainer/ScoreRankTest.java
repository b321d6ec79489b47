/*
 * Holds two end-to-end checks against the local server of TrainerServerRule. The first plays the
 * flash-memory game just far enough to end one round, then waits until the server's weekly board
 * for that game holds the logged-in user's score. The second seeds the server with users and
 * scores through its HTTP endpoints. It then opens the rank screen from the main screen and reads
 * the first tab's page: the user's own rank line, the row count, and the names, scores and mark
 * icons of chosen rows.
 */
package com.rensavan.memorytrainer;

import static com.rensavan.memorytrainer.TestFlow.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.rensavan.memorytrainer.activitys.CameraMindActivity;
import com.rensavan.memorytrainer.activitys.SubRankActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** Scores reach the server under the game's key, and the leaderboards show the week's ranking. */
@RunWith(RobolectricTestRunner.class)
public class ScoreRankTest {
    @Rule
    public final TrainerServerRule rule = new TrainerServerRule();

    @Test
    public void finishedFlashRoundSendsItsScoreUnderTheGameKey() {
        TestFlow.login("u1", "小明");
        CameraMindActivity game = Robolectric.buildActivity(CameraMindActivity.class).setup().get();
        TestFlow.settle();
        game.findViewById(R.id.rlStart).performClick();
        FlashMemoryTest.tapTile(game, 0);
        // Tapping a tile starts the cover screen for a result; handing back RESULT_OK continues
        // the game as if that screen were passed.
        Intent cover = shadowOf(game).getNextStartedActivityForResult().intent;
        shadowOf(game).receiveResult(cover, Activity.RESULT_OK, null);
        // The second tile tapped is an earlier image: the round ends with one level passed.
        FlashMemoryTest.tapTile(game, 0);
        // Half a second of main-looper time lets the delayed end-of-round work run before the
        // server is polled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        // Scores posted under the rank id jyl_shanji_desc are read back from the board named
        // week_jyl_shanji_desc, and a size of exactly 1 means a single upload.
        TrainerServerRule.await("score on the week board", () -> rule.board("week_jyl_shanji_desc").size() == 1);
        assertEquals("u1", rule.board("week_jyl_shanji_desc").getJSONObject(0).getString("uid"));
        // One level passed gives a score of 1.
        assertEquals(1f, rule.board("week_jyl_shanji_desc").getJSONObject(0).getFloatValue("score"), 0f);
    }

    @Test
    public void leaderboardsShowWeekRankingNamesMedalsAndMyRank() throws Exception {
        // Only u2 and u1 get a bound profile; u3 and u4 have scores but no name, which the second
        // row's check depends on.
        rule.post("user/bind", "uid", "u2", "name", "小红", "icon", "");
        rule.post("user/bind", "uid", "u1", "name", "小明", "icon", "");
        rule.post("rank/add", "rank_id", "jyl_shanji_desc", "uid", "u2", "score", "95.0");
        rule.post("rank/add", "rank_id", "jyl_shanji_desc", "uid", "u3", "score", "60.5");
        rule.post("rank/add", "rank_id", "jyl_shanji_desc", "uid", "u4", "score", "50.0");
        rule.post("rank/add", "rank_id", "jyl_shanji_desc", "uid", "u1", "score", "40.0");
        TestFlow.login("u1", "小明");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestFlow.settle();
        main.findViewById(R.id.ivRank).performClick();
        SubRankActivity ranks = TestFlow.next(main, SubRankActivity.class);
        TabLayout tabs = ranks.findViewById(R.id.tabLayout);
        // The pager shows the first tab's page, 闪记训练, so every row read below comes from that
        // board.
        assertEquals(17, tabs.getTabCount());
        assertEquals("闪记训练", tabs.getTabAt(0).getText().toString());

        ViewPager2 pager = ranks.findViewById(R.id.viewPager2);
        RecyclerView list = pager.findViewById(R.id.rvRank);
        TextView mine = pager.findViewById(R.id.tvMyRank);
        // The rank arrives over the network, so the test waits for the text rather than asserting
        // straight away.
        TrainerServerRule.await("my rank shown", () -> mine.getText().toString().startsWith("我的排名：第"));
        // u1's 40.0 is the lowest of the four seeded scores (95.0, 60.5, 50.0, 40.0), so it ranks
        // 4th, and a whole score is shown without its .0.
        assertEquals("我的排名：第4名    成绩：40", mine.getText().toString());
        assertEquals(4, list.getAdapter().getItemCount());
        // A RecyclerView creates item views only during layout, so it is measured and laid out at
        // 720×1280 px before findViewByPosition can return any row.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        View first = list.getLayoutManager().findViewByPosition(0);
        assertEquals("小红", text(first, R.id.tvName));
        assertEquals("95", text(first, R.id.tvScore));
        // The mark icon shows on the top row here and is gone on the fourth row checked below.
        assertEquals(View.VISIBLE, first.findViewById(R.id.ivMark).getVisibility());
        View second = list.getLayoutManager().findViewByPosition(1);
        // u3 has a score but no bound profile, so its row shows the default name 训练玩家, while 60.5
        // keeps its decimal.
        assertEquals("训练玩家", text(second, R.id.tvName));
        assertEquals("60.5", text(second, R.id.tvScore));
        View fourth = list.getLayoutManager().findViewByPosition(3);
        assertEquals("4", text(fourth, R.id.tvRank));
        assertEquals(View.GONE, fourth.findViewById(R.id.ivMark).getVisibility());
    }
}
