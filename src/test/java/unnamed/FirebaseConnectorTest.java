/*
 * Checks AnalyticsConnectorImpl against the in-memory AppMeasurementSdk reached through its
 * measurementSdk field. It covers one connector per process, a subscription to data-collection
 * changes for the default app only, which logEvent calls reach the SDK, and the round trip of
 * conditional user properties. The subscriber only records handlers, so a test fires change events
 * by calling them. reset() nulls the cached instances of the connector and of zzee before each
 * test, so each test starts with a new SDK and its own collection default.
 */
package unnamed;

import static org.junit.Assert.*;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.zzee;
import com.google.android.gms.measurement.api.AppMeasurementSdk;
import com.google.firebase.DataCollectionDefaultChange;
import com.google.firebase.FirebaseApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;

import unnamed.AnalyticsConnector.ConditionalUserProperty;

@RunWith(RobolectricTestRunner.class)
public class FirebaseConnectorTest {
    private final List<EventSubscriber.Handler> handlers = new ArrayList<>();
    /**
     * Ignores type and executor and keeps the handler, so handlers run on the test thread when a
     * test calls them.
     */
    private final EventSubscriber subscriber = new EventSubscriber() {
        @Override
        public <T> void subscribe(Class<T> type, Executor executor, Handler handler) {
            handlers.add(handler);
        }
    };

    @Before
    public void reset() throws Exception {
        // zzee is cleared too because it keeps the SDK, whose collection flag and logged events
        // would otherwise carry into the next test; zzg builds a new one only while its instance
        // is null.
        for (Class<?> c : new Class<?>[] {AnalyticsConnectorImpl.class, zzee.class}) {
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    /**
     * defaultApp and byDefault become the FirebaseApp's isDefaultApp and data-collection default.
     */
    private AnalyticsConnector connect(boolean defaultApp, boolean byDefault) {
        return AnalyticsConnectorImpl.getInstance(new FirebaseApp(defaultApp, byDefault),
                RuntimeEnvironment.getApplication(), subscriber);
    }

    private static AppMeasurementSdk sdk(AnalyticsConnector connector) {
        return ((AnalyticsConnectorImpl) connector).measurementSdk;
    }

    @Test
    public void oneConnectorFollowsCollectionChanges() {
        AnalyticsConnector connector = connect(true, false);
        // The second call, with a different default, returns the cached connector and does not
        // subscribe again.
        assertSame(connector, connect(true, true));
        assertEquals(1, handlers.size());
        // Collection starts off because the first app's default was false; the second call's true
        // has no effect.
        assertFalse(sdk(connector).isDataCollectionEnabled());
        // Each change event switches collection in the SDK to its enabled value.
        handlers.get(0).handle(() -> new DataCollectionDefaultChange(true));
        assertTrue(sdk(connector).isDataCollectionEnabled());
        handlers.get(0).handle(() -> new DataCollectionDefaultChange(false));
        assertFalse(sdk(connector).isDataCollectionEnabled());
    }

    @Test
    public void otherAppsDoNotSubscribe() {
        // For a non-default app, collection is on even though its default is false, and no handler
        // is registered.
        assertTrue(sdk(connect(false, false)).isDataCollectionEnabled());
        assertTrue(handlers.isEmpty());
    }

    @Test
    public void onlyAllowedEventsAreLogged() {
        AnalyticsConnector connector = connect(true, true);
        // Only the last call is expected to pass. An empty origin, the reserved origin auto, a
        // name starting with _, the reserved event app_open and campaign_details from fiam rather
        // than fcm are all dropped.
        connector.logEvent("", "level_up", new Bundle());
        connector.logEvent("auto", "level_up", new Bundle());
        connector.logEvent("fcm", "_level", new Bundle());
        connector.logEvent("fcm", "app_open", new Bundle());
        connector.logEvent("fiam", "campaign_details", new Bundle());
        connector.logEvent("fcm", "level_up", null);
        // The null params reach the SDK as a bundle holding only the origin mark _o=fcm.
        assertEquals(Collections.singletonList("fcm level_up Bundle[{_o=fcm}]"), sdk(connector).getLoggedEvents());
    }

    @Test
    public void conditionalUserPropertyRoundTrip() {
        AnalyticsConnector connector = connect(true, true);
        ConditionalUserProperty property = new ConditionalUserProperty();
        property.origin = "fcm";
        property.name = "tier";
        property.value = "gold";
        connector.setConditionalUserProperty(property);
        // The same object renamed to _tier is expected to be refused, so the stored entry stays
        // under tier.
        property.name = "_tier";
        connector.setConditionalUserProperty(property);
        assertEquals("gold", connector.getConditionalUserProperties("fcm", "t").get(0).value);
        assertEquals(Collections.singletonMap("tier", "gold"), connector.getUserProperties(false));
        assertEquals(25, connector.getMaxUserProperties("fcm"));
        // app_open is a reserved event name, so this clear is expected to be refused and the
        // property to remain.
        connector.clearConditionalUserProperty("tier", "app_open", new Bundle());
        assertEquals(1, connector.getConditionalUserProperties("fcm", "t").size());
        connector.clearConditionalUserProperty("tier", "tier_cleared", new Bundle());
        assertTrue(connector.getConditionalUserProperties("fcm", "t").isEmpty());
        assertTrue(connector.getUserProperties(false).isEmpty());
        // The clear event takes the stored property's origin and carries empty params, with no _o
        // mark.
        assertEquals(Collections.singletonList("fcm tier_cleared Bundle[{}]"), sdk(connector).getLoggedEvents());
    }
}
