/*
 * Drives the news screen end to end against the local server that TrainerServerRule starts. The
 * first test reaches the screen from the main screen's explore tab, loads the first page and then
 * a second, refreshes, and opens the first item's web page. The second test builds the screen
 * directly, stops the server and refreshes, then checks that the list empties in its adapter and
 * on screen. Both tests refresh through pullDown, which calls the layout's refresh listener
 * directly.
 */
package com.rensavan.memorytrainer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.rensavan.memorytrainer.activitys.NewsActivity;
import com.rensavan.memorytrainer.activitys.WebViewActivity;
import com.rensavan.memorytrainer.controller.PreferenceStore;

import java.lang.reflect.Field;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** 发现 → 益智头条: the news pages, pull-up for more, refresh, and an item's page. */
@RunWith(RobolectricTestRunner.class)
public class NewsListTest {
    /**
     * The rule gives the base URL that the opened article's address is checked against, and its
     * server is stopped to make a refresh fail.
     */
    @Rule
    public final TrainerServerRule rule = new TrainerServerRule();

    @Test
    public void newsPagesLoadMoreRefreshAndOpenTheirPage() throws Exception {
        // Installed two hours ago: past the first hour, so feed ads are asked for (and fail).
        PreferenceStore.getInstance().getDefaultPrefs().put("firstLaunchTime", System.currentTimeMillis() - 2 * 3600_000L);
        // setup() takes the activity through create, start and resume, so the tab bar is laid out
        // before it is clicked.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_explore).performClick();
        TestFlow.settle();
        // The explore page is looked up by the fragment tag "TAG_1", and its root view is searched
        // for the "益智头条" entry.
        View explore = ((Fragment) main.getSupportFragmentManager().findFragmentByTag("TAG_1")).getView();
        TestFlow.tap(explore, "益智头条");
        NewsActivity news = TestFlow.next(main, NewsActivity.class);

        RecyclerView list = news.findViewById(R.id.recyclerView);
        // The server's first page holds 20 rows, and await waits under the given label until the
        // adapter reaches that count.
        TrainerServerRule.await("first page", () -> list.getAdapter().getItemCount() == 20);
        // A scroll far past the end asks for the next page, and the count goes from 20 to 24, so
        // the second page adds 4 rows.
        list.scrollBy(0, 20000);
        TrainerServerRule.await("second page", () -> list.getAdapter().getItemCount() == 24);

        SwipeRefreshLayout swipe = news.findViewById(R.id.swipeRefresh);
        // The spinner is turned on by hand so that the next wait proves the refresh turns it off
        // again.
        swipe.setRefreshing(true);
        pullDown(news);
        // A count of 20, not 24, shows that the refresh replaced the rows instead of appending to
        // them.
        TrainerServerRule.await("refreshed", () -> list.getAdapter().getItemCount() == 20
                && !swipe.isRefreshing());

        list.scrollToPosition(0);
        // Idling the main looper lets the scroll's layout pass run, so findViewByPosition(0)
        // returns a view.
        shadowOf(Looper.getMainLooper()).idle();
        View first = list.getLayoutManager().findViewByPosition(0);
        TestFlow.tap(first, "每天十分钟，记忆力能提高多少？");
        WebViewActivity page = TestFlow.next(news, WebViewActivity.class);
        RelativeLayout container = page.findViewById(R.id.rl_webview_parent);
        // The WebView is taken as the container's last child.
        WebView web = (WebView) container.getChildAt(container.getChildCount() - 1);
        // The expected address is the rule's base URL plus the article path of the first item in
        // news_1.
        assertEquals(rule.url() + "/article/news_1/1", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void aRefreshThatFailsLeavesNoStaleRows() throws Exception {
        // The extras supply the feed id and title that the screen reads, so the main screen is
        // skipped.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsActivity.class)
                .putExtra("newsId", "news_1").putExtra("newsTitle", "益智头条");
        NewsActivity news = Robolectric.buildActivity(NewsActivity.class, intent).setup().get();
        RecyclerView list = news.findViewById(R.id.recyclerView);
        TrainerServerRule.await("first page", () -> list.getAdapter().getItemCount() == 20);
        shadowOf(Looper.getMainLooper()).idle();
        // This check proves that rows were on screen before the failing refresh, so the later
        // empty check means something.
        assertTrue(list.getChildCount() > 0);

        // With the server gone a pull-down refresh fails: the list is emptied, on screen too.
        rule.server.stop();
        pullDown(news);
        TrainerServerRule.await("refresh failed", () -> list.getAdapter().getItemCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
        // A scroll forces another layout pass, and no child views remain, so no stale rows are
        // still drawn.
        list.scrollBy(0, 500);
        assertEquals(0, list.getChildCount());
    }

    /**
     * A pull-down ends in the layout's refresh listener once its spinner has settled; the
     * spinner's animation isn't drawn here, so the listener is called as the pull ends.
     */
    private static void pullDown(NewsActivity news) throws Exception {
        // A missing listener field makes getDeclaredField throw NoSuchFieldException and fail the
        // test.
        SwipeRefreshLayout swipe = news.findViewById(R.id.swipeRefresh);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        // mListener is private in SwipeRefreshLayout, so reflection has to open it before it can
        // be read.
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }
}
