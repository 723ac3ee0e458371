/*
 * Returns its input unchanged; decode performs no transformation at all.
 */
package com.melbelio.im.analytic;

/** Hands the hidden strings back as they are given: nothing is decoded here. */
public final class AnalyticStrings {
    public static String decode(String encoded) {
        return encoded;
    }
}
