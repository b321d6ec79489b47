package com.rensavan.memorytrainer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.rensavan.memorytrainer.activitys.AnalysisActivity;
import com.rensavan.memorytrainer.activitys.FeedbackActivity;
import com.rensavan.memorytrainer.activitys.LoginActivity;
import com.rensavan.memorytrainer.activitys.SettingActivity;
import com.rensavan.memorytrainer.activitys.SubRankActivity;
import com.rensavan.memorytrainer.controller.TrainDataManager;
import com.rensavan.memorytrainer.controller.UserManager;
import com.rensavan.memorytrainer.model.TrainDataModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The 我的 tab: its header, the best flash record, its menu rows, and the login it leads to. */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private MainActivity main;

    @Before
    public void openMineTab() {
        TestFlow.freshData();
    }

    private View mine() {
        if (main == null) {
            main = Robolectric.buildActivity(MainActivity.class).setup().get();
            main.findViewById(R.id.tab_mine).performClick();
            TestFlow.settle();
        }
        return ((Fragment) main.getSupportFragmentManager().findFragmentByTag("TAG_2")).getView();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void saveFlashRecord(String date, float best) {
        TrainDataModel day = new TrainDataModel();
        day.type = 1;
        day.date = date;
        day.times = 1;
        day.bestTime = best;
        TrainDataManager.getInstance().saveTrainDataAsync(RuntimeEnvironment.getApplication(), day);
    }

    @Test
    public void loggedOutHeaderBestFlashRecordOfAllDaysAndEveryRowOpensItsPage() {
        assertEquals("闪记训练：暂无纪录", text(mine(), R.id.tvScore));
        saveFlashRecord("20260101", 30);
        saveFlashRecord("20260102", 12);
        TrainerServerRule.await("records saved", () -> TrainDataManager.getInstance().loadTrainDataList(app, 1).size() == 2);
        main = null;
        View mine = mine();
        assertEquals("点击登录", text(mine, R.id.tvName));
        assertTrue(text(mine, R.id.tvHealthTips).matches("健康贴士：.+"));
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
            assertEquals(pages[i], shadowOf(shadowOf(tabs).getSpecByTag(titles[i])).getContentViewId());
        }
        TestFlow.tap(mine, "分享给好友");
        // The share board of the share stand-in: a tap on a platform shares there.
        AlertDialog board = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("微信好友", board.getListView().getAdapter().getItem(0));
        board.getListView().performItemClick(null, 0, 0);
        assertFalse(board.isShowing());
    }

    @Test
    public void loginNeedsTheAgreementThenQqSignInShowsTheUserOnTheMineTab() {
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        shadowOf(app.getPackageManager()).installPackage(qq);
        mine().findViewById(R.id.ivHead).performClick();
        LoginActivity login = TestFlow.next(main, LoginActivity.class);

        login.findViewById(R.id.btnQQLogin).performClick();
        assertEquals("请阅读并同意《用户服务协议》和《隐私政策》", ShadowToast.getTextOfLatestToast());
        assertFalse(UserManager.getInstance().isLoggedIn(app));
        ((CheckBox) login.findViewById(R.id.cbAgree)).setChecked(true);
        login.findViewById(R.id.btnWxLogin).performClick();
        assertEquals("手机未安装微信客户端，无法进行微信授权登录～", ShadowToast.getTextOfLatestToast());

        login.findViewById(R.id.btnQQLogin).performClick();
        TestFlow.settle();
        assertEquals("QQ授权登录成功", ShadowToast.getTextOfLatestToast());
        assertTrue(login.isFinishing());
        String name = UserManager.getInstance().getUserName(app);
        assertTrue(name, name.startsWith("用户"));
        // The login event (op 100) reached the 我的 tab, which now shows the user and no longer leads to login.
        assertEquals(name, text(mine(), R.id.tvName));
        mine().findViewById(R.id.tvName).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
