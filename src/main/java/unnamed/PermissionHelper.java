/*
 * isGranted checks the INTERNET permission for the given context; the constructor keeps nothing
 * from its provider.
 */
package unnamed;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

/** Exists only when the app may reach the network. */
public class PermissionHelper {
    public PermissionHelper(ComponentProvider provider) {
    }

    public static boolean isGranted(Context context) {
        return context.checkSelfPermission(Manifest.permission.INTERNET) == PackageManager.PERMISSION_GRANTED;
    }
}
