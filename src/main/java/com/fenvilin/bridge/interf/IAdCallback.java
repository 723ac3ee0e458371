/*
 * Unity-side receiver of ad events; every method carries the game's ad unit id, and the two
 * failure events also carry a reason text.
 */
package com.fenvilin.bridge.interf;

/** Unity's listener of one ad unit's events. */
public interface IAdCallback {
    void OnAdLoaded(int adUnitId);

    void OnAdLoadFailed(int adUnitId, String reason);

    void OnAdShow(int adUnitId);

    void OnAdShowFailed(int adUnitId, String reason);

    void OnAdClick(int adUnitId);

    void OnAdClose(int adUnitId);

    void OnAdReward(int adUnitId);
}
