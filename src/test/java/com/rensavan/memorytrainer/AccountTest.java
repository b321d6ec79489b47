package com.rensavan.memorytrainer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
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
import org.robolectric.shadows.ShadowToast;

/** The account jobs against the server: login binding, unregistering, feedback. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    @Rule
    public final TrainerServerRule rule = new TrainerServerRule();
    private final Context app = RuntimeEnvironment.getApplication();

    /** The first shown view with the text, or null. */
    static View withText(View v, String text) {
        if (v.isShown() && v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View hit = withText(((ViewGroup) v).getChildAt(i), text);
            if (hit != null) return hit;
        }
        return null;
    }

    @Test
    public void qqLoginBindsTheUserOnTheServer() {
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        shadowOf(app.getPackageManager()).installPackage(qq);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_mine).performClick();
        TestFlow.settle();
        ((Fragment) main.getSupportFragmentManager().findFragmentByTag("TAG_2")).getView().findViewById(R.id.tvName).performClick();
        LoginActivity login = TestFlow.next(main, LoginActivity.class);
        ((CheckBox) login.findViewById(R.id.cbAgree)).setChecked(true);
        login.findViewById(R.id.btnQQLogin).performClick();

        String uid = UserManager.getInstance().getUserId(app);
        TrainerServerRule.await("account bound", () -> rule.server.account(uid) != null);
        assertEquals(UserManager.getInstance().getUserName(app), rule.server.account(uid).get("name"));
        assertTrue(login.isFinishing());
    }

    @Test
    public void unregisterDeletesTheAccountAndLogsOut() throws Exception {
        ScoreRankTest.login("u1", "小明");
        rule.post("user/bind", "uid", "u1", "name", "小明", "icon", "");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        TestFlow.tap(settings.getWindow().getDecorView(), "帐号与安全");
        SecureActivity secure = TestFlow.next(settings, SecureActivity.class);
        assertEquals("小明", ((TextView) secure.findViewById(R.id.tvUserName)).getText().toString());
        secure.findViewById(R.id.llUnRegister).performClick();
        TestFlow.settle();
        DialogFragment confirm = null;
        for (Fragment f : secure.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment) confirm = (DialogFragment) f;
        }
        confirm.getDialog().findViewById(R.id.btn_confirm).performClick();

        TrainerServerRule.await("logged out", () -> !UserManager.getInstance().isLoggedIn(app));
        assertNull(rule.server.account("u1"));
        assertEquals("帐号注销成功", ShadowToast.getTextOfLatestToast());
        assertTrue(secure.isFinishing());
    }

    @Test
    public void feedbackOfTenToHundredCharsIsSentOthersRefused() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        TestFlow.tap(settings.getWindow().getDecorView(), "意见反馈");
        FeedbackActivity feedback = TestFlow.next(settings, FeedbackActivity.class);
        EditText content = feedback.findViewById(R.id.etContent);
        View submit = feedback.findViewById(R.id.btnSubmit);

        content.setText("太短了");
        submit.performClick();
        assertEquals("请输入10个字以上的意见或建议～", ShadowToast.getTextOfLatestToast());
        content.setText(new String(new char[101]).replace('\0', '长'));
        submit.performClick();
        assertEquals("请输入100个字以内的意见或建议～", ShadowToast.getTextOfLatestToast());
        TestFlow.settle();
        assertTrue(rule.server.feedback().isEmpty());

        content.setText("希望增加更多的数字记忆关卡");
        ((EditText) feedback.findViewById(R.id.etContract)).setText("qq 12345");
        submit.performClick();
        TrainerServerRule.await("thanked", () -> content.getText().length() == 0);
        assertEquals("提交成功，谢谢您的反馈，我们将及时跟进处理～", ShadowToast.getTextOfLatestToast());
        String sent = rule.server.feedback().get(0).get("content");
        assertTrue(sent, sent.startsWith("希望增加更多的数字记忆关卡|") && sent.endsWith("|qq 12345"));

        // With the server gone the request fails and says so; the text stays for another try.
        rule.server.stop();
        content.setText("希望增加更多的数字记忆关卡");
        submit.performClick();
        TrainerServerRule.await("failure shown", () -> "提交失败，请检查网络后重试～".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(content.getText().length() == 0);
    }
}
