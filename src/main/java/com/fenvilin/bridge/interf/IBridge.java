/*
 * Declares every call the Unity game makes into the native side: ad loading, showing, banners and
 * cache checks; A/B groups; NTP time; links to the store, Facebook, privacy, terms and e-mail;
 * device and app information; ad counters; and analytics tracking. Ad calls take the game's
 * integer ad unit id plus an argsJson string. Results that arrive later come back through the
 * IAdCallback, IAbCallback and INtpCallback objects that the game passes in or registers with the
 * Add and Remove pairs.
 */
package com.fenvilin.bridge.interf;

/** What the Unity game calls on the bridge. */
public interface IBridge {
    void RemoveAbListener(String group, IAbCallback callback);

    boolean HadInitNtpTime();

    long GetCurrentNtpTime();

    void SetBannerVisible(boolean visible);

    /**
     * The boolean show calls answer the game synchronously, while the ad's later events arrive
     * through the passed IAdCallback.
     */
    boolean ShowAd(int adUnitId, String argsJson, IAdCallback listener);

    void LoadAd(int adUnitId);

    void LoadRewardAd(int adUnitId);

    boolean HadCache(int adUnitId);

    boolean ShowRewardAd(int adUnitId, String argsJson, IAdCallback callback);

    boolean ShowOpenAd(int adUnitId, String argsJson, IAdCallback callback);

    boolean Load2ShowAd(int adUnitId, String argsJson, IAdCallback listener);

    void Load2ShowBanner(int adUnitId, String argsJson);

    void Load2ShowRewardAd(int adUnitId, String argsJson, IAdCallback callback);

    boolean AllowGameFun();

    boolean IsUpdateUser();

    void AddAdListener(int adUnitId, IAdCallback listener);

    boolean IsNetworkOk();

    String GetNetCountryCode();

    void Jump2GpMark();

    void SetAppCurrency(String code, float value, int count);

    void SetAppLanguageCode(String languageCode);

    String GetSysLanguageCode();

    String GetSysCountryCode();

    String GetAppName();

    void PostAbRequest(String group);

    void AddAbListener(String group, IAbCallback callback);

    String GetAbContent(String group);

    void OnGameInit();

    void OnGameEnter();

    void Jump2FbPage(String id);

    void Jump2PrivacyCenter(String deviceId);

    void Jump2TermsUseCenter(String deviceId);

    void Jump2Email(String deviceId);

    String GetBuglyId();

    String GetEmail();

    int GetAdTimes();

    int GetFullAdTimes();

    int GetNotchScreen();

    boolean IsLoadingReady();

    void SetAbTest(boolean enabled);

    void SetLogState(boolean enabled);

    String GetTestConfig();

    void AdPageShow(int adUnitId, String argsJson);

    void AdPageClick(int adUnitId, String argsJson);

    void Track(int code, String name, String argsJson);

    void AddNtpListener(INtpCallback callback);

    void RemoveNtpListener(INtpCallback callback);
}
