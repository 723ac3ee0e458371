/*
 * Holds an event's code, its name and a JSON object of values built up with chained putValue
 * calls. onSend fills in the time and session from the app components, and toJson gives the form
 * that is stored. The self-typed parameter T lets putValue return the subclass, so chains on a
 * TrackEvent keep their type.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/** An analytics event: code, name and values, stamped with time and session when sent. */
public class TrackedEvent<T extends TrackedEvent<T>> {
    private final int code;
    private final String name;
    private final JSONObject values = new JSONObject();
    private long time;
    private String sessionId;
    private boolean sent;

    public TrackedEvent(int code, String name) {
        this.code = code;
        this.name = name;
    }

    public boolean isTracking() {
        return AppComponents.get().getPermissions() != null;
    }

    @SuppressWarnings("unchecked")
    public T putValue(String key, Object value) {
        try {
            values.put(key, value);
        } catch (JSONException e) {
            // JSON errors, such as a NaN number, are rethrown unchecked so putValue can still be
            // chained.
            throw new IllegalArgumentException(e);
        }
        return (T) this;
    }

    protected void onSend() {
        ComponentProvider components = AppComponents.get();
        time = components.getClock().currentTimeMillis();
        sessionId = components.getSessions().getSessionId();
    }

    protected void markSent(boolean sent) {
        this.sent = sent;
    }

    /** The event as the dispatcher stores it. */
    JSONObject toJson() throws JSONException {
        // Before onSend the time is 0, and the null session is left out of the object.
        return new JSONObject()
                .put("code", code)
                .put("name", name)
                .put("values", values)
                .put("time", time)
                .put("session", sessionId);
    }
}
