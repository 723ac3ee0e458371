/*
 * Holds one loaded ad of type T that subclasses check and show; put appends values to a list kept
 * with the ad.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/** A loaded ad, ready to show, with the extra values its unit keeps beside it. */
public abstract class AdRequest<T> {
    protected final T ad;
    private final List<Object> extras = new ArrayList<>();

    protected AdRequest(T ad) {
        this.ad = ad;
    }

    public void put(Object value) {
        extras.add(value);
    }

    public abstract boolean isReady();

    public abstract void show();
}
