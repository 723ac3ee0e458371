/*
 * Declares the analytics connector calls: logging events, and reading, setting and clearing user
 * properties, each tagged with the origin SDK that owns them.
 */
package unnamed;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

/** What Firebase's analytics connector offers the other Firebase SDKs. */
public interface AnalyticsConnector {
    void clearConditionalUserProperty(String userPropertyName, String clearEventName, Bundle clearEventParams);

    List<ConditionalUserProperty> getConditionalUserProperties(String origin, String propertyNamePrefix);

    int getMaxUserProperties(String origin);

    Map<String, Object> getUserProperties(boolean includeInternal);

    void logEvent(String origin, String name, Bundle params);

    void setConditionalUserProperty(ConditionalUserProperty property);

    /** A user property set by another SDK (origin). */
    class ConditionalUserProperty {
        public String origin;
        public String name;
        public Object value;
    }
}
