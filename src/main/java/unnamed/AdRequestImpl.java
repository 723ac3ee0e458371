/*
 * Adapts AdContext to AdRequest so AdUnit can cache and show a Mintegral video like any other
 * loaded ad.
 */
package unnamed;

/** A loaded Mintegral rewarded video. */
public class AdRequestImpl extends AdRequest<AdContext> {
    public AdRequestImpl(AdContext context) {
        super(context);
    }

    @Override
    public boolean isReady() {
        return ad.isReady();
    }

    @Override
    public void show() {
        ad.show();
    }
}
