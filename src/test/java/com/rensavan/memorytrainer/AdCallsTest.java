package com.rensavan.memorytrainer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.garmetra.basebusiness.util.AppPrefs;
import com.rensavan.memorytrainer.activitys.MineActivity;
import com.rensavan.memorytrainer.activitys.NewsActivity;
import com.rensavan.memorytrainer.controller.AppInfoController;
import com.rensavan.memorytrainer.controller.PreferenceStore;

import org.junit.After;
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
    private final SPUtils prefs = PreferenceStore.getInstance().getDefaultPrefs();
    private int launches;

    @Before
    public void setUp() {
        // Past the new-user period for good and past the first hour, on the third start.
        AppPrefs.getInstance().setOpen(app, true);
        prefs.put("firstLaunchTime", System.currentTimeMillis() - 2 * 60 * 60 * 1000);
        launches = prefs.getInt("launchTime", 0);
        for (int i = launches; i < 3; i++) AppInfoController.getInstance().incrementLaunchTimes();
    }

    @After
    public void tearDown() {
        AppPrefs.getInstance().setOpen(app, false);
        prefs.put("firstLaunchTime", 0L);
        prefs.put("launchTime", launches - 1);
        AppInfoController.getInstance().incrementLaunchTimes();
    }

    @Test
    public void refusedFullScreenAndFeedAdsLeaveTheScreensAsTheyAre() {
        // 我的 asks for a full-screen video from the third start on.
        MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
        TestFlow.settle();
        assertEquals("我的", ((TextView) mine.findViewById(R.id.tvTitle)).getText().toString());
        assertFalse(mine.isFinishing());
        assertNull(shadowOf(mine).getNextStartedActivity());

        // 益智头条 asks for feed ads once its first page is in; the page shows the news alone.
        Intent intent = new Intent(app, NewsActivity.class).putExtra("newsId", "news_1").putExtra("newsTitle", "益智头条");
        NewsActivity news = Robolectric.buildActivity(NewsActivity.class, intent).setup().get();
        RecyclerView list = news.findViewById(R.id.recyclerView);
        TrainerServerRule.await("news shown", () -> list.getAdapter().getItemCount() > 0);
        assertEquals(20, list.getAdapter().getItemCount());
        for (int i = 0; i < 20; i++) assertEquals("no ad row", 0, list.getAdapter().getItemViewType(i));
        assertEquals(View.GONE, news.findViewById(R.id.tvEmpty).getVisibility());
        assertFalse(news.isFinishing());
    }
}
