/*
 * Wraps a Mintegral MBRewardVideoHandler so AdRequestImpl can check readiness and show through it;
 * both calls go straight to the handler.
 */
package unnamed;

import com.mbridge.msdk.out.MBRewardVideoHandler;

/** The Mintegral handler that loaded a video. */
public class AdContext {
    private final MBRewardVideoHandler handler;

    public AdContext(MBRewardVideoHandler handler) {
        this.handler = handler;
    }

    boolean isReady() {
        return handler.isReady();
    }

    void show() {
        handler.show();
    }
}
