/*
 * Drives the app from the main screen's explore tab into the robot chat, sends one question and
 * checks the chat list as it grows. The sent message appears at once as the second row, and the
 * reply arrives later from the server that TrainerServerRule runs. The reply's trailing link is
 * checked three ways: as the text's last line, as a URLSpan, and as the data of the intent its
 * click starts.
 */
package com.rensavan.memorytrainer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.rensavan.memorytrainer.activitys.ChatActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/** 发现 → 机器人: a sent message shows, then the robot's reply to it, its link clickable. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class RobotChatTest {
    @Rule
    public final TrainerServerRule rule = new TrainerServerRule();

    @Test
    public void sentMessageGetsTheRobotsReplyWithItsLink() {
        // setup() runs create, start and resume, so the tab views exist before the click.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_explore).performClick();
        TestFlow.settle();
        // The explore content is looked up by its fragment tag, and TestFlow.tap clicks the view
        // in it that shows the given text.
        TestFlow.tap(((Fragment) main.getSupportFragmentManager().findFragmentByTag("TAG_1")).getView(), "机器人");
        ChatActivity chat = TestFlow.next(main, ChatActivity.class);

        ListView list = chat.findViewById(R.id.lvChat);
        ((EditText) chat.findViewById(R.id.etMessage)).setText("记忆宫殿怎么用？");
        chat.findViewById(R.id.btnSend).performClick();
        // A row already sits at index 0 before sending, so one sent message makes the count 2,
        // with the message at index 1.
        assertEquals(2, list.getAdapter().getCount());
        TextView mine = list.getAdapter().getView(1, null, list).findViewById(R.id.tvMsg);
        assertEquals("记忆宫殿怎么用？", mine.getText().toString());

        // The reply comes back asynchronously, so the test polls until a third row appears instead
        // of asserting at once.
        TrainerServerRule.await("robot replied", () -> list.getAdapter().getCount() == 3);
        TextView reply = list.getAdapter().getView(2, null, list).findViewById(R.id.tvMsg);
        String link = rule.url() + "/article/news_memory_method/2";
        assertTrue(reply.getText().toString(), reply.getText().toString().startsWith("记忆宫殿就是")
                && reply.getText().toString().endsWith("\n" + link));
        // The cast to Spanned also proves the reply is styled text: plain text would throw here
        // before any span is read.
        URLSpan[] spans = ((Spanned) reply.getText()).getSpans(0, reply.length(), URLSpan.class);
        assertEquals(link, spans[0].getURL());
        // Clicking a URLSpan starts an ACTION_VIEW activity for its URL, which Robolectric records
        // on the chat screen instead of launching.
        spans[0].onClick(reply);
        Intent opened = Shadows.shadowOf(chat).getNextStartedActivity();
        assertEquals(link, opened.getDataString());
    }
}
