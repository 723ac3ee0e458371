/*
 * Adapts an IAbCallback to AbListener. The callback fires only when an A/B result matches the
 * group that AbManager gave for this key when the listener was built.
 */
package unnamed;

import com.fenvilin.bridge.TextKeys;
import com.fenvilin.bridge.interf.IAbCallback;

public class AbTestListener implements AbListener {

    private IAbCallback callback;
    private String key;
    private int groupValue;

    private AbTestListener(IAbCallback callback, String key) {
        this.callback = callback;
        this.key = key;
        // The group is read once here, so later group changes for the key are not seen by this
        // listener.
        groupValue = AbManager.getInstance().getGroup(key);
    }

    public static AbTestListener of(IAbCallback callback, String key) {
        return new AbTestListener(callback, key);
    }

    public boolean wraps(IAbCallback callback) {
        // Compares by identity, not equals, so only the same callback object matches.
        return this.callback == callback;
    }

    @Override
    public void onAbResult(int abValue, boolean isAb) {
        Logger.i(TextKeys.lookup(""), TextKeys.lookup("") + key + TextKeys.lookup("") + isAb);
        // Every result is logged. For example, with group 2, a result with abValue 1 is logged but
        // never reaches the callback.
        if (groupValue == abValue) {
            if (callback != null) {
                callback.OnAbSuccess(key, isAb);
            }
        }
    }
}
