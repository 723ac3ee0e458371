/*
 * Lists the activity lifecycle states whose names are stored beside tracked activity events.
 */
package analytics.tracking.lifecycle.activity.state;

public enum ActivityState {
    RESUMED, PAUSED, STOPPED
}
