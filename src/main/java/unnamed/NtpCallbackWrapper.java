/*
 * Wraps an INtpCallback so NtpManager can deliver the synced time to it. The callback field is
 * package-visible so removeListener can match wrappers to callbacks by identity.
 */
package unnamed;

import com.fenvilin.bridge.interf.INtpCallback;

/** Hands the synced NTP time on to Unity's callback. */
public class NtpCallbackWrapper {
    final INtpCallback callback;

    private NtpCallbackWrapper(INtpCallback callback) {
        this.callback = callback;
    }

    public static NtpCallbackWrapper of(INtpCallback callback) {
        return new NtpCallbackWrapper(callback);
    }

    void onNtpTime(long ntpTime) {
        callback.OnNtpSuccess(ntpTime);
    }
}
