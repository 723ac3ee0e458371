/*
 * Supplies the session id that is stamped on each event when it is sent.
 */
package unnamed;

public interface SessionManager {
    String getSessionId();
}
