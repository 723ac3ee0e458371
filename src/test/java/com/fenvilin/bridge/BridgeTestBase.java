/*
 * Gives each Robolectric test a fresh bridge and a running game activity. Setup runs restart()
 * first, so nothing built during setup survives from the previous test. It then grants INTERNET,
 * builds an Activity, publishes it as UnityPlayer.currentActivity and calls bridge.getContext().
 * Subclasses check results with Heard, which records ad callbacks; with posted(), which reads back
 * what the collector at the settings' events_url received; and with idle() and await(), which
 * drive the main looper for work posted back from other threads.
 */
package com.fenvilin.bridge;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;

import com.fenvilin.bridge.interf.IAdCallback;
import com.unity3d.player.UnityPlayer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import unnamed.AppContext;

/** Unity's part for the tests: a live activity in UnityPlayer.currentActivity and a fresh process. */
@RunWith(RobolectricTestRunner.class)
public abstract class BridgeTestBase {
    /**
     * Fully qualified names whose static non-final object fields restart() sets to null. Each must
     * load with Class.forName, or setup fails with ClassNotFoundException, and a class left out
     * keeps its statics from one test to the next.
     */
    private static final String[] SINGLETONS = {
        "unnamed.AppContext", "unnamed.AbManager", "unnamed.AdRegistry", "unnamed.AppComponents",
        "unnamed.CurrencyManager", "unnamed.LanguageManager", "unnamed.LoadingManager",
        "unnamed.EventTracker", "unnamed.EventDispatcher", "unnamed.Tracker", "com.ironsource.mediationsdk.IronSource"
    };

    protected Activity activity;
    /**
     * restart() reassigns this, so after a restart inside a test it points at the new HduBridge,
     * never the old one.
     */
    protected HduBridge bridge;

    @Before
    public void startGame() throws Exception {
        restart();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Published before bridge.getContext() so that call runs with a live activity in place.
        UnityPlayer.currentActivity = activity;
        bridge.getContext();
    }

    /** Drops every singleton, as a new process would; what is on disk stays. */
    protected void restart() throws Exception {
        // The constructor is not public, so reflection reaches it, and sInstance is overwritten
        // directly so every lookup of the shared instance gets the new object.
        Constructor<HduBridge> constructor = HduBridge.class.getDeclaredConstructor();
        constructor.setAccessible(true);
        HduBridge.sInstance = constructor.newInstance();
        bridge = HduBridge.sInstance;
        for (String name : SINGLETONS) {
            for (Field field : Class.forName(name).getDeclaredFields()) {
                int mods = field.getModifiers();
                // Only static, non-final, non-primitive fields are cleared. Field.set on a static
                // final field throws IllegalAccessException even after setAccessible, and a
                // primitive field cannot take null, so counters and flags of primitive type keep
                // their values across restarts.
                if (Modifier.isStatic(mods) && !Modifier.isFinal(mods) && !field.getType().isPrimitive()) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
    }

    /** An IAdCallback that records what it hears, as "Show 2". */
    protected static class Heard implements IAdCallback {
        public final List<String> events = new ArrayList<>();

        public void OnAdLoaded(int id) { events.add("Loaded " + id); }

        /**
         * For example OnAdLoadFailed(2, "timeout") records "LoadFailed 2 timeout".
         */
        public void OnAdLoadFailed(int id, String reason) { events.add("LoadFailed " + id + " " + reason); }

        public void OnAdShow(int id) { events.add("Show " + id); }

        public void OnAdShowFailed(int id, String reason) { events.add("ShowFailed " + id + " " + reason); }

        public void OnAdClick(int id) { events.add("Click " + id); }

        public void OnAdClose(int id) { events.add("Close " + id); }

        public void OnAdReward(int id) { events.add("Reward " + id); }
    }

    /** The events posted to the collector that match, each with its body under "body". */
    protected static List<JSONObject> posted(Predicate<JSONObject> match) {
        List<JSONObject> found = new ArrayList<>();
        try {
            // Fetches the collector's whole record with a GET on events_url and parses it as a
            // JSON array, one element per upload body. Any failure, such as a refused connection
            // or a reply that is not an array, becomes an AssertionError so the calling test fails
            // at once.
            JSONArray bodies = new JSONArray(new String(new URL(AppContext.getSettings().optString("events_url")).openStream().readAllBytes(), StandardCharsets.UTF_8));
            for (int i = 0; i < bodies.length(); i++) {
                JSONArray events = bodies.getJSONObject(i).optJSONArray("events");
                // Bodies without an "events" array are skipped by the null check in the loop
                // condition.
                for (int j = 0; events != null && j < events.length(); j++) {
                    JSONObject event = events.getJSONObject(j);
                    // put returns the same event, so each match carries its whole upload body, and
                    // events from one upload share that body.
                    if (match.test(event)) found.add(event.put("body", bodies.getJSONObject(i)));
                }
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        return found;
    }

    /** Runs what the main thread has due within the next millis. */
    protected static void idle(long millis) {
        // idleFor advances the looper clock, so tasks delayed by up to millis run too; idle(0)
        // runs only what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main thread until the condition holds, for background work that posts back. */
    protected static void await(BooleanSupplier condition) throws InterruptedException {
        // The 10000 ms deadline is wall-clock time. Each round runs the tasks already due, tests
        // the condition, then sleeps 20 ms so background threads can move on. The looper clock
        // never advances here, so delayed tasks need an idle(millis) call.
        long deadline = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            Thread.sleep(20);
        }
        // fail throws AssertionError, so await returns normally only once the condition was seen
        // true.
        fail("condition not reached in 10 s");
    }
}
