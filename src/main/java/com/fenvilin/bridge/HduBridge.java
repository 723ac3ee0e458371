/*
 * Implements IBridge as one shared instance (sInstance) that game code calls to reach ad units,
 * A/B config, time, locale, tracking and link helpers. Ad calls look up an AdUnit in AdRegistry by
 * integer id, give it the current Unity activity and a cached AdCallbackWrapper, parse the JSON
 * argument string into a map with MapParser, and then show, preload or report on the unit. Open
 * and banner ads need the overlay built by initAdViews, whose container fields later banner and
 * visibility calls read. Several methods hand their work to ThreadRunner and return at once, while
 * getters answer on the caller's thread.
 */
package com.fenvilin.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.fenvilin.bridge.interf.IAbCallback;
import com.fenvilin.bridge.interf.IAdCallback;
import com.fenvilin.bridge.interf.IBridge;
import com.fenvilin.bridge.interf.INtpCallback;
import com.posdk.android.GameFunctionGate;
import com.unity3d.player.UnityPlayer;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AbManager;
import unnamed.AbTestListener;
import unnamed.AdCallbackWrapper;
import unnamed.AdCounter;
import unnamed.AdRegistry;
import unnamed.AdUnit;
import unnamed.AppLinks;
import unnamed.CurrencyManager;
import unnamed.ErrorLogger;
import unnamed.LanguageManager;
import unnamed.LanguageState;
import unnamed.LoadingManager;
import unnamed.Logger;
import unnamed.MapParser;
import unnamed.NetworkChecker;
import unnamed.NotchUtils;
import unnamed.NtpCallbackWrapper;
import unnamed.SignatureChecker;
import unnamed.StringUtils;
import unnamed.TestConfig;
import unnamed.ThreadRunner;
import unnamed.TrackEvent;
import unnamed.Tracker;

public class HduBridge implements IBridge {

    private Context appContext;
    public static final String TAG = TextKeys.lookup("");
    /**
     * Created eagerly when the class loads; with the private constructor this is the only
     * instance.
     */
    public static HduBridge sInstance = new HduBridge();

    /**
     * Keyed by the two-element list [listener, adUnitId], so one callback object can hold a
     * separate wrapper per ad unit; no entry is removed anywhere in this class.
     */
    private HashMap<List<Object>, AdCallbackWrapper> adCallbacks = new HashMap<>();

    /**
     * Set by initAdViews from the inflated overlay; ShowOpenAd refuses to show while it is null.
     */
    private ViewGroup openAdContainer;
    /**
     * Parent of bannerContainer; applyBannerVisibility toggles this view, so hiding it hides
     * whatever banner is inside.
     */
    private ViewGroup bannerParent;
    private ViewGroup bannerContainer;
    private ViewGroup adLayout;
    /**
     * Becomes true only after the overlay has been added to the activity, so a failed attempt
     * leaves it false and the next caller retries.
     */
    private boolean adViewsReady;

    private HduBridge() {}

    /**
     * Maps the group name to the integer group AbManager uses, then asks for that group's config;
     * PostAbRequest runs this through ThreadRunner.
     */
    private static void requestAbConfig(String group) {
        int grp = AbManager.getInstance().getGroup(group);
        AbManager.getInstance().requestConfig(grp);
    }

    @Override
    public void RemoveAbListener(String group, IAbCallback callback) {
        // Matches stored listeners by whether they wrap this callback, which removes the
        // AbTestListener that AddAbListener created for it, not an identical object.
        AbManager.getInstance().removeListener(group, listener -> ((AbTestListener) listener).wraps(callback));
    }

    @Override
    public boolean HadInitNtpTime() {
        return AbManager.getInstance().getNtpManager().isInitialized();
    }

