/*
 * Opens outside pages and apps through ACTION_VIEW or ACTION_SENDTO intents started as new tasks,
 * so any Context, not only an Activity, works. The store page is built from the package name and
 * the Facebook page from the passed id. The privacy and terms pages come from settings addresses
 * with the device id added as a query parameter.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/** The store, Facebook, privacy, terms and support e-mail links; addresses come from the settings. */
public final class AppLinks {
    /**
     * The context argument is not read; both values come from the settings.
     */
    public static String getBuglyId(Context context) {
        return AppContext.getSettings().optString("bugly_id");
    }

    public static String getEmail(Context context) {
        return AppContext.getSettings().optString("email");
    }

    public static void openGpMark(Context context) {
        open(context, new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName())));
    }

    public static void openFbPage(Context context, String pageId) {
        open(context, new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/" + pageId)));
    }

    public static void openPrivacy(Context context, String deviceId) {
        openWithDevice(context, "privacy_url", deviceId);
    }

    public static void openTerms(Context context, String deviceId) {
        openWithDevice(context, "terms_url", deviceId);
    }

    public static void sendEmail(Context context, String subject) {
        // The recipient comes from the settings' email key; the subject is the caller's text.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + getEmail(context)));
        open(context, intent.putExtra(Intent.EXTRA_SUBJECT, subject));
    }

    private static void openWithDevice(Context context, String addressKey, String deviceId) {
        // appendQueryParameter keeps any query already in the address and encodes the device id.
        Uri uri = Uri.parse(AppContext.getSettings().optString(addressKey)).buildUpon()
                .appendQueryParameter("device_id", deviceId).build();
        open(context, new Intent(Intent.ACTION_VIEW, uri));
    }

    private static void open(Context context, Intent intent) {
        try {
            // The flag is needed because the context may not be an Activity.
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            // Without a matching app, only a log line results; any other exception from
            // startActivity still propagates.
            Logger.e("AppLinks", "no app for " + intent.getData());
        }
    }
}
