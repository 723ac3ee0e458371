package unnamed;

import com.melbelio.im.ad.AdStrings;
import com.vungle.warren.AdConfig;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.error.VungleException;

public class VungleAdAdapter implements PlayAdCallback {

    private AdListener listener;
    private String placementId;

    public VungleAdAdapter(AdListener listener) {
        this.listener = listener;
    }

    @Override
    public void creativeId(String creativeId) {
        Logger.warn(AdStrings.decode(""), AdStrings.decode("") + creativeId);
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }


    @Override
    public void onAdClick(String s) {
        if (listener != null) {
            listener.onAdClick(s);
        }
    }

    @Override
    public void onAdEnd(String s) {
        if (listener != null) {
            listener.onAdEnd(s);
        }
    }

    @Override
    public void onAdEnd(String s, boolean b, boolean b1) {

    }

    @Override
    public void onAdLeftApplication(String s) {

    }

    @Override
    public void onAdRewarded(String s) {
        if (listener != null) {
            listener.onAdRewarded(s);
        }
    }

    @Override
    public void onAdStart(String s) {
        if (listener != null) {
            listener.onAdStart(s);
        }
    }

    @Override
    public void onAdViewed(String s) {
        AdLog.log(AdStrings.decode("") + s);
    }

    @Override
    public void onError(String s, VungleException e) {
        if (listener != null) {
            listener.onAdError(s, e);
        }
    }

    public void play() {
        AdConfig adConfig = new AdConfig();
        Vungle.playAd(placementId, adConfig, this);
    }

    public void destroy() {
    }
}
