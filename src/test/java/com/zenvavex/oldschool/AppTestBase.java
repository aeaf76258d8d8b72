/*
 * Shared base for the Robolectric screen tests. Before each test it empties the session and Volley
 * singletons, so every test builds them fresh from the test application. Its helpers start
 * activities, save a signed-in user and poll the main looper until a condition or toast appears.
 * They can also swap Volley onto a network that always fails, post form data straight to the
 * backend, and read row text out of a laid-out RecyclerView.
 */
package com.zenvavex.oldschool;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;


import app.audio.SessionStore;
import app.audio.VolleySingleton;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

/** Shared set-up: the app's singletons start empty, and the backend is the stand-in from stubs/backend. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected Application app;

    @Before
    public void resetSingletons() {
        app = RuntimeEnvironment.getApplication();
        // With the static instances cleared, the next getInstance call builds new ones, so a user
        // or request queue from an earlier test does not carry over.
        SessionStore.instance = null;
        VolleySingleton.instance = null;
    }

    /** Idles the main looper until the condition holds; fails after 20 s. */
    protected static void await(BooleanSupplier condition) {
        // Wall-clock time bounds the wait because Volley's network work runs on its own threads.
        // The short sleep between idles gives those threads time to post their results.
        long deadline = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) fail("timed out waiting");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static void awaitToast(String text) {
        await(() -> ShadowToast.showedToast(text));
    }

    protected void signIn(String id, String subscription) {
        // The name and email are built from the id, so signIn("7", "0") saves "User 7" as a free
        // member, which the profile test checks.
        SessionStore.getInstance(app).saveUser(id, "User " + id, "user" + id + "@example.com", subscription);
    }

    /** Volley answers with a network error: its requests go to a closed port on this machine. */
    protected void cutNetwork() {
        // A fresh queue with NoCache and a URL rewriter sends every request to the same
        // unreachable local address. No cached reply can answer instead, and starting the queue is
        // what lets its requests run at all.
        RequestQueue queue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack(url -> "http://127.0.0.1:9/")));
        queue.start();
        // Only the singleton's queue is swapped, so requests made after this call fail and
        // requests already queued on the old queue are unaffected.
        VolleySingleton.getInstance(app).requestQueue = queue;
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected Intent next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Robolectric records started activities, and getNextStartedActivity takes the next one
        // from that record. If the activity started nothing, the test fails here.
        if (intent == null) fail("no activity started");
        return intent;
    }

    /** Sets up backend state the way another client would. */
    protected static JSONObject post(String php, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://backend.example/os_admin/android/" + php).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        c.getOutputStream().write(form.getBytes(UTF_8));
        // The \A delimiter makes the Scanner return the whole body as one token. The reply must
        // have "error" false, and a failed check shows the full reply.
        JSONObject answer = new JSONObject(new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next());
        assertFalse(answer.toString(), answer.getBoolean("error"));
        return answer;
    }

    /** Lays the list out and gives the text of view textId in each row. */
    protected static List<String> texts(RecyclerView list, int textId) {
        // A RecyclerView creates its row views only during layout, so it is measured and laid out
        // at a fixed 1080 by 1920 size first. Only rows that fit that height are read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(textId)).getText().toString());
        }
        return texts;
    }
}
