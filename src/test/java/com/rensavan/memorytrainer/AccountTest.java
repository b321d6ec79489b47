/*
 * Robolectric tests of the account flows against the server held by TrainerServerRule. They cover
 * login from the 我的 tab, unregistering from the security screen, feedback submission with its
 * length limits and a network failure, and UserInfoActivity following a new intent. Each test
 * drives real views by clicks. It then runs queued work with TestFlow.settle, or waits with
 * TrainerServerRule.await for background requests, and checks toasts, the server's records and
 * UserManager's state.
 */
package com.rensavan.memorytrainer;

import static com.rensavan.memorytrainer.TestFlow.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.rensavan.memorytrainer.activitys.FeedbackActivity;
import com.rensavan.memorytrainer.activitys.LoginActivity;
import com.rensavan.memorytrainer.activitys.SecureActivity;
import com.rensavan.memorytrainer.activitys.SettingActivity;
import com.rensavan.memorytrainer.controller.UserManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The account jobs against the server: login from the 我的 tab and its binding, unregistering, feedback; a user's info screen. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    @Rule
    public final TrainerServerRule rule = new TrainerServerRule();
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void loginNeedsTheAgreementThenQqSignInBindsTheUserOnTheServerAndShowsThemOnTheMineTab() {
        // Registering the QQ package with the shadow package manager makes it look installed. The
        // Wx client is never registered, and the later Wx tap relies on that.
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        shadowOf(app.getPackageManager()).installPackage(qq);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_mine).performClick();
        // The tab's fragment is looked up by tag only after settle, so its transaction has run.
        TestFlow.settle();
        View mine = ((Fragment) main.getSupportFragmentManager().findFragmentByTag("TAG_2")).getView();
        mine.findViewById(R.id.ivHead).performClick();
        LoginActivity login = TestFlow.next(main, LoginActivity.class);

        // The agreement box is not ticked yet, so this tap is refused with a toast and no user is
        // stored.
        login.findViewById(R.id.btnQQLogin).performClick();
        assertEquals("请阅读并同意《用户服务协议》和《隐私政策》", ShadowToast.getTextOfLatestToast());
        assertFalse(UserManager.getInstance().isLoggedIn(app));
        ((CheckBox) login.findViewById(R.id.cbAgree)).setChecked(true);
        // The agreement is ticked now, so this refusal comes only from the missing Wx client.
        login.findViewById(R.id.btnWxLogin).performClick();
        assertEquals("手机未安装微信客户端，无法进行微信授权登录～", ShadowToast.getTextOfLatestToast());

        login.findViewById(R.id.btnQQLogin).performClick();
        // The user id is readable straight after the tap, but the server binding finishes in the
        // background, hence the wait.
        String uid = UserManager.getInstance().getUserId(app);
        TrainerServerRule.await("account bound", () -> rule.server.account(uid) != null);
        assertEquals("QQ授权登录成功", ShadowToast.getTextOfLatestToast());
        assertTrue(login.isFinishing());
        String name = UserManager.getInstance().getUserName(app);
        // The name is passed as the message so a failure shows the actual value.
        assertTrue(name, name.startsWith("用户"));
        assertEquals(name, rule.server.account(uid).get("name"));
        // The login event (op 100) reached the 我的 tab, which now shows the user and no longer leads to login.
        assertEquals(name, text(mine, R.id.tvName));
        mine.findViewById(R.id.tvName).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void unregisterDeletesTheAccountAndLogsOut() throws Exception {
        // The user is logged in locally and bound on the server first, so unregistering has an
        // account to delete.
        TestFlow.login("u1", "小明");
        rule.post("user/bind", "uid", "u1", "name", "小明", "icon", "");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        TestFlow.tap(settings.getWindow().getDecorView(), "帐号与安全");
        SecureActivity secure = TestFlow.next(settings, SecureActivity.class);
        assertEquals("小明", text(secure, R.id.tvUserName));
        secure.findViewById(R.id.llUnRegister).performClick();
        TestFlow.settle();
        // The confirmation is fetched only after settle, so whatever the unregister tap queued has
        // run.
        TestFlow.confirmDialog(secure).findViewById(R.id.btn_confirm).performClick();

        // Logout follows the server's answer, so the test waits on local state rather than
        // asserting straight away.
        TrainerServerRule.await("logged out", () -> !UserManager.getInstance().isLoggedIn(app));
        assertNull(rule.server.account("u1"));
        assertEquals("帐号注销成功", ShadowToast.getTextOfLatestToast());
        assertTrue(secure.isFinishing());
    }

    @Test
    public void userInfoShowsTheUserOfTheLatestIntent() {
        Intent first = new Intent(app, UserInfoActivity.class).putExtra("userId", "u1").putExtra("userName", "小明");
        ActivityController<UserInfoActivity> info = Robolectric.buildActivity(UserInfoActivity.class, first).setup();
        assertEquals("小明", text(info.get(), R.id.title_tv));
        // newIntent hands a second intent to the same running activity, and the title must follow
        // it rather than the starting intent.
        info.newIntent(new Intent(app, UserInfoActivity.class).putExtra("userId", "u2").putExtra("userName", "小红"));
        assertEquals("小红", text(info.get(), R.id.title_tv));
    }

    @Test
    public void feedbackOfTenToHundredCharsIsSentOthersRefused() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        TestFlow.tap(settings.getWindow().getDecorView(), "意见反馈");
        FeedbackActivity feedback = TestFlow.next(settings, FeedbackActivity.class);
        EditText content = feedback.findViewById(R.id.etContent);
        View submit = feedback.findViewById(R.id.btnSubmit);

        // Three characters, below the ten-character minimum.
        content.setText("太短了");
        submit.performClick();
        assertEquals("请输入10个字以上的意见或建议～", ShadowToast.getTextOfLatestToast());
        // An array of 101 NUL chars with each one replaced gives 101 copies of one character, one
        // over the limit.
        content.setText(new String(new char[101]).replace('\0', '长'));
        submit.performClick();
        assertEquals("请输入100个字以内的意见或建议～", ShadowToast.getTextOfLatestToast());
        TestFlow.settle();
        // Even after settling the server holds no feedback, so neither refused text was sent.
        assertTrue(rule.server.feedback().isEmpty());

        // Thirteen characters, inside the 10 to 100 range.
        content.setText("希望增加更多的数字记忆关卡");
        ((EditText) feedback.findViewById(R.id.etContract)).setText("qq 12345");
        submit.performClick();
        // A successful submission clears the text box, which marks the end of the request.
        TrainerServerRule.await("thanked", () -> content.getText().length() == 0);
        assertEquals("提交成功，谢谢您的反馈，我们将及时跟进处理～", ShadowToast.getTextOfLatestToast());
        String sent = rule.server.feedback().get(0).get("content");
        // Content and contact arrive joined by vertical bars. Only the two ends are checked, so
        // whatever sits between them is not pinned down.
        assertTrue(sent, sent.startsWith("希望增加更多的数字记忆关卡|") && sent.endsWith("|qq 12345"));

        // With the server gone the request fails and says so; the text stays for another try.
        rule.server.stop();
        content.setText("希望增加更多的数字记忆关卡");
        submit.performClick();
        TrainerServerRule.await("failure shown", () -> "提交失败，请检查网络后重试～".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(content.getText().length() == 0);
    }
}
