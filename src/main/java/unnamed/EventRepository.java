/*
 * Keeps the pending events as one JSON array text in Storage: add reads, appends and rewrites it,
 * and remove rewrites it without its oldest entries.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** The events waiting for upload, oldest first, kept in the Storage. */
public class EventRepository {
    private final ComponentProvider provider;

    public EventRepository(ComponentProvider provider) {
        this.provider = provider;
    }

    /**
     * Synchronized with remove, so an append between a read and a rewrite is not lost.
     */
    public synchronized void add(JSONObject event) {
        provider.getStorage().write(pending().put(event).toString());
    }

    public synchronized JSONArray pending() {
        String text = provider.getStorage().read();
        try {
            return text.isEmpty() ? new JSONArray() : new JSONArray(text);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Drops the oldest count events. */
    public synchronized void remove(int count) {
        JSONArray events = pending();
        JSONArray left = new JSONArray();
        // Example: with 5 stored and a count of 2, entries 2 to 4 remain; a count of 0 keeps all,
        // and one at or above the length keeps none.
        for (int i = count; i < events.length(); i++) {
            left.put(events.opt(i));
        }
        provider.getStorage().write(left.toString());
    }
}
