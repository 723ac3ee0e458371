/*
 * Shows IronSource's rewarded video for one placement; readiness is asked globally, as
 * isRewardedVideoAvailable takes no placement name.
 */
package unnamed;

import com.ironsource.mediationsdk.IronSource;

/** IronSource's rewarded video of one placement. */
public class AdProvider {
    private final String placementName;

    public AdProvider(String placementName) {
        this.placementName = placementName;
    }

    public boolean isReady() {
        return IronSource.isRewardedVideoAvailable();
    }

    void show() {
        IronSource.showRewardedVideo(placementName);
    }
}
