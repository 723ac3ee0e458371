/*
 * Persists a language code in private preferences and rewrites the locale of the app's resources
 * to it. getState reads the code back through the app context, so both sides share one preferences
 * file whichever context setLanguage was given. The system language comes from the system
 * resources, so it stays the device's language even after setLanguage changed the app's locale.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/** Keeps the app language the game sets and applies it to the app's resources. */
public class LanguageManager {
    private static final String KEY_CODE = "language_code";
    private static LanguageManager instance;

    public static synchronized LanguageManager getInstance() {
        if (instance == null) instance = new LanguageManager();
        return instance;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("hdu_language", Context.MODE_PRIVATE);
    }

    public void setLanguage(Context context, String code) {
        prefs(context).edit().putString(KEY_CODE, code).apply();
        Resources resources = context.getResources();
        // Works on a copy so the live configuration changes only through updateConfiguration.
        Configuration config = new Configuration(resources.getConfiguration());
        config.setLocale(new Locale(code));
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

    public LanguageState getState() {
        // Null when nothing was ever stored, which LanguageState reports as following the system.
        return new LanguageState(prefs(AppContext.getContext()).getString(KEY_CODE, null));
    }

    public static String getSystemLanguage(Context context) {
        return Resources.getSystem().getConfiguration().getLocales().get(0).getLanguage();
    }
}
