/*
 * An ad request whose readiness comes from an AdReadyChecker over the wrapped ad, and whose show
 * calls the ad's own show.
 */
package unnamed;

/** A loaded IronSource rewarded video. */
public class RewardedAdRequest extends AdRequest<AdProvider> {
    public RewardedAdRequest(AdProvider provider) {
        super(provider);
    }

    @Override
    public boolean isReady() {
        return new AdReadyChecker(ad).isReady();
    }

    @Override
    public void show() {
        ad.show();
    }
}
