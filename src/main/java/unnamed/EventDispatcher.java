/*
 * Turns tracked events into JSON and appends them to the shared event repository with a state
 * field: none for plain events, START for starts, and the ActivityState name for resume, pause and
 * stop.
 */
package unnamed;

import org.json.JSONException;

import analytics.tracking.lifecycle.activity.state.ActivityState;

/** Stores sent events, with the activity's lifecycle state, for upload. */
public class EventDispatcher {
    private static EventDispatcher instance;

    public static synchronized EventDispatcher getInstance() {
        if (instance == null) instance = new EventDispatcher();
        return instance;
    }

    public void dispatch(TrackEvent event) {
        store(event, null);
    }

    public void dispatchStart(TimedActivityEvent event) {
        store(event, "START");
    }

    public void dispatchResume(TimedActivityEvent event) {
        store(event, ActivityState.RESUMED.name());
    }

    public void dispatchPause(TimedActivityEvent event) {
        store(event, ActivityState.PAUSED.name());
    }

    public void dispatchStop(TimedActivityEvent event) {
        store(event, ActivityState.STOPPED.name());
    }

    private void store(TrackedEvent<?> event, String state) {
        try {
            // putOpt skips a null state, so plain events carry no state key. Storage errors
            // propagate unchanged; JSON errors become IllegalStateException.
            AppComponents.get().getEvents().add(event.toJson().putOpt("state", state));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
