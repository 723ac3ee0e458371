/*
 * Tracks one activity's visible lifetime as an analytics event. start runs a stopwatch and sends a
 * start dispatch, and the static mark methods send pause, resume or stop dispatches while the
 * event is still open. onActivityStopped for the matching activity freezes the timer and marks the
 * event ended, after which the mark methods do nothing. A later onActivityResumed of that activity
 * resends a start that carries the closing values. Every send ends by notifying EventTracker and
 * marking the event sent.
 */
package unnamed;

import android.app.Activity;

import com.melbelio.im.analytic.AnalyticStrings;

import java.util.concurrent.TimeUnit;

import analytics.tracking.lifecycle.activity.state.ActivityState;

public class TimedActivityEvent extends TrackedEvent<TimedActivityEvent> {

    private boolean ended;
    private Stopwatch stopwatch;
    private TimeUnit timeUnit;
    /**
     * Compared with Activity.hashCode(), so only callbacks for the activity with that hash change
     * this event.
     */
    private int activityHash;
    private long startTime;

    private boolean sessionStarted;
    private String screenName;

    private long pausedTime;

    private boolean hasName;
    private String nameValue;

    private boolean hasExtra;
    private String extraValue;

    public static void markPaused(TimedActivityEvent timedActivityEvent) {
        if (timedActivityEvent.ended) {
            return;
        }
        timedActivityEvent.startTime = System.currentTimeMillis();
        timedActivityEvent.send(ActivityState.PAUSED);
    }

    public static void markResumed(TimedActivityEvent timedActivityEvent) {
        if (timedActivityEvent.ended) {
            return;
        }
        timedActivityEvent.startTime = System.currentTimeMillis();
        timedActivityEvent.send(ActivityState.RESUMED);
    }

    private void send(ActivityState state) {
        if (isTracking()) {
            // Elapsed time goes into every tracked send. Name, extra, screen and session values
            // are added only once the event has ended.
            putValue(AnalyticStrings.decode(""), getElapsedTime());
            if (ended) {
                if (hasName) {
                    putValue(AnalyticStrings.decode(""), nameValue);
                }
                if (hasExtra) {
                    putValue(AnalyticStrings.decode(""), extraValue);
                    putValue(AnalyticStrings.decode(""), screenName);
                }
                if (sessionStarted) {
                    // startTime is set just before each send, so this measures from pausedTime up
                    // to the moment of sending.
                    putValue(AnalyticStrings.decode(""), startTime - pausedTime);
                }
            }
            onSend();
            // A null state means a start. RESUMED, PAUSED and STOPPED map to their own dispatch,
            // and any other state dispatches nothing.
            if (state == null) {
                EventDispatcher.getInstance().dispatchStart(this);
            } else if (state == ActivityState.RESUMED) {
                EventDispatcher.getInstance().dispatchResume(this);
            } else if (state == ActivityState.PAUSED) {
                EventDispatcher.getInstance().dispatchPause(this);
            } else if (state == ActivityState.STOPPED) {
                EventDispatcher.getInstance().dispatchStop(this);
            }
        }
        // This runs even when isTracking is false, so the event is marked sent either way.
        EventTracker.getInstance().onEventSent(this);
        markSent(true);
    }

    public static void markStopped(TimedActivityEvent timedActivityEvent) {
        if (timedActivityEvent.ended) {
            return;
        }
        timedActivityEvent.startTime = System.currentTimeMillis();
        timedActivityEvent.send(ActivityState.STOPPED);
    }

    private void stopTimer() {
        stopwatchOrCreate().stop();
    }

    private Stopwatch stopwatchOrCreate() {
        // Created lazily with the event's timeUnit. If that unit is null, Stopwatch matches no
        // branch and reports milliseconds.
        if (stopwatch == null) {
            stopwatch = new Stopwatch(timeUnit);
        }
        return stopwatch;
    }

    public long getElapsedTime() {
        return stopwatchOrCreate().getElapsedAsLong();
    }

    public void start() {
        // Once ended, start does nothing and the stopwatch is not restarted.
        if (!ended) {
            startTime = System.currentTimeMillis();
            stopwatchOrCreate().start(startTime);
            send(null);
        }
    }

    public void onActivityResumed(Activity activity) {
        if (isActivity(activity.hashCode())) {
            // The event is resent only after it has ended, when the timer is frozen and the
            // elapsed value is final.
            if (ended) {
                startTime = System.currentTimeMillis();
                send(null);
            }
        }
    }

    public boolean isActivity(int hash) {
        return activityHash == hash;
    }

    public void onActivityStopped(Activity activity) {
        if (isActivity(activity.hashCode())) {
            if (!ended) {
                // The timer is stopped before ended is set, and the ended check makes a repeated
                // stop a no-op, so elapsed time is frozen once.
                stopTimer();
                ended = true;
            }
        }
    }

    protected TimedActivityEvent() {
        // Passes zero and null to TrackedEvent, and leaves timeUnit, activityHash and the other
        // fields at their defaults.
        super(0, null);
    }
}
