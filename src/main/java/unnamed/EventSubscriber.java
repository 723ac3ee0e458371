/*
 * Subscribers register one Handler per event type together with the Executor it runs on; each
 * delivered Event carries its payload as a plain Object.
 */
package unnamed;

import java.util.concurrent.Executor;

/** Firebase's event bus: hands the events of a type to a handler on an executor. */
public interface EventSubscriber {
    <T> void subscribe(Class<T> type, Executor executor, Handler handler);

    interface Handler {
        void handle(Event event);
    }

    interface Event {
        Object getPayload();
    }
}
