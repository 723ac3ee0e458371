/*
 * Drives event tracking end to end: Track and activity lifecycle events go to the collector at the
 * settings' events_url and are read back with posted(). Each test tags its events with a fresh
 * random id in values, or matches them by session, so events left on the collector by earlier
 * tests never count. Other tests make uploads fail on purpose. They then check the queue file
 * hdu_events.json, the Backoff delays, that nothing is retried while offline and that nothing is
 * queued without the INTERNET permission.
 */
package unnamed;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Looper;

import com.fenvilin.bridge.BridgeTestBase;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Predicate;

public class AnalyticsTest extends BridgeTestBase {
    /**
     * Loopback port 1, where nothing is expected to listen, so every upload to it fails.
     */
    private static final String CLOSED = "http://127.0.0.1:1/events";
    /**
     * JUnit builds a new instance for each test, so each test has its own id.
     */
    private final String id = UUID.randomUUID().toString();
    private final Predicate<JSONObject> mine = e -> id.equals(e.optJSONObject("values").optString("id"));

    private static boolean storedOnDisk(String text) {
        try {
            // The file where events wait while uploads fail.
            File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "hdu_events.json");
            return new String(Files.readAllBytes(file.toPath()), UTF_8).contains(text);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void trackedEventsReachTheCollector() throws Exception {
        bridge.SetAppCurrency("EUR", 2.5f, 7);
        // Three events are tracked but only two are expected at the collector. The one with code
        // 514 is not uploaded, and the other two arrive in call order, 512 before 513.
        bridge.Track(514, "other", "{\"id\":\"" + id + "\"}");
        bridge.Track(512, "level_end", "{\"id\":\"" + id + "\",\"level\":\"3\"}");
        bridge.Track(513, "level_start", "{\"id\":\"" + id + "\"}");
        await(() -> posted(mine).size() >= 2);
        List<JSONObject> events = posted(mine);
        assertEquals(2, events.size());
        JSONObject end = events.get(0);
        assertEquals("level_end", end.getString("name"));
        assertEquals(512, end.getInt("code"));
        assertEquals("3", end.getJSONObject("values").getString("level"));
        // time is in epoch milliseconds and must be under a minute old.
        assertTrue(System.currentTimeMillis() - end.getLong("time") < 60000);
        assertEquals(AppComponents.get().getSessions().getSessionId(), end.getString("session"));
        // Device and currency facts travel once per upload body rather than in each event, so they
        // are read from "body".
        assertEquals(Build.MODEL, end.getJSONObject("body").getJSONObject("device").getString("model"));
        JSONObject currency = end.getJSONObject("body").getJSONObject("currency");
        // The currency set before tracking appears in the body; 2.5 is exact as a float, so it
        // prints as 2.5.
        assertEquals("EUR 2.5 7", currency.getString("code") + " " + currency.get("value") + " " + currency.get("count"));
        assertEquals(513, events.get(1).getInt("code"));
    }

    @Test
    public void gameActivityLifeReachesTheCollector() throws Exception {
        // A second activity becomes current before OnGameInit, so the lifecycle calls below are
        // made on the activity the bridge reports on.
        ActivityController<Activity> game = Robolectric.buildActivity(Activity.class).setup();
        UnityPlayer.currentActivity = game.get();
        bridge.OnGameInit();
        idle(0);
        // This 50 ms wall-clock wait before the lifecycle calls is what the last check's lower
        // bound of 50 rests on.
        Thread.sleep(50);
        game.pause().resume().pause().stop();
        String session = AppComponents.get().getSessions().getSessionId();
        // Lifecycle events carry no id, so they are matched by the current session instead.
        Predicate<JSONObject> ours = e -> session.equals(e.optString("session"));
        await(() -> posted(ours).size() >= 5);
        List<String> states = new ArrayList<>();
        for (JSONObject event : posted(ours)) states.add(event.getString("state"));
        // The START from OnGameInit, then one state for each pause, resume, pause and stop call:
        // five in all, in call order.
        assertEquals(List.of("START", "PAUSED", "RESUMED", "PAUSED", "STOPPED"), states);
        assertTrue(posted(ours).get(4).getJSONObject("values").getLong("") >= 50);
    }

    @Test
    public void eventsWaitInFilesWhileTheCollectorIsDown() throws Exception {
        // Kept so the collector can be put back once the failures are counted.
        String collector = AppContext.getSettings().optString("events_url");
        AppContext.getSettings().put("events_url", CLOSED);
        bridge.Track(512, "offline", "{\"id\":\"" + id + "\"}");
        Backoff backoff = AppComponents.get().getBackoff();
        // While the delay is 20000 the next retry waits, so the event must be sitting in the file.
        await(() -> backoff.getDelay() == 20000); // third failure; the first two retry at once
        assertTrue(storedOnDisk(id));
        AppContext.getSettings().put("events_url", collector);
        // Advances the looper clock past the 20000 ms delay so the scheduled retry fires; await
        // alone never would.
        idle(20000);
        await(() -> !storedOnDisk(id));
        // Exactly one copy arrives, so the failed attempts left no duplicates, and success brings
        // the delay back to 0.
        assertEquals(1, posted(mine).size());
        assertEquals(0, backoff.getDelay());
    }

    @Test
    public void nothingIsDispatchedWithoutInternet() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.INTERNET);
        bridge.Track(512, "denied", "{\"id\":\"" + id + "\"}");
        // Without INTERNET, no permissions component is expected and nothing is queued.
        assertNull(AppComponents.get().getPermissions());
        assertEquals(0, AppComponents.get().getEvents().pending().length());
    }

    @Test
    public void noRetryWhileOffline() throws Exception {
        AppContext.getSettings().put("events_url", CLOSED);
        ConnectivityManager manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // No active network as well as a collector that refuses.
        shadowOf(manager).setActiveNetworkInfo(null);
        Backoff backoff = AppComponents.get().getBackoff();
        backoff.increase();
        backoff.increase(); // so that the upload's failure shows in the delay
        bridge.Track(512, "offline", "{\"id\":\"" + id + "\"}");
        await(() -> backoff.getDelay() > 0);
        synchronized (AppComponents.get().getRequests()) { // the failed upload has returned
            // Duration.ZERO means the main looper has nothing scheduled, so no retry was queued
            // even though the delay is now above 0.
            assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
        }
    }

    @Test
    public void backoffGrowsFromTheThirdFailureAndShrinksByFour() {
        Backoff backoff = new ExponentialBackoff();
        backoff.increase();
        backoff.increase();
        assertEquals(0, backoff.getDelay());
        backoff.increase();
        assertEquals(20000, backoff.getDelay());
        backoff.increase();
        assertEquals(40000, backoff.getDelay());
        for (int i = 0; i < 20; i++) backoff.increase();
        // The third failure gives 20000, each further one doubles it (40000, 80000, ...), and the
        // delay stops at a cap of 7200000.
        assertEquals(7200000, backoff.getDelay());
        backoff.reset();
        backoff.increase();
        // One reset on the capped 7200000, followed by one failure, leaves a quarter of the cap.
        assertEquals(1800000, backoff.getDelay());
        for (int i = 0; i < 3; i++) backoff.reset();
        // Each reset divides by 4: 1800000, then 450000, 112500 and 28125.
        assertEquals(28125, backoff.getDelay());
        backoff.reset();
        // A quarter of 28125 would be about 7031, but the delay drops to 0 instead.
        assertEquals(0, backoff.getDelay());
    }
}
