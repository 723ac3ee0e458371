/*
 * Gathers the analytics parts behind getters, so classes such as EventRepository and
 * DefaultRetryPolicy reach storage, context and network through the one provider passed to their
 * constructors.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/** The parts of the analytics SDK, one of each per process. */
public interface ComponentProvider {
    Backoff getBackoff();

    RetryPolicy getRetryPolicy();

    TimeProvider getClock();

    PermissionHelper getPermissions();

    RequestQueue getRequests();

    SessionManager getSessions();

    DeviceInfo getDeviceInfo();

    SharedPreferences getPrefs();

    Storage getStorage();

    EventRepository getEvents();

    Network getNetwork();

    Context getContext();

    boolean checkInstalled();

    TimerManager getTimers();
}