    @Override
    public long GetCurrentNtpTime() {
        // When the test config enables mock time, the device wall clock is returned instead of the
        // time-manager value, so results can differ from GetCurrentNtpTime on another device.
        if (TestConfig.isMockTime(TextKeys.lookup(""))) {
            Logger.d(TAG, TextKeys.lookup(""));
            return System.currentTimeMillis();
        }
        Logger.d(TAG, TextKeys.lookup(""));
        return AbManager.getInstance().getNtpManager().getCurrentTime();
    }

    @Override
    public void SetBannerVisible(boolean visible) {
        Logger.i(TAG, TextKeys.lookup("") + visible);
        try {
            // The view change is handed to ThreadRunner; if the overlay was never built,
            // applyBannerVisibility does nothing.
            ThreadRunner.run(() -> applyBannerVisibility(visible));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean ShowAd(int adUnitId, String argsJson, IAdCallback listener) {
        Logger.i(TAG, TextKeys.lookup("") + adUnitId);
        try {
            // Any exception from lookup, setup or show is caught below and reported as false,
            // which Load2ShowAd treats the same as "not shown".
            AdUnit handler = AdRegistry.getInstance().get(adUnitId);
            handler.setActivity(getActivity());
            // The listener is attached before show so callbacks fired during show reach the
            // wrapper for this unit.
            handler.setListener(getOrCreateCallback(listener, adUnitId));
            Map<String, String> params = MapParser.parse(argsJson);
            return handler.show(params);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public void LoadAd(int adUnitId) {
        ThreadRunner.run(() -> preloadAd(adUnitId));
    }

    @Override
    public void LoadRewardAd(int adUnitId) {
        Logger.i(TAG, TextKeys.lookup("") + adUnitId);
        ThreadRunner.run(() -> preloadRewardAd(adUnitId));
    }

    @Override
    public boolean HadCache(int adUnitId) {
        // Throws if the registry or unit lookup fails, since this getter has no catch.
        boolean result = AdRegistry.getInstance().get(adUnitId).isCached();
        Logger.d(TAG, TextKeys.lookup("") + adUnitId + " " + result);
        return result;
    }

    @Override
    public boolean ShowRewardAd(int adUnitId, String argsJson, IAdCallback callback) {
        Logger.i(TAG, TextKeys.lookup("") + adUnitId);
        try {
            AdUnit handler = AdRegistry.getInstance().get(adUnitId);
            handler.setActivity(getActivity());
            handler.setListener(getOrCreateCallback(callback, adUnitId));
            Map<String, String> params = MapParser.parse(argsJson);
            return handler.show(params);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean ShowOpenAd(int adUnitId, String argsJson, IAdCallback callback) {
        Logger.i(TAG, TextKeys.lookup("") + adUnitId);
        try {
            // Builds the overlay on first use; this runs on the caller's thread, unlike the banner
            // path, which goes through ThreadRunner.
            initAdViews();
            if (openAdContainer == null) {
                Logger.i(TAG, TextKeys.lookup(""));
                return false;
            }
            AdUnit handler = AdRegistry.getInstance().get(adUnitId);
            handler.setActivity(getActivity());
            // The open-ad container gets layout id 0, where showBannerInternal passes a banner
            // layout resource.
            handler.setContainer(openAdContainer, 0);
            handler.setListener(getOrCreateCallback(callback, adUnitId));
            Map<String, String> params = MapParser.parse(argsJson);
            return handler.show(params);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean Load2ShowAd(int adUnitId, String argsJson, IAdCallback listener) {
        Logger.i(TAG, TextKeys.lookup("") + adUnitId);
        // Tries to show first; only when that returns false (including after a caught exception)
        // is a preload queued, so a later call can find the ad ready.
        boolean ok = ShowAd(adUnitId, argsJson, listener);
        if (!ok) {
            LoadAd(adUnitId);
        }
        return ok;
    }

    @Override
    public void Load2ShowBanner(int adUnitId, String argsJson) {
        Logger.i(TAG, TextKeys.lookup("") + adUnitId);
        // Checks the activity only at scheduling time; showBannerInternal runs later through
        // runDelayed.
        if (!isActivityAlive()) {
            return;
        }
        // The banner is shown after a 2 second delay.
        ThreadRunner.runDelayed(() -> showBannerInternal(adUnitId, argsJson), 2000L);
    }

    @Override
    public void Load2ShowRewardAd(int adUnitId, String argsJson, IAdCallback callback) {
        Logger.i(TAG, TextKeys.lookup("") + adUnitId);
        ThreadRunner.run(() -> loadAndShowRewardAd(adUnitId, callback, argsJson));
    }

    @Override
    public boolean AllowGameFun() {
        // Catching Throwable also covers errors, not just exceptions, so any failure inside the
        // gate reads as "not allowed".
        boolean allow;
        try {
            allow = GameFunctionGate.isAllowed();
        } catch (Throwable e) {
            allow = false;
        }
        return allow;
    }

    @Override
    public boolean IsUpdateUser() {
        boolean updated = SignatureChecker.isUpdated(getContext());
        Logger.d(TAG, TextKeys.lookup("") + updated);
        return updated;
    }

    @Override
    public void AddAdListener(int adUnitId, IAdCallback listener) {
        // Logs the listener's hash so the matching wrapper hash logged in getOrCreateCallback can
        // be paired with it; throws NullPointerException on a null listener before the try.
        Logger.i(TAG, TextKeys.lookup("") + adUnitId + TextKeys.lookup("") + listener.hashCode());
        try {
            AdUnit handler = AdRegistry.getInstance().get(adUnitId);
            // Only binds the callback; unlike ShowAd, it does not set the activity or show
            // anything.
            handler.setListener(getOrCreateCallback(listener, adUnitId));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean IsNetworkOk() {
        return NetworkChecker.isOnline(getContext());
    }

    @Override
    public String GetNetCountryCode() {
        String code;
        try {
            // Any failure yields an empty string rather than null, so callers can compare the
            // result without a null check.
            code = AbManager.getInstance().getNetCountryCode();
        } catch (Throwable e) {
            e.printStackTrace();
            code = "";
        }
        Logger.d(TAG, TextKeys.lookup("") + code);
        return code;
    }

    @Override
    public void Jump2GpMark() {
        Logger.d(TAG, TextKeys.lookup(""));
        // Jump2 methods log on the caller's thread and defer the link to ThreadRunner.
        ThreadRunner.run(() -> openAppStore());
    }

    @Override
    public void SetAppCurrency(String code, float value, int count) {
        try {
            CurrencyManager.getInstance().setCurrency(code, value, count);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void SetAppLanguageCode(String languageCode) {
        // An empty or null code leaves the current language untouched but is still logged below.
        if (!StringUtils.isEmpty(languageCode)) {
            try {
                LanguageManager.getInstance().setLanguage(getContext(), languageCode);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        Logger.d(TAG, TextKeys.lookup("") + languageCode);
    }

    @Override
    public String GetSysLanguageCode() {
        String code;
        try {
            LanguageState state = LanguageManager.getInstance().getState();
            // When the stored state says "follow system", the device language is read live;
            // otherwise the code saved by SetAppLanguageCode is returned.
            if (state.isSystem()) {
                code = LanguageManager.getSystemLanguage(getContext());
            } else {
                code = state.getCode();
            }
        } catch (Throwable e) {
            e.printStackTrace();
            code = "";
        }
        Logger.d(TAG, TextKeys.lookup("") + code);
        return code;
    }

    @Override
    public String GetSysCountryCode() {
        String code;
        try {
            Resources resources = getContext().getResources();
            Locale locale;
            // API 24 and later read the first of the resources' locale list; older versions fall
            // back to the JVM default locale, and getCountry may be empty if the locale has no
            // region.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                locale = resources.getConfiguration().getLocales().get(0);
            } else {
                locale = Locale.getDefault();
            }
            code = locale.getCountry();
        } catch (Exception e) {
            e.printStackTrace();
            code = "";
        }
        Logger.d(TAG, TextKeys.lookup("") + code);
        return code;
    }

    @Override
    public String GetAppName() {
        try {
            Context context = getContext();
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            // If the app label is a literal string, labelRes is 0, getString throws
            // Resources.NotFoundException, and the catch returns an empty string.
            int resId = packageInfo.applicationInfo.labelRes;
            return context.getResources().getString(resId);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public void PostAbRequest(String group) {
        ThreadRunner.run(() -> requestAbConfig(group));
    }

    @Override
    public void AddAbListener(String group, IAbCallback callback) {
        // Passed to addListener as its third argument.
        boolean instantly = true;
        AbTestListener listener = AbTestListener.of(callback, group);
        AbManager.getInstance().addListener(group, listener, instantly);
    }

    @Override
    public String GetAbContent(String group) {
        Logger.d(TAG, TextKeys.lookup("") + group);
        JSONObject object = AbManager.getInstance().getContent(group);
        // A group with no stored content gives an empty string, not the text "null".
        if (object == null) return "";
        return object.toString();
    }

    @Override
    public void OnGameInit() {
        ThreadRunner.run(() -> initGameSdk());
    }

    @Override
    public void OnGameEnter() {
        Logger.d(TAG, TextKeys.lookup(""));
    }

    @Override
    public void Jump2FbPage(String id) {
        Logger.d(TAG, TextKeys.lookup(""));
        ThreadRunner.run(() -> openFbPage(id));
    }

    @Override
    public void Jump2PrivacyCenter(String deviceId) {
        Logger.d(TAG, TextKeys.lookup("") + deviceId);
        ThreadRunner.run(() -> openPrivacyCenter(deviceId));
    }

    @Override
    public void Jump2TermsUseCenter(String deviceId) {
        Logger.d(TAG, TextKeys.lookup("") + deviceId);
        ThreadRunner.run(() -> openTermsCenter(deviceId));
    }

    @Override
    public void Jump2Email(String deviceId) {
        Logger.d(TAG, TextKeys.lookup("") + deviceId);
        ThreadRunner.run(() -> openEmail(deviceId));
    }

    @Override
    public String GetBuglyId() {
        return AppLinks.getBuglyId(getContext());
    }

    @Override
    public String GetEmail() {
        return AppLinks.getEmail(getContext());
    }

    @Override
    public int GetAdTimes() {
        // AdCounter.of is built from the application context on each call; the counts come from
        // that object.
        int counts = AdCounter.of(getContext()).getAdTimes();
        Logger.d(TAG, TextKeys.lookup("") + counts);
        return counts;
    }

    @Override
    public int GetFullAdTimes() {
        int counts = AdCounter.of(getContext()).getFullAdTimes();
        Logger.d(TAG, TextKeys.lookup("") + counts);
        return counts;
    }

    @Override
    public int GetNotchScreen() {
        // Uses the activity directly, which may be null if Unity has no current activity.
        int notch = NotchUtils.getNotchHeight(getActivity());
        Logger.d(TAG, TextKeys.lookup("") + notch);
        return notch;
    }

    @Override
    public boolean IsLoadingReady() {
        return LoadingManager.getInstance().isReady();
    }

    @Override
    public void SetAbTest(boolean enabled) {
        Logger.d(TAG, TextKeys.lookup("") + enabled);
        ErrorLogger.setAbTestEnabled(enabled);
    }

    @Override
    public void SetLogState(boolean enabled) {
        Logger.d(TAG, TextKeys.lookup("") + enabled);
        ErrorLogger.setLogEnabled(enabled);
    }

    @Override
    public String GetTestConfig() {
        // Copies every test-config key into a JSON object, turning values recognised by isTrue or
        // isFalse into JSON booleans and leaving others as strings; for example an item recognised
        // as true is written as true, not as its text. With no keys the result is "{}".
        JSONObject out = new JSONObject();
        try {
            TestConfig.Source src = TestConfig.getSource();
            Set<String> keys = src.keys();
            if (keys != null) {
                for (String key : keys) {
                    String item = src.get(key);
                    if (TestConfig.isTrue(item)) {
                        out.put(key, true);
                    } else if (TestConfig.isFalse(item)) {
                        out.put(key, false);
                    } else {
                        out.put(key, item);
                    }
                }
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        return out.toString();
    }

    @Override
    public void AdPageShow(int adUnitId, String argsJson) {
        // Runs on the caller's thread, while AdPageClick reports the click through ThreadRunner.
        Logger.d(TAG, TextKeys.lookup("") + adUnitId);
        AdUnit handler = AdRegistry.getInstance().get(adUnitId);
        Map<String, String> params = MapParser.parse(argsJson);
        handler.onPageShow(params);
    }

    @Override
    public void AdPageClick(int adUnitId, String argsJson) {
        ThreadRunner.run(() -> reportAdClick(adUnitId, argsJson));
    }

    @Override
    public void Track(int code, String name, String argsJson) {
        // Only codes 512 and 513 are forwarded; any other code returns before logging or sending.
        if (code != 512 && code != 513) return;
        Logger.d(TAG, TextKeys.lookup("") + name + TextKeys.lookup("") + argsJson);
        Tracker tracker = Tracker.getInstance();
        TrackEvent event = tracker.createEvent(code, name);
        Map<String, String> params = MapParser.parse(argsJson);
        // A null or empty argument map still sends the event, just without extra values.
        if (params != null && !params.isEmpty()) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                event.putValue(entry.getKey(), entry.getValue());
            }
        }
        event.send();
    }

    @Override
    public void AddNtpListener(INtpCallback callback) {
        // Adding wraps the callback, but removal below passes the raw callback, so the manager
        // must match the two itself.
        NtpCallbackWrapper listener = NtpCallbackWrapper.of(callback);
        AbManager.getInstance().getNtpManager().addListener(listener);
    }

    @Override
    public void RemoveNtpListener(INtpCallback callback) {
        AbManager.getInstance().getNtpManager().removeListener(callback);
    }

    /**
     * Caches the application context after the first successful call; if no current activity
     * exists on that first call, getApplicationContext throws NullPointerException.
     */
    public Context getContext() {
        if (appContext != null) {
            return appContext;
        }
        Activity activity = getActivity();
        appContext = activity.getApplicationContext();
        return appContext;
    }

    private void openAppStore() {
        AppLinks.openGpMark(getContext());
    }

    private void openPrivacyCenter(String url) {
        AppLinks.openPrivacy(getContext(), url);
    }

    private void initGameSdk() {
        Logger.d(TAG, TextKeys.lookup(""));
        Activity activity = getActivity();
        // Passes the current activity as it is at the moment ThreadRunner runs this, not when
        // OnGameInit was called.
        LoadingManager.getInstance().init(activity);
    }

    private void loadAndShowRewardAd(int adUnitId, IAdCallback callback, String argsJson) {
        try {
            AdUnit handler = AdRegistry.getInstance().get(adUnitId);
            handler.setActivity(getActivity());
            handler.setListener(getOrCreateCallback(callback, adUnitId));
            Map<String, String> params = MapParser.parse(argsJson);
            // Binds the activity and listener, then calls showBanner on the unit with the parsed
            // map.
            handler.showBanner(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void applyBannerVisibility(boolean visible) {
        if (bannerParent != null) {
            // GONE rather than INVISIBLE, so the hidden banner area takes no layout space.
            bannerParent.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    private AdCallbackWrapper getOrCreateCallback(IAdCallback listener, int adUnitId) {
        // Arrays.asList gives equality by element, and adUnitId is boxed to Integer, so the same
        // listener with id 3 twice reuses one wrapper, while the same listener with id 4 gets a
        // new one.
        List<Object> key = Arrays.asList(listener, adUnitId);
        AdCallbackWrapper wrapper = adCallbacks.get(key);
        if (wrapper == null) {
            wrapper = AdCallbackWrapper.of(listener, adUnitId);
            adCallbacks.put(key, wrapper);
        }
        Logger.i(TAG, TextKeys.lookup("") + adUnitId + TextKeys.lookup("") + wrapper.hashCode());
        return wrapper;
    }

    private Activity getActivity() {
        // Read on every call, so it reflects whichever activity Unity currently holds and may be
        // null.
        return UnityPlayer.currentActivity;
    }

    private static void reportAdClick(int adUnitId, String argsJson) {
        Logger.d(TAG, TextKeys.lookup("") + adUnitId);
        AdUnit handler = AdRegistry.getInstance().get(adUnitId);
        Map<String, String> params = MapParser.parse(argsJson);
        handler.onPageClick(params);
    }

    private void openEmail(String title) {
        AppLinks.sendEmail(getContext(), title);
    }

    private boolean isActivityAlive() {
        Activity activity = getActivity();
        // A finishing activity counts as not alive, so no banner is scheduled against it.
        return activity != null && !activity.isFinishing();
    }

    private void preloadRewardAd(int adUnitId) {
        try {
            AdUnit handler = AdRegistry.getInstance().get(adUnitId);
            handler.setActivity(getActivity());
            handler.preload();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Inflates the ad overlay and attaches it to the Unity activity, until that has worked once.
    private synchronized void initAdViews() {
        if (adViewsReady) return;
        Logger.i(TAG, TextKeys.lookup(""));
        try {
            Activity activity = getActivity();
            LayoutInflater inflater = LayoutInflater.from(activity);
            adLayout = (FrameLayout) inflater.inflate(R.layout.main_ad_layout, null);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
            openAdContainer = adLayout.findViewById(R.id.ad_open_container);
            bannerParent = adLayout.findViewById(R.id.ad_banner_parent);
            // Searched inside bannerParent, so a missing bannerParent throws here and leaves the
            // overlay unattached.
            bannerContainer = bannerParent.findViewById(R.id.ad_container);
            UnityPlayer.currentActivity.addContentView(adLayout, layoutParams);
            adViewsReady = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs whether or not the try succeeded, logging each container that is still null so
            // a partial inflate can be traced.
            if (adLayout != null) {
                if (openAdContainer == null) {
                    Logger.e(TAG, TextKeys.lookup(""));
                }
                if (bannerParent == null) {
                    Logger.e(TAG, TextKeys.lookup(""));
                }
                if (bannerContainer == null) {
                    Logger.e(TAG, TextKeys.lookup(""));
                }
            } else {
                Logger.e(TAG, TextKeys.lookup(""));
            }
        }
    }

    private void preloadAd(int adUnitId) {
        // Logs through android.util.Log directly, unlike the rest of the class, which uses Logger.
        Log.d(TAG, TextKeys.lookup("") + adUnitId);
        try {
            AdUnit handler = AdRegistry.getInstance().get(adUnitId);
            handler.setActivity(getActivity());
            handler.preload();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showBannerInternal(int adUnitId, String argsJson) {
        try {
            initAdViews();
            // Both the parent and the inner container are needed, since visibility acts on the
            // parent and the ad is placed in the child.
            boolean invalid = bannerParent == null || bannerContainer == null;
            if (invalid) {
                Logger.i(TAG, TextKeys.lookup(""));
                return;
            }
            AdUnit handler = AdRegistry.getInstance().get(adUnitId);
            handler.setActivity(getActivity());
            // Gives the unit the banner container plus the layout resource to inflate inside it.
            handler.setContainer(bannerContainer, R.layout.ads_business_banner_layout);
            Map<String, String> params = MapParser.parse(argsJson);
            handler.showBanner(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openTermsCenter(String url) {
        AppLinks.openTerms(getContext(), url);
    }

    private void openFbPage(String id) {
        // Passes the id through unchanged; AppLinks builds and opens the target page.
        AppLinks.openFbPage(getContext(), id);
    }
}
