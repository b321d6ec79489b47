/*
 * Checks that screens which request ads keep working when the ad SDK refuses: 我的 with its
 * full-screen video, and the news list with its feed ads. The setup moves the app out of the
 * new-user period and raises the launch count so that both requests are actually made.
 */
package com.rensavan.memorytrainer;

import static com.rensavan.memorytrainer.TestFlow.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.rensavan.memorytrainer.activitys.MineActivity;
import com.rensavan.memorytrainer.activitys.NewsActivity;
import com.rensavan.memorytrainer.controller.AppInfoController;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Full-screen and feed ad requests, which the ad stand-in refuses: the screens go on without them. */
@RunWith(RobolectricTestRunner.class)
public class AdCallsTest {
    @Rule
    public final TrainerServerRule server = new TrainerServerRule();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Past the new-user period for good and past the first hour, on the third start.
        TestFlow.pastNewUserPeriod();
        for (int i = 0; i < 3; i++) AppInfoController.getInstance().incrementLaunchTimes();
    }

    @Test
    public void refusedFullScreenAndFeedAdsLeaveTheScreensAsTheyAre() {
        // 我的 asks for a full-screen video from the third start on.
        MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
        TestFlow.settle();
        assertEquals("我的", text(mine, R.id.tvTitle));
        // The screen stays open with its title and starts nothing, so the refused video leaves no
        // trace.
        assertFalse(mine.isFinishing());
        assertNull(shadowOf(mine).getNextStartedActivity());

        // 益智头条 asks for feed ads once its first page is in; the page shows the news alone.
        Intent intent = new Intent(app, NewsActivity.class).putExtra("newsId", "news_1").putExtra("newsTitle", "益智头条");
        NewsActivity news = Robolectric.buildActivity(NewsActivity.class, intent).setup().get();
        RecyclerView list = news.findViewById(R.id.recyclerView);
        // The first page arrives from the server in the background, and waiting on the adapter
        // count avoids a fixed delay.
        TrainerServerRule.await("news shown", () -> list.getAdapter().getItemCount() > 0);
        assertEquals(20, list.getAdapter().getItemCount());
        // Exactly the 20 news items are listed, all of view type 0, so no ad row was inserted
        // among them.
        for (int i = 0; i < 20; i++) assertEquals("no ad row", 0, list.getAdapter().getItemViewType(i));
        // The empty-state text stays hidden because items are shown.
        assertEquals(View.GONE, news.findViewById(R.id.tvEmpty).getVisibility());
        assertFalse(news.isFinishing());
    }
}
