/*
 * Converts dp to pixels with the system display density, rounded to the nearest int.
 */
package unnamed;

import android.content.res.Resources;

public final class DimenUtils {
    public static int dpToPx(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
