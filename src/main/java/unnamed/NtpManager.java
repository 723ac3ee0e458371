/*
 * sync queries the configured NTP server on a background thread, then moves to the main thread to
 * store the offset and notify waiting listeners before it runs its done callback. Listeners added
 * before a successful sync queue up, and each hears the time once; listeners added afterwards are
 * called at once. getCurrentTime is the device clock plus the offset, which stays 0, giving plain
 * device time, until a sync succeeds.
 */
package unnamed;

import com.fenvilin.bridge.interf.INtpCallback;

import org.apache.commons.net.ntp.NTPUDPClient;
import org.apache.commons.net.ntp.TimeInfo;
import org.json.JSONObject;

import java.io.IOException;
import java.net.InetAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The clock offset to the settings' NTP server, and the listeners waiting for it. */
public class NtpManager {
    private final List<NtpCallbackWrapper> listeners = new ArrayList<>();
    private volatile boolean initialized;
    private volatile long offset;

    /** Asks the NTP server on a background thread; then, synced or not, runs done on the main thread. */
    public void sync(Runnable done) {
        // Settings are read now, on the caller's thread, so a change made before calling sync
        // applies to it.
        JSONObject settings = AppContext.getSettings();
        String host = settings.optString("ntp_host");
        int port = settings.optInt("ntp_port", NTPUDPClient.DEFAULT_PORT);
        ThreadRunner.runInBackground(() -> {
            Long measured = null;
            NTPUDPClient client = new NTPUDPClient();
            client.setDefaultTimeout(Duration.ofSeconds(3));
            try {
                client.open();
                TimeInfo info = client.getTime(InetAddress.getByName(host), port);
                info.computeDetails();
                // The offset in milliseconds between the server clock and the device clock;
                // measured stays null on any failure.
                measured = info.getOffset();
            } catch (IOException e) {
                Logger.e("NtpManager", "NTP sync failed: " + e);
            } finally {
                client.close();
            }
            Long result = measured;
            ThreadRunner.run(() -> {
                if (result != null) onSynced(result);
                done.run();
            });
        });
    }

    private synchronized void onSynced(long measuredOffset) {
        // The offset is written before initialized, so any thread that sees initialized as true
        // also sees the new offset.
        offset = measuredOffset;
        initialized = true;
        for (NtpCallbackWrapper listener : listeners) {
            // Example: if the server is 1000 ms ahead and the device clock reads 5000, each
            // listener gets 6000.
            listener.onNtpTime(getCurrentTime());
        }
        listeners.clear();
    }

    public boolean isInitialized() {
        return initialized;
    }

    public long getCurrentTime() {
        return System.currentTimeMillis() + offset;
    }

    public synchronized void addListener(NtpCallbackWrapper listener) {
        // Synchronized with onSynced, so a listener is either queued before the flush or called
        // here, and never missed.
        if (initialized) {
            listener.onNtpTime(getCurrentTime());
        } else {
            listeners.add(listener);
        }
    }

    public synchronized void removeListener(INtpCallback callback) {
        listeners.removeIf(listener -> listener.callback == callback);
    }
}
