/*
 * loadAd builds an adapter for the configured placement and reports it loaded at once, with a
 * request that is always ready and shows by playing.
 */
package unnamed;

/** A Vungle rewarded unit: it plays its placement through VungleAdAdapter. */
public class VungleAdUnit extends AdUnit {
    @Override
    protected void loadAd() {
        VungleAdAdapter adapter = new VungleAdAdapter(adListener);
        adapter.setPlacementId(AppContext.getAdConfig().getPlacementId(placementKey));
        notifyLoaded(new AdRequest<VungleAdAdapter>(adapter) {
            @Override
            public boolean isReady() {
                return true;
            }

            @Override
            public void show() {
                ad.play();
            }
        });
    }
}
