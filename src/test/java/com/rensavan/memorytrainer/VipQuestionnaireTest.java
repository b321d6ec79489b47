package com.rensavan.memorytrainer;

import static com.rensavan.memorytrainer.TestFlow.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.TextView;

import com.garmetra.basebusiness.util.PrefsHelper;
import com.rensavan.memorytrainer.activitys.MineActivity;
import com.rensavan.memorytrainer.activitys.QuestionnaireActivity;
import com.rensavan.memorytrainer.activitys.VipActivity;
import com.rensavan.memorytrainer.controller.ServerApiController;
import com.rensavan.memorytrainer.controller.VerificationController;
import com.rensavan.memorytrainer.util.TimeUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The free VIP screen shows what the server holds; the questionnaire's answers reach the server. */
@RunWith(RobolectricTestRunner.class)
public class VipQuestionnaireTest {
    @Rule
    public final TrainerServerRule rule = new TrainerServerRule();
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void vipScreenShowsTheServersExpiryDate() throws Exception {
        TestFlow.login("u1", "小明");
        rule.post("user/bind", "uid", "u1", "name", "小明", "icon", "");
        long until = rule.post("vip/grant", "uid", "u1", "grant", "1", "source", "2").getJSONObject("data").getLongValue("expiry_time");
        // The app's settings, as loaded at every start, offer the VIP entry.
        ServerApiController.getInstance().loadAppSettings(app);
        TrainerServerRule.await("settings stored", () -> PrefsHelper.getInstance(app).getBoolean("vip_enable", false));

        MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
        TestFlow.settle();
        mine.findViewById(R.id.tvVip).performClick();
        VipActivity vip = TestFlow.next(mine, VipActivity.class);
        TextView expiry = vip.findViewById(R.id.tvExpiryTime);
        String shown = TimeUtils.formatTime(until, "yyyy-MM-dd") + " 到期";
        TrainerServerRule.await("expiry shown", () -> shown.equals(expiry.getText().toString()));
    }

    @Test
    public void questionnaireAnswersReachTheServerAndTheResultShows() {
        // Unlocked, as a watched reward video leaves it.
        VerificationController.getInstance().saveVerification(app, "205");
        QuestionnaireActivity test = Robolectric.buildActivity(QuestionnaireActivity.class).setup().get();
        test.findViewById(R.id.btnStart).performClick();
        int[] answer = {R.id.rbOne, R.id.rbTwo, R.id.rbThree, R.id.rbFour};
        StringBuilder sent = new StringBuilder();
        for (int i = 0; i < 26; i++) {
            // Attention items all 3, the others in turn 0..3.
            int a = i < 9 ? 3 : i % 4;
            test.findViewById(answer[a]).performClick();
            test.findViewById(R.id.btnNext).performClick();
            sent.append(i > 0 ? "," : "").append(a);
        }
        assertTrue(text(test, R.id.tvResult).startsWith("注意力不集中型：27分，重度"));
        TrainerServerRule.await("answers kept", () -> rule.server.questionnaires().size() == 1);
        assertEquals(sent.toString(), rule.server.questionnaires().get(0).get("answers"));
        assertEquals("snap4", rule.server.questionnaires().get(0).get("type"));
    }
}
