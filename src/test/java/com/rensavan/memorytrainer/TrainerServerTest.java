package com.rensavan.memorytrainer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.garmetra.basebusiness.https.SignUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Clock;
import java.time.Instant;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.util.HashMap;
import java.util.Map;

/** The server-side rules the jobs rest on: the sign check, ranking and paging, week boards. */
@RunWith(RobolectricTestRunner.class)
public class TrainerServerTest {
    /** Wednesday 2026-12-16 10:00 UTC, moved by the tests. */
    private static class Now extends Clock {
        Instant now = Instant.parse("2026-12-16T10:00:00Z");

        @Override
        public ZoneId getZone() {
            return ZoneOffset.UTC;
        }

        @Override
        public Clock withZone(ZoneId zone) {
            return this;
        }

        @Override
        public Instant instant() {
            return now;
        }
    }

    private final Now clock = new Now();
    @Rule
    public final TrainerServerRule rule = new TrainerServerRule(clock);

    private JSONArray board(String id, int page, int size) throws Exception {
        return rule.call("rank/com.rensavan.memorytrainer/" + id + "/" + page + "/" + size, null).getJSONArray("data");
    }

    @Test
    public void signIsCheckedAsTheAppMakesIt() throws Exception {
        // The app's own sign passes, also with an empty value (left out of the sign) and text
        // that URL encoding changes.
        assertEquals(10000, rule.post("feedback/add", "uid", "", "content", "记忆训练很有用，希望多加些项目 & 关卡|6.0.0").getIntValue("code"));

        Map<String, String> form = new HashMap<>();
        form.put("rank_id", "jyl_szkj_desc");
        form.put("uid", "u1");
        form.put("score", "9.0");
        form.put("sign", SignUtils.signWithKey(form, "YOUR_SIGN_KEY"));
        form.put("score", "54.0");
        assertEquals("a changed value", 10001, rule.call("rank/add", form).getIntValue("code"));
        form.remove("sign");
        assertEquals("no sign", 10001, rule.call("rank/add", form).getIntValue("code"));
        form.put("sign", SignUtils.signWithKey(form, "ANOTHER_KEY"));
        assertEquals("another key", 10001, rule.call("rank/add", form).getIntValue("code"));
        assertEquals("nothing refused was stored", 0, board("jyl_szkj_desc", 1, 10).size());
        assertEquals(1, rule.server.feedback().size());
    }

    @Test
    public void boardsRankEachPlayersBestAndPage() throws Exception {
        rule.post("user/bind", "uid", "u1", "name", "小明", "icon", "");
        rule.post("rank/add", "rank_id", "nback_2_desc", "uid", "u1", "score", "30.0");
        rule.post("rank/add", "rank_id", "nback_2_desc", "uid", "u1", "score", "80.5");
        rule.post("rank/add", "rank_id", "nback_2_desc", "uid", "u2", "score", "90.0");
        clock.now = clock.now.plusSeconds(60);
        rule.post("rank/add", "rank_id", "nback_2_desc", "uid", "u3", "score", "90.0");
        rule.post("rank/add", "rank_id", "nback_3_desc", "uid", "u3", "score", "99.0");
        assertEquals("refused: no score", 10002, rule.post("rank/add", "rank_id", "nback_2_desc", "uid", "u4", "score", "0.0").getIntValue("code"));

        JSONArray first = board("week_nback_2_desc", 1, 2);
        assertEquals(2, first.size());
        // Equal scores: the earlier one first.
        assertEquals("u2", first.getJSONObject(0).getString("uid"));
        assertEquals(1, first.getJSONObject(0).getIntValue("rank"));
        assertEquals("u3", first.getJSONObject(1).getString("uid"));
        JSONObject third = board("week_nback_2_desc", 2, 2).getJSONObject(0);
        assertEquals("u1", third.getString("uid"));
        assertEquals("小明", third.getString("name"));
        assertEquals(3, third.getIntValue("rank"));
        assertEquals(80.5f, third.getFloatValue("score"), 0f);
        assertEquals("past the end", 0, board("week_nback_2_desc", 3, 2).size());

        JSONObject mine = rule.call("rank/week_nback_2_desc/u1", null).getJSONObject("data");
        assertEquals(3, mine.getIntValue("rank"));
        assertEquals(0, rule.call("rank/week_nback_3_desc/u1", null).getJSONObject("data").getIntValue("rank"));

        // An unregistered account leaves the boards.
        assertEquals(10000, rule.post("user/unregister", "uid", "u1").getIntValue("code"));
        assertEquals(2, board("week_nback_2_desc", 1, 10).size());
        assertEquals(10004, rule.post("user/unregister", "uid", "u1").getIntValue("code"));
    }

    @Test
    public void weekBoardsCountThisWeekOnly() throws Exception {
        clock.now = Instant.parse("2026-12-13T23:59:00Z");
        rule.post("rank/add", "rank_id", "jyl_shanji_desc", "uid", "old", "score", "108.0");
        clock.now = Instant.parse("2026-12-14T00:00:00Z");
        rule.post("rank/add", "rank_id", "jyl_shanji_desc", "uid", "new", "score", "40.0");
        assertEquals("boards are read, not written, under week_", 10002,
                rule.post("rank/add", "rank_id", "week_jyl_shanji_desc", "uid", "new", "score", "50.0").getIntValue("code"));

        JSONArray week = board("week_jyl_shanji_desc", 1, 10);
        assertEquals(1, week.size());
        assertEquals("new", week.getJSONObject(0).getString("uid"));
        JSONArray all = board("jyl_shanji_desc", 1, 10);
        assertEquals(2, all.size());
        assertEquals("old", all.getJSONObject(0).getString("uid"));

        clock.now = Instant.parse("2026-12-21T00:00:00Z");
        assertTrue("a new week starts empty", board("week_jyl_shanji_desc", 1, 10).isEmpty());
    }
}
