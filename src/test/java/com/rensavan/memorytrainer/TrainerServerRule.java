/*
 * A JUnit rule that resets the app's singletons before each test and starts TrainerServer on a
 * free port with a frozen clock. It publishes the server's base address in the trainer.api system
 * property for the app to read. After the test it stops the server and clears the property. Tests
 * use post for signed forms, board for a leaderboard page and await to poll until the app reaches
 * a state.
 */
package com.rensavan.memorytrainer;

import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.garmetra.basebusiness.https.SignUtils;
import com.rensavan.server.TrainerServer;

import org.junit.rules.ExternalResource;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Clock;
import java.time.Instant;
import java.time.ZoneId;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * The app's server stand-in for a test: started in-process on a free port, with the trainer.api
 * setting pointing the app at it, and stopped after the test.
 */
public class TrainerServerRule extends ExternalResource {
    /**
     * The field is public so a test can stop the server early, for example to check cached data.
     */
    public TrainerServer server;

    public String url() {
        return "http://127.0.0.1:" + server.port();
    }

    @Override
    protected void before() throws Throwable {
        // Resetting singletons first keeps the app from reusing state left over from an earlier
        // test.
        TestFlow.freshData();
        // The server's clock stands still at the test's start, so no week or day turns over mid-test.
        server = TrainerServer.start(0, Clock.fixed(Instant.now(), ZoneId.systemDefault()));
        System.setProperty("trainer.api", url());
    }

    @Override
    protected void after() {
        server.stop();
        System.clearProperty("trainer.api");
    }

    /** Sends a form (null for a GET) to the server's API as it comes, and returns its JSON reply. */
    private JSONObject call(String path, Map<String, String> form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url() + "/api/" + path).openConnection();
        if (form != null) {
            StringBuilder body = new StringBuilder();
            for (Map.Entry<String, String> e : form.entrySet()) {
                // Keys are appended as they are, while values are URL-encoded as UTF-8 and joined
                // with "&". For example, a value "x y" is sent as "x+y".
                body.append(body.length() > 0 ? "&" : "").append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
            }
            // Setting doOutput makes HttpURLConnection send a POST with this body.
            c.setDoOutput(true);
            c.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // getInputStream throws on an error status, so a failed call surfaces as an exception in
        // the test.
        try (InputStream in = c.getInputStream()) {
            byte[] buf = new byte[4096];
            // The loop stops once read returns -1 at the end of the stream.
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        }
        return JSON.parseObject(out.toString("UTF-8"));
    }

    /** Posts the pairs signed as the app signs them. */
    public JSONObject post(String path, String... pairs) throws Exception {
        Map<String, String> form = new HashMap<>();
        // Arguments alternate key and value, and an odd count throws. For a repeated key, the
        // later value wins.
        for (int i = 0; i < pairs.length; i += 2) form.put(pairs[i], pairs[i + 1]);
        // The signature is computed over the form before "sign" is added, so "sign" does not sign
        // itself.
        form.put("sign", SignUtils.signWithKey(form, "YOUR_SIGN_KEY"));
        return call(path, form);
    }

    /** The leaderboard's first page (50 places) as the server keeps it. */
    public JSONArray board(String id) {
        try {
            // Asks for page 1 with a size of 50.
            return call("rank/com.rensavan.memorytrainer/" + id + "/1/50", null).getJSONArray("data");
        } catch (Exception e) {
            // The checked exception is wrapped so callers need no throws clause.
            throw new IllegalStateException(e);
        }
    }

    /** Lets the app's threads and the main looper run until the condition holds (at most ~10 s). */
    public static void await(String what, BooleanSupplier condition) {
        // Runs at most 20 settles of about half a second each, about 10 s in all, checking the
        // condition before each one.
        for (int i = 0; i < 20 && !condition.getAsBoolean(); i++) {
            TestFlow.settle();
        }
        // A final check turns a timeout into a failure that carries the description.
        assertTrue(what, condition.getAsBoolean());
    }
}
