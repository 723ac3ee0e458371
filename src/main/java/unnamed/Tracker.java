/*
 * A singleton factory: every createEvent call returns a new TrackEvent and never a shared one.
 */
package unnamed;

public class Tracker {
    private static Tracker instance;

    public static synchronized Tracker getInstance() {
        if (instance == null) instance = new Tracker();
        return instance;
    }

    public TrackEvent createEvent(int code, String name) {
        return new TrackEvent(code, name);
    }
}
