/*
 * Covers the settings screen reached from the mine tab. The first test walks each settings row
 * from one SettingActivity and checks the activity or intent each row starts. It then confirms the
 * logout dialog and checks that the login state, the logout row and the mine tab's name all
 * change, and that a login-only row now leads to LoginActivity. The other two tests drive
 * WebViewActivity through Robolectric's ShadowWebView. One feeds it title and progress callbacks
 * and presses back with and without history; the other reports a load error and then a successful
 * load. Each test starts from a fresh install through TestFlow's rule.
 */
package com.rensavan.memorytrainer;

import static com.rensavan.memorytrainer.TestFlow.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.rensavan.memorytrainer.activitys.CommonSettingActivity;
import com.rensavan.memorytrainer.activitys.LoginActivity;
import com.rensavan.memorytrainer.activitys.SettingActivity;
import com.rensavan.memorytrainer.activitys.WebViewActivity;
import com.rensavan.memorytrainer.controller.UserManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;

/** 设置 (from the 我的 tab): its rows, the web pages it opens, and logging out. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class SettingsTest {
    @Rule
    public final TestRule freshInstall = TestFlow.freshInstall();
    /**
     * Application context used to ask UserManager for the login state after logout.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void rowsOpenWhatTheyNameAndLogoutLeavesTheMineTabLoggedOut() {
        TestFlow.login("u7", "小红");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_mine).performClick();
        TestFlow.settle();
        // The mine tab's view is kept, so after logout the same view can be checked for the
        // logged-out name.
        View mine = ((Fragment) main.getSupportFragmentManager().findFragmentByTag("TAG_2")).getView();
        assertEquals("小红", text(mine, R.id.tvName));
        TestFlow.tap(mine, "设置");
        SettingActivity settings = TestFlow.next(main, SettingActivity.class);
        // Under Robolectric the settings screen stays live after it starts another activity, so
        // every row below is tapped through this one decor view.
        View rows = settings.getWindow().getDecorView();

        TestFlow.tap(rows, "通用");
        TestFlow.next(settings, CommonSettingActivity.class);
        TestFlow.tap(rows, "应用评分");
        Intent market = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        // Rating opens this app's store listing through an ACTION_VIEW intent with a market URI.
        assertEquals("market://details?id=com.rensavan.memorytrainer", market.getDataString());
        TestFlow.tap(rows, "分享应用");
        // Sharing shows a list dialog with three entries; it is dismissed before the next row is
        // tapped.
        assertEquals(3, ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getCount());
        ShadowDialog.getLatestDialog().dismiss();
        TestFlow.tap(rows, "隐私政策");
        WebViewActivity policy = TestFlow.next(settings, WebViewActivity.class);
        // The URL the WebView last loaded shows which page the row opened.
        assertEquals("http://www.company.example/agreement/policy.htm", shadowOf(webView(policy)).getLastLoadedUrl());
        TestFlow.tap(rows, "关于");
        AboutActivity about = TestFlow.next(settings, AboutActivity.class);
        // The About screen shows the version name after the 版本 prefix.
        assertEquals("版本 6.0.0", text(about, R.id.tvVersion));

        settings.findViewById(R.id.tvLogout).performClick();
        TestFlow.settle();
        Dialog confirm = TestFlow.confirmDialog(settings);
        assertEquals("确定退出登录吗？", text(confirm, R.id.tv_message));
        // Only the confirm button of this dialog is clicked; the assertions below check what
        // logging out changed.
        confirm.findViewById(R.id.btn_confirm).performClick();
        TestFlow.settle();
        // A successful logout shows a toast, clears the login state, hides the logout row and
        // resets the mine tab's name to its 点击登录 prompt.
        assertEquals("退出成功", ShadowToast.getTextOfLatestToast());
        assertFalse(UserManager.getInstance().isLoggedIn(app));
        assertFalse(settings.findViewById(R.id.tvLogout).isShown());
        assertEquals("点击登录", text(mine, R.id.tvName));
        // 帐号与安全 is for a logged-in user only: now it leads to the login.
        TestFlow.tap(rows, "帐号与安全");
        TestFlow.next(settings, LoginActivity.class);
    }

    /**
     * Returns the page's WebView as child 0 of rl_webview_parent; the cast throws if some other
     * view sits first.
     */
    private static WebView webView(WebViewActivity page) {
        return (WebView) ((ViewGroup) page.findViewById(R.id.rl_webview_parent)).getChildAt(0);
    }

    @Test
    public void agreementPageTakesThePageTitleAndBackWalksItsHistoryBeforeClosing() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        TestFlow.tap(settings.getWindow().getDecorView(), "用户服务协议");
        WebViewActivity page = TestFlow.next(settings, WebViewActivity.class);
        WebView web = webView(page);
        ShadowWebView browser = shadowOf(web);
        assertEquals("http://www.company.example/agreement/userAgreementMemory.htm", browser.getLastLoadedUrl());
        // The browser engine reports the page's title and the end of loading.
        browser.getWebChromeClient().onReceivedTitle(web, "用户服务协议");
        // Progress 100 marks the load finished, after which the title bar is expected to show the
        // title reported just before.
        browser.getWebChromeClient().onProgressChanged(web, 100);
        assertEquals("用户服务协议", text(page, R.id.tvTitle));

        // With history, back calls goBack once and leaves the page open; the 250 ms idle lets any
        // posted back handling run first.
        browser.setCanGoBack(true);
        page.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        assertEquals(1, browser.getGoBackInvocations());
        assertFalse(page.isFinishing());
        // Without history, back closes the page and sets WebViewActivity.RESULT_CODE as its result
        // code.
        browser.setCanGoBack(false);
        page.onBackPressed();
        assertTrue(page.isFinishing());
        assertEquals(WebViewActivity.RESULT_CODE, shadowOf(page).getResultCode());
    }

    @Test
    public void aPageThatLoadsAfterOneThatFailedIsShown() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        TestFlow.tap(settings.getWindow().getDecorView(), "隐私政策");
        WebViewActivity page = TestFlow.next(settings, WebViewActivity.class);
        WebView web = webView(page);
        String url = shadowOf(web).getLastLoadedUrl();
        // The engine reports the policy page unreachable: the error view shows.
        WebViewClient client = shadowOf(web).getWebViewClient();
        // The error is followed by the finish callback, in the order an engine reports a failed
        // load, so the error view has to survive onPageFinished.
        client.onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP, "net::ERR_NAME_NOT_RESOLVED", url);
        client.onPageFinished(web, url);
        assertEquals(View.VISIBLE, page.findViewById(R.id.llLoadingView).getVisibility());

        // The next page the user reaches loads fine and is shown.
        shadowOf(web).performSuccessfulPageLoadClientCallbacks();
        web.loadUrl("http://www.company.example/agreement/userAgreementMemory.htm");
        // Idling runs the callbacks posted by that load; afterwards the error view is gone and the
        // web content shown again, so an earlier failure does not stick.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, page.findViewById(R.id.llLoadingView).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_webview_parent).getVisibility());
    }
}
