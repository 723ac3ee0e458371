// Stand-in for the Firebase analytics connector's checks: which origins, events and properties reach the SDK.
package com.google.firebase.analytics.connector.internal;

import android.os.Bundle;

import com.google.android.gms.measurement.api.AppMeasurementSdk;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

import unnamed.AnalyticsConnector.ConditionalUserProperty;

public final class ConnectorUtils {
    private static final List<String> RESERVED_ORIGINS = Arrays.asList("app", "auto");
    private static final List<String> RESERVED_EVENTS = Arrays.asList("app_open", "first_open", "session_start");
    private static final int MAX_PARAMS = 25;

    public static boolean isValidOrigin(String origin) {
        return origin != null && !origin.isEmpty() && !RESERVED_ORIGINS.contains(origin);
    }

    public static boolean isValidEvent(String name, Bundle params) {
        if (name == null || name.isEmpty() || name.startsWith("_") || RESERVED_EVENTS.contains(name)) {
            return false;
        }
        for (String key : params.keySet()) {
            if (key.startsWith("_")) {
                return false;
            }
        }
        return true;
    }

    /** Campaign events come only from messaging; no event carries more than MAX_PARAMS params. */
    public static boolean isAllowedForOrigin(String origin, String name, Bundle params) {
        return params.size() <= MAX_PARAMS && (!"campaign_details".equals(name) || "fcm".equals(origin));
    }

    /** Marks the origin in the params before they are logged. */
    public static void markOrigin(String origin, String name, Bundle params) {
        params.putString("_o", origin);
    }

    public static boolean isValidProperty(ConditionalUserProperty property) {
        return isValidOrigin(property.origin) && property.name != null && !property.name.isEmpty()
                && !property.name.startsWith("_")
                && (property.value instanceof String || property.value instanceof Long || property.value instanceof Double);
    }

    public static Bundle toBundle(ConditionalUserProperty property) {
        Bundle bundle = new Bundle();
        bundle.putString(AppMeasurementSdk.ORIGIN, property.origin);
        bundle.putString(AppMeasurementSdk.NAME, property.name);
        bundle.putSerializable(AppMeasurementSdk.VALUE, (Serializable) property.value);
        return bundle;
    }

    public static ConditionalUserProperty toProperty(Bundle bundle) {
        ConditionalUserProperty property = new ConditionalUserProperty();
        property.origin = bundle.getString(AppMeasurementSdk.ORIGIN);
        property.name = bundle.getString(AppMeasurementSdk.NAME);
        property.value = bundle.get(AppMeasurementSdk.VALUE);
        return property;
    }
}
