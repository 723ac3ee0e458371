/*
 * Runs the bridge end to end under Robolectric, as its two hosts would: it grants INTERNET, makes
 * a fresh activity the current UnityPlayer activity, starts the game, shows a rewarded ad for id 2
 * and logs one analytics event. Instead of asserting, it prints each result, so its output shows
 * what the bridge returns on a plain device.
 */
package com.fenvilin.bridge;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;

import com.fenvilin.bridge.interf.IAdCallback;
import com.google.android.gms.internal.measurement.zzee;
import com.google.firebase.FirebaseApp;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.concurrent.Executor;

import unnamed.AnalyticsConnector;
import unnamed.AnalyticsConnectorImpl;
import unnamed.EventSubscriber;

/** Does the hosts' part: Unity's (an activity, then the bridge's calls) and Firebase's. Prints what came back. */
@RunWith(RobolectricTestRunner.class)
public class BridgeExample {
    @Test
    public void run() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The permission that PermissionHelper.isGranted checks.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.INTERNET);
        UnityPlayer.currentActivity = activity;
        HduBridge bridge = HduBridge.sInstance;

        bridge.OnGameInit();
        // Waits up to 50 × 100 ms = 5 s. Readiness is set by a task posted to the main looper,
        // which runs only when the test idles it, so each pass idles the looper.
        for (int i = 0; i < 50 && !bridge.IsLoadingReady(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println("IsLoadingReady: " + bridge.IsLoadingReady() + ", HadInitNtpTime: " + bridge.HadInitNtpTime()
                + ", GetCurrentNtpTime: " + bridge.GetCurrentNtpTime());
        System.out.println("GetAppName: " + bridge.GetAppName() + ", GetSysLanguageCode: " + bridge.GetSysLanguageCode()
                + ", GetSysCountryCode: " + bridge.GetSysCountryCode() + ", IsNetworkOk: " + bridge.IsNetworkOk());

        bridge.Load2ShowRewardAd(2, "{\"scene\":\"level_end\"}", new IAdCallback() {
            public void OnAdLoaded(int id) { System.out.println("OnAdLoaded " + id); }
            public void OnAdLoadFailed(int id, String reason) { System.out.println("OnAdLoadFailed " + id + " " + reason); }
            public void OnAdShow(int id) { System.out.println("OnAdShow " + id); }
            public void OnAdShowFailed(int id, String reason) { System.out.println("OnAdShowFailed " + id + " " + reason); }
            public void OnAdClick(int id) { System.out.println("OnAdClick " + id); }
            public void OnAdClose(int id) { System.out.println("OnAdClose " + id); }
            public void OnAdReward(int id) { System.out.println("OnAdReward " + id); }
        });
        // Gives the ad two seconds of main-looper time to load and play.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        System.out.println("GetAdTimes: " + bridge.GetAdTimes());

        // A subscriber that ignores every subscription, since only logging is exercised here.
        EventSubscriber subscriber = new EventSubscriber() {
            @Override
            public <T> void subscribe(Class<T> type, Executor executor, Handler handler) {
            }
        };
        AnalyticsConnector analytics = AnalyticsConnectorImpl.getInstance(new FirebaseApp(true, true), activity, subscriber);
        Bundle params = new Bundle();
        params.putLong("level", 3);
        // Logs level_up with level 3 under the origin fcm.
        analytics.logEvent("fcm", "level_up", params);
        // Prints the events that getLoggedEvents reports as recorded.
        System.out.println("Firebase: " + zzee.zzg(activity, null, null, null, new Bundle()).zzd().getLoggedEvents());
    }
}
