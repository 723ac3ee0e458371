/*
 * Checks what the bridge reports about the device, the app and its links, changing each input
 * through Robolectric shadows: package info, connectivity, window flags, locale qualifiers and
 * external files. Language and currency are set before restart() drops every singleton, so the
 * asserts after it show the values came back from storage rather than memory.
 */
package com.fenvilin.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.util.Log;
import android.view.WindowManager;

import com.posdk.android.GameFunctionGate;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileWriter;

import unnamed.CurrencyManager;

public class DeviceTest extends BridgeTestBase {

    @Test
    public void languageIsKeptAndApplied() throws Exception {
        assertEquals("en", bridge.GetSysLanguageCode());
        bridge.SetAppLanguageCode("fr");
        // An empty code after "fr" is expected to leave "fr" in place, as the checks after the
        // restart show.
        bridge.SetAppLanguageCode("");
        restart();
        assertEquals("fr", bridge.GetSysLanguageCode());
        // The kept code must also reach the context's configuration, not only the stored value.
        assertEquals("fr", bridge.getContext().getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    @Test
    @Config(qualifiers = "de-rAT")
    public void countryIsTheLocales() {
        assertEquals("AT", bridge.GetSysCountryCode());
    }

    @Test
    public void appFacts() {
        assertEquals("Hdu Bridge", bridge.GetAppName());
        assertFalse(bridge.IsUpdateUser());
        // getInternalMutablePackageInfo changes the info the package manager hands out, so the
        // next call sees an update time 60000 ms later and the answer flips from false to true.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).lastUpdateTime += 60000;
        assertTrue(bridge.IsUpdateUser());
        assertTrue(bridge.IsNetworkOk());
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertFalse(bridge.IsNetworkOk());
    }

    @Test
    public void notchFollowsFullscreenAndTheChecks() {
        // The feature alone is not enough: the result stays 0 until the window carries
        // FLAG_FULLSCREEN, and only then becomes 35.
        shadowOf(activity.getPackageManager()).setSystemFeature(TextKeys.lookup(""), true);
        assertEquals(0, bridge.GetNotchScreen());
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        assertEquals(35, bridge.GetNotchScreen());
    }

    @Test
    public void linksStartTheirIntents() {
        bridge.Jump2GpMark();
        bridge.Jump2FbPage("fenvilin");
        bridge.Jump2PrivacyCenter("dev-1");
        bridge.Jump2TermsUseCenter("dev-2");
        bridge.Jump2Email("dev-3");
        // Runs any start posted to the main looper before the intents are read.
        idle(0);
        // Intents come back newest first, so the checks run in reverse call order. Only the email
        // intent carries a subject, the device id passed to Jump2Email.
        assertEquals("mailto:support@fenvilin.localhost", nextUri("dev-3"));
        assertEquals("http://127.0.0.1:18765/terms?device_id=dev-2", nextUri(null));
        assertEquals("http://127.0.0.1:18765/privacy?device_id=dev-1", nextUri(null));
        assertEquals("https://www.facebook.com/fenvilin", nextUri(null));
        assertEquals("https://play.google.com/store/apps/details?id=" + activity.getPackageName(), nextUri(null));
        assertEquals("support@fenvilin.localhost", bridge.GetEmail());
        assertEquals("local-bugly-id", bridge.GetBuglyId());
    }

    /** The started intents, newest first. */
    private static String nextUri(String subject) {
        // Pops the most recent started intent; with none left it is null, and the next line throws
        // NullPointerException.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Every link must be started with FLAG_ACTIVITY_NEW_TASK.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals(subject, intent.getStringExtra(Intent.EXTRA_SUBJECT));
        return intent.getDataString();
    }

    @Test
    public void gameFunctionAndLogSwitches() {
        assertFalse(bridge.AllowGameFun());
        GameFunctionGate.setAllowed(true);
        assertTrue(bridge.AllowGameFun());
        // GameFunctionGate is not among the reset singletons, so the test sets it back to false
        // itself.
        GameFunctionGate.setAllowed(false);
        bridge.SetLogState(false);
        // Cleared after logging is turned off so that setup logs don't count.
        ShadowLog.clear();
        bridge.OnGameEnter();
        assertTrue(ShadowLog.getLogs().isEmpty());
        bridge.SetLogState(true);
        bridge.OnGameEnter();
        // With logging on, the newest entry is at DEBUG level.
        assertEquals(Log.DEBUG, ShadowLog.getLogs().get(ShadowLog.getLogs().size() - 1).type);
    }

    @Test
    public void currencyIsKeptAcrossARestart() throws Exception {
        bridge.SetAppCurrency("gem", 0.5f, 3);
        restart();
        // 0.5 is exact as a float, so it prints as 0.5, and the string compare also fixes the key
        // order.
        assertEquals("{\"code\":\"gem\",\"value\":0.5,\"count\":3}", CurrencyManager.getInstance().toJson().toString());
    }

    @Test
    public void testConfigFromExternalFiles() throws Exception {
        // No test_config.properties yet, so the result is an empty object.
        assertEquals("{}", bridge.GetTestConfig());
        File file = new File(activity.getExternalFilesDir(null), "test_config.properties");
        try (FileWriter out = new FileWriter(file)) {
            out.write("mock=true\nads=false\nlevel=7\n");
        }
        // Per the expected text, keys come out sorted and "true" and "false" become JSON booleans,
        // while "7" stays a string.
        assertEquals("{\"ads\":false,\"level\":\"7\",\"mock\":true}", bridge.GetTestConfig());
    }
}
