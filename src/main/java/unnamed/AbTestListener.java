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
        groupValue = AbManager.getInstance().getGroupValue(key);
    }

    public static AbTestListener of(IAbCallback callback, String key) {
        return new AbTestListener(callback, key);
    }

    @Override
    public void onAbResult(int abValue, boolean isAb) {
        Logger.info(TextKeys.lookup(""), TextKeys.lookup("") + key + TextKeys.lookup("") + isAb);
        if (groupValue == abValue) {
            if (callback != null) {
                callback.OnAbSuccess(key, isAb);
            }
        }
    }
}
