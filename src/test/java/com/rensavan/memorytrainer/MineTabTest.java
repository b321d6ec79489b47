/*
 * Opens the 我的 tab of MainActivity through mine(), which builds the activity once and returns the
 * view of the fragment tagged TAG_2. Setting main to null forces a rebuild, so newly saved data is
 * read. The test saves two flash records asynchronously and waits until both load before
 * rebuilding. It then checks the header texts and that each menu row starts its page.
 * IntroActivity's tabs are read through the TabHost shadow.
 */
package com.rensavan.memorytrainer;

import static com.rensavan.memorytrainer.TestFlow.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.widget.TabHost;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.rensavan.memorytrainer.activitys.AnalysisActivity;
import com.rensavan.memorytrainer.activitys.FeedbackActivity;
import com.rensavan.memorytrainer.activitys.SettingActivity;
import com.rensavan.memorytrainer.activitys.SubRankActivity;
import com.rensavan.memorytrainer.controller.TrainDataManager;
import com.rensavan.memorytrainer.model.TrainDataModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The 我的 tab: its header, the best flash record, its menu rows (its login: AccountTest). */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {
    /**
     * Each test starts from empty data, so the tab first shows no record.
     */
    @Rule
    public final TestRule freshInstall = TestFlow.freshInstall();
    private final Context app = RuntimeEnvironment.getApplication();
    private MainActivity main;

    private View mine() {
        // The built activity is cached, so taps and TestFlow.next work on the same MainActivity.
        if (main == null) {
            main = Robolectric.buildActivity(MainActivity.class).setup().get();
            main.findViewById(R.id.tab_mine).performClick();
            TestFlow.settle();
        }
        return ((Fragment) main.getSupportFragmentManager().findFragmentByTag("TAG_2")).getView();
    }

    private static void saveFlashRecord(String date, float best) {
        TrainDataModel day = new TrainDataModel();
        // Type 1 is the flash game, whose bestTime holds the levels cleared.
        day.type = 1;
        day.date = date;
        day.times = 1;
        day.bestTime = best;
        // The save is asynchronous, so callers must wait before reading the records.
        TrainDataManager.getInstance().saveTrainDataAsync(RuntimeEnvironment.getApplication(), day);
    }

    @Test
    public void loggedOutHeaderBestFlashRecordOfAllDaysAndEveryRowOpensItsPage() {
        assertEquals("闪记训练：暂无纪录", text(mine(), R.id.tvScore));
        saveFlashRecord("20260101", 30);
        saveFlashRecord("20260102", 12);
        // Polls until both days' records load back.
        TrainerServerRule.await("records saved", () -> TrainDataManager.getInstance().loadTrainDataList(app, 1).size() == 2);
        // Forces mine() to build a new MainActivity that reads the saved records.
        main = null;
        View mine = mine();
        assertEquals("点击登录", text(mine, R.id.tvName));
        assertTrue(text(mine, R.id.tvHealthTips).matches("健康贴士：.+"));
        // The best over all days is shown: 30 beats 12.
        assertEquals("闪记训练：纪录 30 关", text(mine, R.id.tvScore));

        TestFlow.tap(mine, "排行榜");
        TestFlow.next(main, SubRankActivity.class);
        TestFlow.tap(mine, "训练分析");
        TestFlow.next(main, AnalysisActivity.class);
        TestFlow.tap(mine, "意见反馈");
        TestFlow.next(main, FeedbackActivity.class);
        TestFlow.tap(mine, "设置");
        TestFlow.next(main, SettingActivity.class);
        TestFlow.tap(mine, "训练说明");
        // Robolectric's TabHost only keeps the tabs (it lays none out): each title with its page.
        TabHost tabs = TestFlow.next(main, IntroActivity.class).findViewById(R.id.tabhost);
        String[] titles = {"记忆力", "训练说明", "双 n-back"};
        int[] pages = {R.id.tab1, R.id.tab2, R.id.tab3};
        for (int i = 0; i < 3; i++) {
            // Each tab title must map to its page's content view id.
            assertEquals(pages[i], shadowOf(shadowOf(tabs).getSpecByTag(titles[i])).getContentViewId());
        }
        TestFlow.tap(mine, "分享给好友");
        // The share board of the share stand-in: a tap on a platform shares there.
        AlertDialog board = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("微信好友", board.getListView().getAdapter().getItem(0));
        board.getListView().performItemClick(null, 0, 0);
        // Tapping a platform in the board closes it.
        assertFalse(board.isShowing());
    }
}
