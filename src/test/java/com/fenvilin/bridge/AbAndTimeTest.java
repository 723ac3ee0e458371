/*
 * Drives the AB-test, NTP time and country calls through the bridge's public API. The AB tests
 * check that answers reach only the listeners of the requested group, that late listeners hear a
 * stored answer at once, and that removed listeners hear nothing. The time tests check listener
 * delivery around OnGameInit and that loading ends whether or not the NTP server answers.
 */
package com.fenvilin.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.fenvilin.bridge.interf.IAbCallback;
import com.fenvilin.bridge.interf.INtpCallback;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppContext;

public class AbAndTimeTest extends BridgeTestBase {
    /**
     * Each AB callback appends "name key isAb", so the order and content of the answers can be
     * asserted as strings.
     */
    private final List<String> heard = new ArrayList<>();

    private IAbCallback abCallback(String name) {
        return (key, isAb) -> heard.add(name + " " + key + " " + isAb);
    }

    @Before
    public void deviceId() {
        // The stand-in server puts device "a" (hash 97) in variant 1 of 2: the test variant.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a");
    }

    @Test
    public void abAnswerReachesListenersAndContent() throws Exception {
        IAbCallback first = abCallback("first");
        bridge.AddAbListener("g", first);
        // A listener on a different group; it must stay silent, which heard reaching exactly 1
        // confirms.
        bridge.AddAbListener("shop", abCallback("shop"));
        assertEquals("", bridge.GetAbContent("g"));
        bridge.PostAbRequest("g");
        await(() -> heard.size() == 1);
        assertEquals("first g true", heard.get(0));
        assertEquals("{\"color\":\"red\",\"coins\":150}", bridge.GetAbContent("g"));
        // Called synchronously, so entry 1 is read with no await.
        bridge.AddAbListener("g", abCallback("late"));
        assertEquals("late g true", heard.get(1));
        bridge.RemoveAbListener("g", first);
        // After the removal, only the late listener hears the second answer.
        bridge.PostAbRequest("g");
        await(() -> heard.size() == 3);
        assertEquals("late g true", heard.get(2));
    }

    @Test
    public void abOffAndUnknownGroupLeaveNoContent() throws Exception {
        bridge.AddAbListener("g", abCallback("g"));
        bridge.SetAbTest(false);
        bridge.PostAbRequest("g");
        bridge.SetAbTest(true);
        bridge.PostAbRequest("unknown");
        // A fixed wait followed by idle(0), because the absence of an answer cannot be awaited.
        Thread.sleep(500);
        idle(0);
        assertEquals("", bridge.GetAbContent("g"));
        assertEquals("", bridge.GetAbContent("unknown"));
        assertTrue(heard.isEmpty());
    }

    @Test
    public void gameInitSyncsTheNtpTime() throws Exception {
        List<Long> times = new ArrayList<>();
        INtpCallback removed = times::add;
        bridge.AddNtpListener(times::add);
        bridge.AddNtpListener(removed);
        // Registered and then removed before the sync, so it must never hear the time.
        bridge.RemoveNtpListener(removed);
        bridge.OnGameInit();
        await(bridge::IsLoadingReady);
        assertTrue(bridge.HadInitNtpTime());
        // Only the listener that was kept heard the time, and only once.
        assertEquals(1, times.size());
        assertTrue(Math.abs(bridge.GetCurrentNtpTime() - System.currentTimeMillis()) < 1000);
        // After the sync, a newly added listener is called right away.
        bridge.AddNtpListener(times::add);
        assertEquals(2, times.size());
    }

    @Test
    public void withTheNtpServerDownLoadingStillEnds() throws Exception {
        // Set before OnGameInit because sync reads the settings at the moment it is called; the
        // sync against port 9 must fail.
        AppContext.getSettings().put("ntp_port", 9);
        bridge.OnGameInit();
        await(bridge::IsLoadingReady);
        assertFalse(bridge.HadInitNtpTime());
        // With no offset stored, the time equals the device clock.
        assertTrue(Math.abs(bridge.GetCurrentNtpTime() - System.currentTimeMillis()) < 1000);
    }

    @Test
    public void netCountryIsUpperCase() {
        shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setNetworkCountryIso("fr");
        assertEquals("FR", bridge.GetNetCountryCode());
    }
}
