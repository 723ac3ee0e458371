/*
 * Returns its input unchanged; decode performs no transformation.
 */
package com.melbelio.im.ad;

/** Hands the hidden strings back as they are given: nothing is decoded here. */
public final class AdStrings {
    public static String decode(String encoded) {
        return encoded;
    }
}
