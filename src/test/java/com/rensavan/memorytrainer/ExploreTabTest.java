/*
 * Walks the explore tab of MainActivity row by row, with news counts and the recommend flag preset
 * in PrefsHelper before the activity starts. row finds a child of rvExplore by its title text.
 * open taps that row and checks which activity was started. The shadow's next started activity is
 * taken off its queue on each read, so each tap is checked before the next.
 */
package com.rensavan.memorytrainer;

import static com.rensavan.memorytrainer.TestFlow.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garmetra.basebusiness.util.PrefsHelper;
import com.rensavan.memorytrainer.activitys.ChatActivity;
import com.rensavan.memorytrainer.activitys.NewsActivity;
import com.rensavan.memorytrainer.controller.QuotesController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** 发现 (ExploreFragment on the main screen): each row does what CustomActivity's row does. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class ExploreTabTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by the test method before row and open are called, since both read the fragment from it.
     */
    private MainActivity main;

    @Test
    public void rowsOpenTheirScreensGatesAndShares_newsDotFollowsCounts() {
        PrefsHelper prefs = PrefsHelper.getInstance(app);
        // A stored count of 5 above the seen count of 3 makes the news dot show; opening the news
        // copies 5 into the old count, and the dot goes away.
        prefs.putInt("setting_news_count", 5);
        prefs.putInt("setting_news_count_old", 3);
        prefs.putBoolean("isRecommend", true);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_explore).performClick();
        TestFlow.settle();

        assertEquals(View.VISIBLE, row("益智头条").findViewById(R.id.ivRedDot).getVisibility());
        Intent news = open("益智头条", NewsActivity.class);
        // The news row passes news_1 and its own title as extras.
        assertEquals("news_1", news.getStringExtra("newsId"));
        assertEquals("益智头条", news.getStringExtra("newsTitle"));
        assertEquals(5, prefs.getInt("setting_news_count_old", 0));
        assertEquals(View.GONE, row("益智头条").findViewById(R.id.ivRedDot).getVisibility());

        assertEquals("news_memory_method", open("记忆方法", NewsActivity.class).getStringExtra("newsId"));
        open("机器人", ChatActivity.class);

        // Gate 202 locked: the unlock offer instead of the palace.
        row("记忆宫殿").performClick();
        TestFlow.settle();
        assertNull(shadowOf(main).getNextStartedActivity());
        assertTrue(text(ShadowDialog.getLatestDialog(), R.id.tv_message).contains("「记忆宫殿」"));
        // Dismissed so the dialog no longer covers the list for the rows tapped next.
        ShadowDialog.getLatestDialog().dismiss();

        row("今日格言").performClick();
        // Sharing goes through a chooser; the actual share intent is its EXTRA_INTENT, whose text
        // is the tag followed by QuotesController's daily tip.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("#今日格言# " + QuotesController.getInstance().getDailyTip(),
                ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

        row("交流圈子").performClick();
        assertEquals("https://pd.qq.com/s/exmq975gm", shadowOf(main).getNextStartedActivity().getDataString());
        // An app that is not installed opens its market page.
        row("注意力训练").performClick();
        assertEquals("market://details?id=com.rensavan.schurter", shadowOf(main).getNextStartedActivity().getDataString());
    }

    private Intent open(String title, Class<?> screen) {
        row(title).performClick();
        // Idling runs any posted start before the started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private View row(String title) {
        // Idling lets the list lay out its children, and only laid-out children are searched, so a
        // row off screen would not be found.
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup list = main.getSupportFragmentManager().findFragmentByTag("TAG_1").getView().findViewById(R.id.rvExplore);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.tvTitle);
            if (text != null && title.contentEquals(text.getText())) return list.getChildAt(i);
        }
        // Fails naming the missing title instead of with a null pointer later.
        throw new AssertionError("no row " + title);
    }
}
