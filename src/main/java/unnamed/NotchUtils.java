/*
 * Decides whether the display has a notch and gives a height for it. hasNotch only probes
 * fullscreen activities. It first uses the upper-cased Build.BRAND to pick a single brand probe;
 * otherwise it tries the reflection, system-feature and resource probes in turn, then falls back
 * to the platform DisplayCutout. The reflection probes load looked-up class names and swallow
 * exceptions, which counts as no notch.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;

import com.fenvilin.bridge.TextKeys;

import java.lang.reflect.Method;

public class NotchUtils {
    private static final String TAG = TextKeys.lookup("");

    /**
     * Return whether Activity is fullscreen or not
     */
    public static boolean isFullscreen(final Activity activity) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        // Every bit of FLAG_FULLSCREEN must be set in the window flags.
        return (params.flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == WindowManager.LayoutParams.FLAG_FULLSCREEN;
    }

    public static DisplayCutout getDisplayCutout(final Activity activity) {

        View decorView = activity.getWindow().getDecorView();

        if (decorView != null) {
            // getRootWindowInsets and getDisplayCutout exist from API 28, so older devices always
            // get null. The insets are also null while the decor view is not attached to a window.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                WindowInsets windowInsets = decorView.getRootWindowInsets();
                if (windowInsets != null) {
                    return windowInsets.getDisplayCutout();
                }
            }
        }
        return null;
    }

    public static String getBrand() {
        Logger.d(TAG, TextKeys.lookup("") + Build.BRAND);
        return Build.BRAND;
    }

    public static boolean hasNotch(final Activity activity) {
        // A windowed activity is reported as notch-free without running any probe.
        if (!isFullscreen(activity)) {
            Logger.d(TAG, TextKeys.lookup(""));
            return false;
        }
        Logger.d(TAG, TextKeys.lookup(""));
        String brand = getBrand();
        if (brand != null && !brand.isEmpty()) {
            brand = brand.toUpperCase();
            // When a brand matches, that probe's result is final, even if it is false, and the
            // later probes never run.
            if (TextKeys.lookup("").equals(brand)) {
                return hasNotchByStaticMethod(activity);
            } else if (TextKeys.lookup("").equals(brand)) {
                return hasNotchSystemFeature(activity);
            } else if (TextKeys.lookup("").equals(brand)) {
                return hasNotchResource(activity);
            } else if (TextKeys.lookup("").equals(brand)) {
                return hasNotchByDeclaredMethod(activity);
            }
        }

        // getIntByReflection gives 0 on a failure or a different manufacturer, so only an explicit
        // 1 counts. Otherwise the static-method probe runs.
        if (getIntByReflection(TextKeys.lookup(""), activity) == 1 || hasNotchByStaticMethod(activity)) {
            Logger.d(TAG, TextKeys.lookup(""));
            return true;
        }

        if (hasNotchByDeclaredMethod(activity)) {
            Logger.d(TAG, TextKeys.lookup(""));
            return true;
        }

        if (hasNotchSystemFeature(activity)) {
            Logger.d(TAG, TextKeys.lookup(""));
            return true;
        }

        if (hasNotchResource(activity)) {
            Logger.d(TAG, TextKeys.lookup(""));
            return true;
        }

        // Fall back to the platform cutout API
        if (getDisplayCutout(activity) != null) {
            return true;
        }
        return false;
    }

    public static boolean hasNotchSystemFeature(Context context) {
        return (context.getPackageManager().hasSystemFeature(TextKeys.lookup("")));
    }


    public static boolean hasNotchResource(Context context) {
        // A resource lookup needs both the matching manufacturer and API 26 or higher.
        if (!isMatchingManufacturer() || Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return false;
        } else {
            int resourceId = context.getResources().getIdentifier(TextKeys.lookup(""), TextKeys.lookup(""), TextKeys.lookup(""));
            // getIdentifier returns 0 for a resource that does not exist, so a missing resource
            // and a zero-size one both mean no notch.
            int result = (resourceId > 0) ? context.getResources().getDimensionPixelSize(resourceId) : 0;
            if (result > 0) {
                return true;
            } else {
                return false;
            }
        }
    }

    public static boolean hasNotchByDeclaredMethod(Context context) {
        boolean ret = false;
        try {
            ClassLoader classLoader = context.getClassLoader();
            Class<?> notchClass = classLoader.loadClass(TextKeys.lookup(""));
            Method[] methods = notchClass.getDeclaredMethods();
            if (methods != null) {
                for (int i = 0; i < methods.length; i++) {
                    Method m = methods[i];
                    // Only the first declared method whose name matches, ignoring case, is
                    // invoked, with the Class object as receiver and the int 0x00000020 as its
                    // argument. A failed or non-boolean call throws, is caught, and leaves false.
                    if (m != null && m.getName().equalsIgnoreCase(TextKeys.lookup(""))) {
                        ret = (boolean) methods[i].invoke(notchClass, 0x00000020);
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    public static boolean hasNotchByStaticMethod(Context context) {
        boolean ret = false;
        try {
            Class<?> notchClass = context.getClassLoader().loadClass(TextKeys.lookup(""));
            // getMethod finds only public methods that take no arguments. It throws instead of
            // returning null when none exists, and the catch handles that.
            Method method = notchClass.getMethod(TextKeys.lookup(""));
            if (method != null) {
                ret = (boolean) method.invoke(notchClass);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    public static boolean isMatchingManufacturer() {
        return TextKeys.lookup("").equals(Build.MANUFACTURER);
    }

    public static int getIntByReflection(final String key, final Activity activity) {
        int ret = 0;
        if (isMatchingManufacturer()) {
            try {
                ClassLoader classLoader = activity.getClassLoader();
                Class<?> featureClass = classLoader.loadClass(TextKeys.lookup(""));
                Method method = featureClass.getMethod(TextKeys.lookup(""), String.class, int.class);
                // Called with the key and a default of 0. Any exception is swallowed and leaves 0.
                ret = (Integer) method.invoke(featureClass, key, 0);
            } catch (final Exception e) {
            }
        }
        return ret;
    }

    public static int getNotchHeight(Activity activity) {
        if (hasNotch(activity)) {
            // Uses a fixed 35 dp, converted to pixels, whenever any probe finds a notch. The real
            // cutout size is never measured.
            return DimenUtils.dpToPx(35.0f);
        } else {
            return 0;
        }
    }

}
