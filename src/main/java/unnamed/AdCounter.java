/*
 * Keeps two running totals of shown ads in the hdu_ad_counter preferences: every ad, and those
 * counted as full-screen; missing totals read as 0.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/** Counts the ads shown: all of them, and the full-screen ones (no banner layout). */
public class AdCounter {
    private static final String AD_TIMES = "ad_times";
    private static final String FULL_AD_TIMES = "full_ad_times";
    private final SharedPreferences prefs;

    private AdCounter(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public static AdCounter of(Context context) {
        return new AdCounter(context.getSharedPreferences("hdu_ad_counter", Context.MODE_PRIVATE));
    }

    public int getAdTimes() {
        return prefs.getInt(AD_TIMES, 0);
    }

    public int getFullAdTimes() {
        return prefs.getInt(FULL_AD_TIMES, 0);
    }

    /**
     * AdUnit passes true when no layout was set. Both totals are read, incremented and written
     * through one editor. Example: with 4 and 2 stored, count(true) stores 5 and 3, count(false)
     * stores 5 and 2.
     */
    void count(boolean fullScreen) {
        SharedPreferences.Editor editor = prefs.edit().putInt(AD_TIMES, getAdTimes() + 1);
        if (fullScreen) editor.putInt(FULL_AD_TIMES, getFullAdTimes() + 1);
        editor.apply();
    }
}
