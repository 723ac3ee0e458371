/*
 * Lets Unity receive one A/B answer as a key and a variant flag.
 */
package com.fenvilin.bridge.interf;

/** Unity's listener of A/B test answers. */
public interface IAbCallback {
    void OnAbSuccess(String key, boolean isAb);
}
