/*
 * send stamps and dispatches the event only while tracking is on, but it always notifies
 * EventTracker and marks the event as sent.
 */
package unnamed;

/** An event the game reports through HduBridge.Track. */
public class TrackEvent extends TrackedEvent<TrackEvent> {
    TrackEvent(int code, String name) {
        super(code, name);
    }

    public void send() {
        if (isTracking()) {
            // Stamping comes before dispatch so the stored JSON carries the time and session.
            onSend();
            EventDispatcher.getInstance().dispatch(this);
        }
        EventTracker.getInstance().onEventSent(this);
        markSent(true);
    }
}
