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

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AnalyticsConnectorImpl implements AnalyticsConnector {
    @VisibleForTesting
    final AppMeasurementSdk measurementSdk;
    private static volatile AnalyticsConnector instance;

    AnalyticsConnectorImpl(AppMeasurementSdk sdk) {
        Preconditions.checkNotNull(sdk);
        this.measurementSdk = sdk;
        new ConcurrentHashMap();
    }

    @KeepForSdk
    @NonNull
    @RequiresPermission(allOf = {"android.permission.INTERNET", "android.permission.ACCESS_NETWORK_STATE",
            "android.permission.WAKE_LOCK"})
    public static AnalyticsConnector getInstance(@NonNull com.google.firebase.W0CE32dN app, @NonNull Context context, @NonNull EventSubscriber subscriber) {
        Preconditions.checkNotNull(app);
        Preconditions.checkNotNull(context);
        Preconditions.checkNotNull(subscriber);
        Preconditions.checkNotNull(context.getApplicationContext());
        if (instance == null) {
            synchronized(AnalyticsConnectorImpl.class) {
                if (instance == null) {
                    Bundle bundle = new Bundle(1);
                    if (app.G970Ut7()) {
                        // Forward later changes of the data collection flag to the measurement SDK
                        subscriber.subscribe(com.google.firebase.G970Ut7.class, Runnable::run, (event) -> {
                            boolean enabled = ((com.google.firebase.G970Ut7) event.getPayload()).kQjf;
                            synchronized(AnalyticsConnectorImpl.class) {
                                ((AnalyticsConnectorImpl) Preconditions.checkNotNull(instance)).measurementSdk.zza(enabled);
                            }
                        });
                        bundle.putBoolean("dataCollectionDefaultEnabled", app.MD06K());
                    }

                    instance = new AnalyticsConnectorImpl(zzee.zzg(context, (String)null, (String)null, (String)null, bundle).zzd());
                }
            }
        }

        return instance;
    }

    @Override
    @KeepForSdk
    public void clearConditionalUserProperty(@NonNull @Size(max = 24L,min = 1L) String userPropertyName, @NonNull String clearEventName, @NonNull Bundle clearEventParams) {
        if (clearEventName == null || com.google.firebase.analytics.connector.internal.m219H0q.kQjf(clearEventName, clearEventParams)) {
            this.measurementSdk.clearConditionalUserProperty(userPropertyName, clearEventName, clearEventParams);
        }

    }

    @Override
    @KeepForSdk
    @WorkerThread
    @NonNull
    public List<ConditionalUserProperty> getConditionalUserProperties(@NonNull String origin, @NonNull @Size(max = 23L, min = 1L) String propertyNamePrefix) {
        List<Bundle> bundles = this.measurementSdk.getConditionalUserProperties(origin, propertyNamePrefix);
        List<ConditionalUserProperty> properties = new ArrayList<>();

        ConditionalUserProperty property;
        for(Iterator<Bundle> iterator = bundles.iterator(); iterator.hasNext(); properties.add(property)) {
            Bundle bundle = iterator.next();
            property = com.google.firebase.analytics.connector.internal.m219H0q.kQjf(bundle);
        }

        return properties;
    }

    @Override
    @KeepForSdk
    @WorkerThread
    public int getMaxUserProperties(@NonNull @Size(min = 1L) String origin) {
        return this.measurementSdk.getMaxUserProperties(origin);
    }

    @Override
    @KeepForSdk
    @WorkerThread
    @NonNull
    public Map<String, Object> getUserProperties(boolean includeInternal) {
        return this.measurementSdk.getUserProperties((String)null, (String)null, includeInternal);
    }

    @Override
    @KeepForSdk
    public void logEvent(@NonNull String origin, @NonNull String name, @NonNull Bundle params) {
        if (params == null) {
            params = new Bundle();
        }

        if (com.google.firebase.analytics.connector.internal.m219H0q.kQjf(origin)
                && com.google.firebase.analytics.connector.internal.m219H0q.kQjf(name, params)
                && com.google.firebase.analytics.connector.internal.m219H0q.m219H0q(origin, name, params)) {
            com.google.firebase.analytics.connector.internal.m219H0q.kQjf(origin, name, params);
            this.measurementSdk.logEvent(origin, name, params);
        }

    }

    @Override
    @KeepForSdk
    public void setConditionalUserProperty(@NonNull ConditionalUserProperty property) {
        if (com.google.firebase.analytics.connector.internal.m219H0q.m219H0q(property)) {
            this.measurementSdk.setConditionalUserProperty(com.google.firebase.analytics.connector.internal.m219H0q.kQjf(property));
        }

    }
}
