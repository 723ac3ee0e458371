// Stand-in for Play services' measurement SDK: keeps what it is given in memory.
package com.google.android.gms.measurement.api;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AppMeasurementSdk {
    public static final String ORIGIN = "origin";
    public static final String NAME = "name";
    public static final String VALUE = "value";
    private static final int MAX_USER_PROPERTIES = 25;

    private final List<String> loggedEvents = new ArrayList<>();
    private final Map<String, Bundle> conditionalUserProperties = new LinkedHashMap<>();
    private final Map<String, Object> userProperties = new LinkedHashMap<>();
    private boolean dataCollectionEnabled;

    public AppMeasurementSdk(boolean dataCollectionEnabled) {
        this.dataCollectionEnabled = dataCollectionEnabled;
    }

    public void zza(boolean enabled) {
        dataCollectionEnabled = enabled;
    }

    public boolean isDataCollectionEnabled() {
        return dataCollectionEnabled;
    }

    /** Each logged event as "origin name params". */
    public List<String> getLoggedEvents() {
        return loggedEvents;
    }

    public void logEvent(String origin, String name, Bundle params) {
        if (dataCollectionEnabled) {
            loggedEvents.add(origin + " " + name + " " + params);
        }
    }

    public void setConditionalUserProperty(Bundle property) {
        conditionalUserProperties.put(property.getString(NAME), property);
        userProperties.put(property.getString(NAME), property.get(VALUE));
    }

    public List<Bundle> getConditionalUserProperties(String origin, String namePrefix) {
        List<Bundle> found = new ArrayList<>();
        for (Bundle property : conditionalUserProperties.values()) {
            if (origin.equals(property.getString(ORIGIN)) && property.getString(NAME).startsWith(namePrefix)) {
                found.add(property);
            }
        }
        return found;
    }

    public void clearConditionalUserProperty(String name, String clearEventName, Bundle clearEventParams) {
        Bundle removed = conditionalUserProperties.remove(name);
        userProperties.remove(name);
        if (removed != null && clearEventName != null) {
            logEvent(removed.getString(ORIGIN), clearEventName, clearEventParams);
        }
    }

    /**
     * Ignores origin, namePrefix and includeInternal and returns every stored property, unlike the
     * Play services SDK, which filters by origin and name prefix.
     */
    public Map<String, Object> getUserProperties(String origin, String namePrefix, boolean includeInternal) {
        return new LinkedHashMap<>(userProperties);
    }

    public int getMaxUserProperties(String origin) {
        return MAX_USER_PROPERTIES;
    }
}
