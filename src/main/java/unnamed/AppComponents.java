/*
 * Acts as a process-wide registry of services, each created on first request and kept in a field
 * so later calls return the same object. get() builds the one shared instance from the application
 * context. Most services are built with this provider so they can fetch their own dependencies
 * through it. The preferences are opened in the constructor, and the permission helper is cached
 * only once its check has passed.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.melbelio.im.analytic.AnalyticStrings;

public class AppComponents implements ComponentProvider {
    private static AppComponents instance;
    Context appContext;
    Storage storage;
    DeviceInfo deviceInfo;
    PermissionHelper permissions;
    SessionManager sessions;
    DeviceClock clock;
    RetryPolicy retryPolicy;
    Backoff backoff;
    Network network;
    RequestQueue requests;
    EventRepository events;
    TimerManager timers;
    SharedPreferences prefs;

    public AppComponents(Context appContext) {
        // The application context is stored instead of the one passed in, so this long-lived
        // singleton never holds on to an activity.
        this.appContext = appContext.getApplicationContext();
        this.prefs = this.appContext.getSharedPreferences(AnalyticStrings.decode(""), Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so that concurrent first callers end up sharing a single instance.
     */
    public static synchronized AppComponents get() {
        if (instance == null) instance = new AppComponents(AppContext.getContext());
        return instance;
    }

    @Override
    public Backoff getBackoff() {
        if (backoff == null) backoff = new ExponentialBackoff();
        return backoff;
    }

    @Override
    public RetryPolicy getRetryPolicy() {
        if (retryPolicy == null) retryPolicy = new DefaultRetryPolicy(this);
        return retryPolicy;
    }

    @Override
    public TimeProvider getClock() {
        if (clock == null) clock = new DeviceClock();
        return clock;
    }

    @Override
    public PermissionHelper getPermissions() {
        // A cached helper is returned without checking the permission again.
        if (permissions != null) return permissions;
        boolean hasPermission = PermissionHelper.isGranted(getContext());
        if (hasPermission) {
            permissions = new PermissionHelper(this);
            return permissions;
        }
        // Returns null without caching, so callers must handle null, and a later call checks again
        // once the permission has been granted.
        return null;
    }

    @Override
    public RequestQueue getRequests() {
        if (requests == null) requests = new RequestQueue(this);
        return requests;
    }

    @Override
    public SessionManager getSessions() {
        if (sessions == null) sessions = new DefaultSessionManager(this);
        return sessions;
    }

    @Override
    public DeviceInfo getDeviceInfo() {
        if (deviceInfo == null) deviceInfo = new DeviceInfo();
        return deviceInfo;
    }

    @Override
    public SharedPreferences getPrefs() {
        // Opened in the constructor, so unlike the other getters there is no null check here.
        return prefs;
    }

    @Override
    public Storage getStorage() {
        if (storage == null) storage = new ContextStorage(appContext);
        return storage;
    }

    @Override
    public EventRepository getEvents() {
        if (events == null) events = new EventRepository(this);
        return events;
    }

    @Override
    public Network getNetwork() {
        if (network == null) network = new Network(this);
        return network;
    }

    @Override
    public Context getContext() {
        return appContext;
    }

    @Override
    public boolean checkInstalled() {
        boolean installed = PackageUtils.isInstalled(appContext, AnalyticStrings.decode(""));
        // A missing package throws a RuntimeException instead of returning false, so this method
        // only ever returns true.
        if (!installed) {
            throw new RuntimeException(AnalyticStrings.decode(""));
        }
        return installed;
    }

    @Override
    public TimerManager getTimers() {
        // Built lazily with this provider as its dependency source, like the other services.
        if (timers == null) {
            timers = new DefaultTimerManager(this);
        }
        return timers;
    }
}
