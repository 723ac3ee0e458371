/*
 * Generates a random UUID when constructed; each instance has its own, and none is kept across
 * restarts.
 */
package unnamed;

import java.util.UUID;

/** One session id for the life of the process. */
public class DefaultSessionManager implements SessionManager {
    private final String sessionId = UUID.randomUUID().toString();

    public DefaultSessionManager(ComponentProvider provider) {
    }

    @Override
    public String getSessionId() {
        return sessionId;
    }
}
