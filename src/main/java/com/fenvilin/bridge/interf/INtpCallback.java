/*
 * Lets Unity receive the synced NTP time as a long once a sync succeeds.
 */
package com.fenvilin.bridge.interf;

/** Unity's listener of the NTP sync. */
public interface INtpCallback {
    void OnNtpSuccess(long ntpTime);
}
