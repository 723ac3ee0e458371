/*
 * Implements AnalyticsConnector as one process-wide instance over the Firebase AppMeasurementSdk.
 * getInstance builds that instance once under a class lock. For the default app it also seeds the
 * data-collection default and subscribes to later changes. Every other method forwards to the SDK,
 * and some first check their input through ConnectorUtils and silently drop calls that fail.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresPermission;
import androidx.annotation.Size;
import androidx.annotation.WorkerThread;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.util.VisibleForTesting;
import com.google.android.gms.internal.measurement.zzee;
import com.google.android.gms.measurement.api.AppMeasurementSdk;
import com.google.firebase.DataCollectionDefaultChange;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.connector.internal.ConnectorUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AnalyticsConnectorImpl implements AnalyticsConnector {
    @VisibleForTesting
    final AppMeasurementSdk measurementSdk;
    /**
     * Volatile, so the unlocked first check in getInstance sees a fully built instance that
     * another thread published.
     */
    private static volatile AnalyticsConnector instance;

    AnalyticsConnectorImpl(AppMeasurementSdk sdk) {
        Preconditions.checkNotNull(sdk);
        this.measurementSdk = sdk;
    }

    @KeepForSdk
    @NonNull
    @RequiresPermission(allOf = {"android.permission.INTERNET", "android.permission.ACCESS_NETWORK_STATE",
            "android.permission.WAKE_LOCK"})
    public static AnalyticsConnector getInstance(@NonNull FirebaseApp app, @NonNull Context context, @NonNull EventSubscriber subscriber) {
        Preconditions.checkNotNull(app);
        Preconditions.checkNotNull(context);
        Preconditions.checkNotNull(subscriber);
        Preconditions.checkNotNull(context.getApplicationContext());
        // Double-checked locking: the outer check skips the lock once the instance exists, and the
        // inner check stops two racing threads from both building it.
        if (instance == null) {
            synchronized(AnalyticsConnectorImpl.class) {
                if (instance == null) {
                    // Sized for the single flag put below. For a non-default app the bundle stays
                    // empty.
                    Bundle bundle = new Bundle(1);
                    if (app.isDefaultApp()) {
                        // Forward later changes of the data collection flag to the measurement SDK
                        subscriber.subscribe(DataCollectionDefaultChange.class, Runnable::run, (event) -> {
                            boolean enabled = ((DataCollectionDefaultChange) event.getPayload()).enabled;
                            // Runnable::run delivers the event on the thread that publishes it.
                            // Taking the class lock again makes an event from another thread wait
                            // until the outer block has assigned instance.
                            synchronized(AnalyticsConnectorImpl.class) {
                                ((AnalyticsConnectorImpl) Preconditions.checkNotNull(instance)).measurementSdk.zza(enabled);
                            }
                        });
                        // This passes the current default at creation, while the subscription
                        // above only covers changes made after it.
                        bundle.putBoolean("dataCollectionDefaultEnabled", app.isDataCollectionDefaultEnabled());
                    }

                    instance = new AnalyticsConnectorImpl(zzee.zzg(context, null, null, null, bundle).zzd());
                }
            }
        }

        return instance;
    }

    @Override
    @KeepForSdk
    public void clearConditionalUserProperty(@NonNull @Size(max = 24, min = 1) String userPropertyName, @NonNull String clearEventName, @NonNull Bundle clearEventParams) {
        // A null clearEventName skips validation and is passed through. A non-null one must form a
        // valid event with its params, or nothing is cleared.
        if (clearEventName == null || ConnectorUtils.isValidEvent(clearEventName, clearEventParams)) {
            this.measurementSdk.clearConditionalUserProperty(userPropertyName, clearEventName, clearEventParams);
        }

    }

    @Override
    @KeepForSdk
    @WorkerThread
    @NonNull
    public List<ConditionalUserProperty> getConditionalUserProperties(@NonNull String origin, @NonNull @Size(max = 23, min = 1) String propertyNamePrefix) {
        // Each SDK bundle is converted one to one, so the list keeps the SDK's order and count.
        List<Bundle> bundles = this.measurementSdk.getConditionalUserProperties(origin, propertyNamePrefix);
        List<ConditionalUserProperty> properties = new ArrayList<>();
        for (Bundle bundle : bundles) {
            properties.add(ConnectorUtils.toProperty(bundle));
        }

        return properties;
    }

    @Override
    @KeepForSdk
    @WorkerThread
    public int getMaxUserProperties(@NonNull @Size(min = 1) String origin) {
        return this.measurementSdk.getMaxUserProperties(origin);
    }

    @Override
    @KeepForSdk
    @WorkerThread
    @NonNull
    public Map<String, Object> getUserProperties(boolean includeInternal) {
        return this.measurementSdk.getUserProperties(null, null, includeInternal);
    }

    @Override
    @KeepForSdk
    public void logEvent(@NonNull String origin, @NonNull String name, @NonNull Bundle params) {
        // Swapping null for an empty bundle gives the validators and the SDK a real bundle to work
        // on.
        if (params == null) {
            params = new Bundle();
        }

        // All three checks must pass, tested in order with short-circuit. A failing event is
        // dropped without any error, and a passing one is tagged by markOrigin before it is
        // logged.
        if (ConnectorUtils.isValidOrigin(origin)
                && ConnectorUtils.isValidEvent(name, params)
                && ConnectorUtils.isAllowedForOrigin(origin, name, params)) {
            ConnectorUtils.markOrigin(origin, name, params);
            this.measurementSdk.logEvent(origin, name, params);
        }

    }

    @Override
    @KeepForSdk
    public void setConditionalUserProperty(@NonNull ConditionalUserProperty property) {
        // Invalid properties are ignored. Valid ones are converted to a bundle for the SDK.
        if (ConnectorUtils.isValidProperty(property)) {
            this.measurementSdk.setConditionalUserProperty(ConnectorUtils.toBundle(property));
        }

    }
}
