/*
 * Exercises the bridge's ad calls by numeric ad id: caching and showing, rewarded videos for ids 1
 * to 3, loading without an activity, a failed load for id 6, the open ad for id 5, ad page
 * tracking and the banner for id 4. Each Heard collects callback events as strings such as "Loaded
 * 2"; played(id) is the show, reward and close sequence of one full play.
 */
package com.fenvilin.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;

import com.im.widget.ui.RequestActivity;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.function.Predicate;

public class AdsTest extends BridgeTestBase {

    private static List<String> played(int id) {
        return Arrays.asList("Show " + id, "Reward " + id, "Close " + id);
    }

    @Test
    public void loadShowCloseAndLoadAfresh() {
        Heard heard = new Heard();
        // Nothing is loaded yet, so showing fails; Load2ShowAd also returns false here, yet it
        // starts the load that HadCache then confirms.
        assertFalse(bridge.ShowAd(2, "{}", heard));
        assertFalse(bridge.Load2ShowAd(2, "{}", heard));
        idle(0);
        assertTrue(bridge.HadCache(2));
        assertTrue(bridge.ShowAd(2, "{}", heard));
        idle(1500);
        // Only one Loaded appears: the single listener heard the load and then one full play.
        assertEquals(Arrays.asList("Loaded 2", "Show 2", "Reward 2", "Close 2"), heard.events);
        // Showing used up the cached ad.
        assertFalse(bridge.HadCache(2));
        Heard added = new Heard();
        bridge.AddAdListener(2, added);
        bridge.LoadAd(2);
        idle(0);
        assertEquals(Arrays.asList("Loaded 2"), added.events);
        // The same listener, registered for id 2 and then for id 1, hears both loads in order.
        bridge.AddAdListener(1, added);
        bridge.LoadAd(1);
        idle(0);
        assertEquals(Arrays.asList("Loaded 2", "Loaded 1"), added.events);
    }

    @Test
    public void rewardedVideoOfEachNetwork() {
        for (int id : new int[] {1, 2, 3}) {
            Heard heard = new Heard();
            // For each id, a load-and-show play followed by a separate load and show gives Loaded
            // plus a full play, twice.
            bridge.Load2ShowRewardAd(id, "{}", heard);
            idle(1500);
            bridge.LoadRewardAd(id);
            idle(1500);
            assertTrue(bridge.ShowRewardAd(id, "{}", heard));
            idle(1500);
            List<String> expected = new java.util.ArrayList<>(Arrays.asList("Loaded " + id));
            expected.addAll(played(id));
            expected.add("Loaded " + id);
            expected.addAll(played(id));
            assertEquals(expected, heard.events);
        }
        // Three ids with two plays each: 3 × 2 = 6.
        assertEquals(6, bridge.GetFullAdTimes());
    }

    @Test
    public void withoutActivityTheUnitsAskForOne() {
        // With no current activity, the loads for ids 1 and 2 wait, and the bridge starts
        // RequestActivity instead.
        UnityPlayer.currentActivity = null;
        bridge.LoadRewardAd(1);
        bridge.LoadRewardAd(2);
        idle(0);
        assertFalse(bridge.HadCache(1) || bridge.HadCache(2));
        assertEquals(RequestActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // Creating that activity lets both waiting loads finish.
        Robolectric.buildActivity(RequestActivity.class).create();
        idle(0);
        assertTrue(bridge.HadCache(1) && bridge.HadCache(2));
    }

    @Test
    public void emptyNetworkIdFailsToLoad() {
        Heard heard = new Heard();
        bridge.AddAdListener(6, heard);
        bridge.LoadAd(6);
        idle(0);
        // Id 6 has no placement or unit id, so its load fails with this reason and nothing is
        // cached.
        assertEquals(Arrays.asList("LoadFailed 6 empty placement or unit id"), heard.events);
        assertFalse(bridge.HadCache(6));
    }

    @Test
    public void openAdOverlayIsAddedOnce() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        Heard heard = new Heard();
        bridge.LoadAd(5);
        idle(0);
        assertTrue(bridge.ShowOpenAd(5, "{}", heard));
        // A second show is refused before the first play has ended.
        assertFalse(bridge.ShowOpenAd(5, "{}", heard));
        idle(1500);
        assertEquals(played(5), heard.events);
        // The overlay was added to the content view once, not twice.
        assertEquals(1, content.getChildCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ad_open_container).getVisibility());
    }

    @Test
    public void adPagesAreTrackedWithUnitAndArgs() throws Exception {
        // A random page id marks this test's events, so ours filters out events posted by other
        // tests.
        String id = UUID.randomUUID().toString();
        String page = "{\"page\":\"" + id + "\"}";
        Predicate<JSONObject> ours = event -> id.equals(event.optJSONObject("values").optString("page"));
        bridge.AdPageShow(2, page);
        bridge.AdPageClick(2, page);
        await(() -> posted(ours).size() == 2);
        List<JSONObject> events = posted(ours);
        // The show event comes first and carries the unit name of id 2 as ad_unit_id.
        assertEquals("ad_page_show mb_rewarded", events.get(0).getString("name") + " "
                + events.get(0).getJSONObject("values").getString("ad_unit_id"));
        assertEquals("ad_page_click", events.get(1).getString("name"));
    }

    @Test
    public void bannerShowsAfterItsDelayAndHides() throws Exception {
        Thread game = new Thread(() -> bridge.ShowOpenAd(5, "{}", new Heard())); // off the UI thread: no overlay
        game.start();
        game.join();
        bridge.Load2ShowBanner(4, "{}");
        // The banner is absent at 1900 ms but present by 2100 ms, so its delay falls between the
        // two.
        idle(1900);
        assertNull(activity.findViewById(R.id.ad_container));
        idle(200);
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.ad_container)).getChildCount());
        bridge.SetBannerVisible(false);
        idle(0);
        // Hiding sets the parent to GONE instead of removing it, and showing restores VISIBLE.
        assertEquals(View.GONE, activity.findViewById(R.id.ad_banner_parent).getVisibility());
        bridge.SetBannerVisible(true);
        idle(0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ad_banner_parent).getVisibility());
        restart();
        // After restart the counters read one ad and no full ad, unlike the 6 reached in the
        // rewarded test.
        assertEquals(1, bridge.GetAdTimes());
        assertEquals(0, bridge.GetFullAdTimes());
    }
}
