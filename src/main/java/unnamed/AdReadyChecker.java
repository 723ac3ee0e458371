/*
 * Reports whether a wrapped AdProvider is ready. Without a provider it logs a warning and answers
 * false.
 */
package unnamed;

import com.melbelio.im.ad.AdStrings;

public class AdReadyChecker {

    private AdProvider ad;

    public AdReadyChecker(AdProvider adProvider) {
        this.ad = adProvider;
    }

    public boolean isReady() {
        if (ad != null) {
            return ad.isReady();
        } else {
            Logger.w(AdStrings.decode(""), AdStrings.decode(""));
            return false;
        }
    }

    /**
     * Does nothing, because the checker holds nothing of its own to free.
     */
    public void release() {
    }
}
