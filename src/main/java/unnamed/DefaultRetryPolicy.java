/*
 * Answers shouldRetry with NetworkChecker.isOnline on the provider's context, checked anew on each
 * call.
 */
package unnamed;

/** Retries a failed upload only while the device is online. */
public class DefaultRetryPolicy implements RetryPolicy {
    private final ComponentProvider provider;

    public DefaultRetryPolicy(ComponentProvider provider) {
        this.provider = provider;
    }

    @Override
    public boolean shouldRetry() {
        return NetworkChecker.isOnline(provider.getContext());
    }
}
