/*
 * Adapts Vungle's PlayAdCallback to the app's AdListener. Click, end, reward, start and error
 * events are forwarded when a listener is set, and play starts a placement with default settings.
 */
package unnamed;

import com.melbelio.im.ad.AdStrings;
import com.vungle.warren.AdConfig;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.error.VungleException;

public class VungleAdAdapter implements PlayAdCallback {

    private AdListener listener;
    /**
     * Must be set with setPlacementId before play, or play passes null to Vungle.
     */
    private String placementId;

    public VungleAdAdapter(AdListener listener) {
        this.listener = listener;
    }

    @Override
    public void creativeId(String creativeId) {
        Logger.w(AdStrings.decode(""), AdStrings.decode("") + creativeId);
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }


    @Override
    public void onAdClick(String id) {
        if (listener != null) {
            listener.onAdClick(id);
        }
    }

    @Override
    public void onAdEnd(String id) {
        if (listener != null) {
            listener.onAdEnd(id);
        }
    }

    /**
     * The three-argument end event is ignored. Only the one-argument onAdEnd reaches the listener.
     */
    @Override
    public void onAdEnd(String id, boolean completed, boolean clicked) {

    }

    @Override
    public void onAdLeftApplication(String id) {

    }

    @Override
    public void onAdRewarded(String id) {
        if (listener != null) {
            listener.onAdRewarded(id);
        }
    }

    @Override
    public void onAdStart(String id) {
        if (listener != null) {
            listener.onAdStart(id);
        }
    }

    @Override
    public void onAdViewed(String id) {
        AdLog.log(AdStrings.decode("") + id);
    }

    @Override
    public void onError(String id, VungleException e) {
        if (listener != null) {
            // The VungleException is passed on unchanged as the listener's onAdError.
            listener.onAdError(id, e);
        }
    }

    public void play() {
        AdConfig adConfig = new AdConfig();
        // Passing this as the callback sends the ad's playback events back into the forwarding
        // methods above.
        Vungle.playAd(placementId, adConfig, this);
    }

    public void destroy() {
    }
}
