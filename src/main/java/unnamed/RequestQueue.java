/*
 * upload moves the work to a background thread. send posts the pending batch and, on success,
 * removes exactly that many events. On failure it grows the backoff and, if the retry policy
 * agrees, schedules another upload after the new delay.
 */
package unnamed;

import org.json.JSONArray;

/** Uploads the stored events in the background, retrying with backoff while it fails. */
public class RequestQueue {
    private final ComponentProvider provider;

    public RequestQueue(ComponentProvider provider) {
        this.provider = provider;
    }

    public void upload() {
        ThreadRunner.runInBackground(this::send);
    }

    // one upload at a time, so the events sent are still the oldest when removed
    private synchronized void send() {
        EventRepository events = provider.getEvents();
        JSONArray pending = events.pending();
        // With nothing stored, the backoff is left untouched.
        if (pending.length() == 0) {
            return;
        }
        Backoff backoff = provider.getBackoff();
        if (provider.getNetwork().post(pending)) {
            backoff.reset();
            events.remove(pending.length());
        } else {
            backoff.increase();
            if (provider.getRetryPolicy().shouldRetry()) {
                // Without a retry, the events stay stored until the next upload call. Events
                // stored while the post was running are not in this batch and wait for the next
                // send.
                provider.getTimers().schedule(this::upload, backoff.getDelay());
            }
        }
    }
}
