/*
 * Checks the daily quote screen against the server that TrainerServerRule runs. The test first
 * asks the server for today's quote itself, then opens the screen from the home page and waits
 * until the same text appears and is cached in preferences. It then registers media info for the
 * quote's audio, plays it, opens the share board, and, with the server stopped, reopens the screen
 * to find the cached text. A second test renders the first-open tip popup with native graphics and
 * counts its white pixels.
 */
package com.rensavan.memorytrainer;

import static com.rensavan.memorytrainer.TestFlow.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.fastjson.JSONObject;
import com.garmetra.basebusiness.util.PrefsHelper;
import com.rensavan.memorytrainer.activitys.TodayQuotesActivity;
import com.rensavan.memorytrainer.util.TimeUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.Arrays;

/** 每天听一听 (from HomepageActivity): today's quote fetched and cached, shown, played, shared. */
@RunWith(RobolectricTestRunner.class)
public class TodayQuotesTest {
    @Rule
    public final TrainerServerRule rule = new TrainerServerRule();

    @Test
    public void todaysQuoteIsFetchedCachedShownPlayedAndShared() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The yyyy-MM-dd date is both the request field and the dateline the cache check below
        // looks for.
        String today = TimeUtils.formatTime(System.currentTimeMillis(), "yyyy-MM-dd");
        JSONObject quote = rule.post("quotes", "date", today).getJSONObject("data");
        HomepageActivity home = Robolectric.buildActivity(HomepageActivity.class).setup().get();
        home.findViewById(R.id.ivTodayQuotes).performClick();
        TodayQuotesActivity quotes = TestFlow.next(home, TodayQuotesActivity.class);

        TextView content = quotes.findViewById(R.id.tvContentEn);
        // The expected text is the content, a blank line, the note, then three newlines. For
        // example, content "A" and note "B" give "A\n\nB\n\n\n".
        String shown = quote.getString("content") + "\n\n" + quote.getString("note") + "\n\n\n";
        TrainerServerRule.await("quote shown", () -> shown.equals(content.getText().toString()));
        assertTrue(PrefsHelper.getInstance(app).getString("today_quotes").contains("\"dateline\":\"" + today + "\""));

        // Played through the cache proxy: the seek bar follows it to the end.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(quote.getString("tts")), new ShadowMediaPlayer.MediaInfo(400, 0));
        quotes.findViewById(R.id.btnPlay).performClick();
        // 600 ms is past the 400 ms track length, so playback completes and the seek bar reaches
        // 100.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(100, ((SeekBar) quotes.findViewById(R.id.sbProgress)).getProgress());

        quotes.findViewById(R.id.btnShareFriend).performClick();
        AlertDialog board = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(board.isShowing());
        // The first entry of the share list must be 微信好友.
        assertEquals("微信好友", board.getListView().getAdapter().getItem(0));

        // Opened again the same day, the cached quote shows without the server.
        rule.server.stop();
        TodayQuotesActivity again = Robolectric.buildActivity(TodayQuotesActivity.class).setup().get();
        assertEquals(shown, text(again, R.id.tvContentEn));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void firstOpenShowsTheListenTipInAWhiteBubble() {
        Robolectric.buildActivity(TodayQuotesActivity.class).setup();
        TestFlow.settle();
        ViewGroup bubble = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("听一听就会显示出来哦～～", ((TextView) bubble.getChildAt(0)).getText().toString());
        View tip = bubble.getRootView();
        // The popup's root view is drawn into a bitmap of its own laid-out size.
        Bitmap drawn = Bitmap.createBitmap(tip.getWidth(), tip.getHeight(), Bitmap.Config.ARGB_8888);
        tip.draw(new Canvas(drawn));
        int[] pixels = new int[tip.getWidth() * tip.getHeight()];
        drawn.getPixels(pixels, 0, tip.getWidth(), 0, 0, tip.getWidth(), tip.getHeight());
        // More than a tenth of the pixels must be exactly white. Since the division is integer
        // division, a 200×100 tip needs more than 2000 white pixels.
        assertTrue("the bubble is filled", Arrays.stream(pixels).filter(p -> p == Color.WHITE).count() > pixels.length / 10);
    }
}
