/*
 * Maps A/B group names to small integer indexes, asks a server for this device's variant of a
 * group, and keeps each answer's flag and content under that index. Answers are fetched on a
 * background thread and then handed through ThreadRunner.run to onAnswer, which stores them and
 * tells the group's listeners. Listeners can also receive a stored answer at once when they
 * register. All group and result maps are guarded by the instance lock.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;

/** The A/B test groups: one number per group name, the server's answers and their listeners. */
public class AbManager {
    private static AbManager instance;
    /**
     * The list position is the group number: the first name asked for gets 0, the next new name 1,
     * and so on.
     */
    private final List<String> groups = new ArrayList<>();
    private final Map<Integer, List<AbListener>> listeners = new HashMap<>();
    private final Map<Integer, Boolean> results = new HashMap<>();
    private final Map<Integer, JSONObject> contents = new HashMap<>();
    private final NtpManager ntpManager = new NtpManager();

    public static synchronized AbManager getInstance() {
        if (instance == null) instance = new AbManager();
        return instance;
    }

    /**
     * Registers unknown names, so any name yields a number. Example: getGroup("shop") then
     * getGroup("level") give 0 and 1, and getGroup("shop") again gives 0.
     */
    public synchronized int getGroup(String name) {
        if (!groups.contains(name)) groups.add(name);
        return groups.indexOf(name);
    }

    /** Asks the A/B server for this device's variant of the group, unless the A/B test is off. */
    public void requestConfig(int number) {
        if (!ErrorLogger.isAbTestEnabled()) return;
        Context context = AppContext.getContext();
        String device = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Builds the request from the settings' ab_url, keeping any query it already has and
        // adding the group name and the ANDROID_ID as encoded parameters; number must come from
        // getGroup, or groups.get throws.
        String address = Uri.parse(AppContext.getSettings().optString("ab_url")).buildUpon()
                .appendQueryParameter("group", groups.get(number))
                .appendQueryParameter("device", device).build().toString();
        ThreadRunner.runInBackground(() -> {
            try {
                JSONObject answer = new JSONObject(fetch(address));
                // A missing ab field reads as false and a missing or non-object content as null.
                // Network and parse failures are only logged, so listeners hear nothing and the
                // stored result stays as before.
                ThreadRunner.run(() -> onAnswer(number, answer.optBoolean("ab"), answer.optJSONObject("content")));
            } catch (IOException | JSONException e) {
                Logger.e("AbManager", "A/B request failed: " + e);
            }
        });
    }

    private static String fetch(String address) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        try {
            // Any status other than 200 becomes an IOException, which requestConfig logs.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            try (InputStream in = connection.getInputStream()) {
                return AppContext.readText(in);
            }
        } finally {
            // Disconnects on every path, including after a failed status or a read error.
            connection.disconnect();
        }
    }

    private synchronized void onAnswer(int number, boolean ab, JSONObject content) {
        // A newer answer replaces the stored flag and content of the group.
        results.put(number, ab);
        contents.put(number, content);
        // Iterates over a copy so a listener may add or remove listeners while being called.
        for (AbListener listener : new ArrayList<>(listenersOf(number))) {
            listener.onAbResult(number, ab);
        }
    }

    private List<AbListener> listenersOf(int number) {
        return listeners.computeIfAbsent(number, key -> new ArrayList<>());
    }

    /**
     * The listener stays registered for later answers. With instantly true and an answer already
     * stored, it is also called at once with the stored flag; with no answer yet it waits for the
     * next one.
     */
    public synchronized void addListener(String name, AbListener listener, boolean instantly) {
        int number = getGroup(name);
        listenersOf(number).add(listener);
        Boolean ab = results.get(number);
        if (instantly && ab != null) listener.onAbResult(number, ab);
    }

    /**
     * Removes every listener of the group that the predicate matches, letting callers remove by a
     * rule rather than by identity.
     */
    public synchronized void removeListener(String name, Predicate<AbListener> which) {
        listenersOf(getGroup(name)).removeIf(which);
    }

    /**
     * Null until an answer for the group arrives, or when the answer had no content object.
     */
    public synchronized JSONObject getContent(String name) {
        return contents.get(getGroup(name));
    }

    public String getNetCountryCode() {
        TelephonyManager telephony = (TelephonyManager) AppContext.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        // Uppercased with Locale.ROOT so the result does not depend on the device language.
        return telephony.getNetworkCountryIso().toUpperCase(Locale.ROOT);
    }

    public NtpManager getNtpManager() {
        return ntpManager;
    }
}
