package com.fenvilin.bridge;

import unnamed.StringDecoder;

public final class TextKeys {
    private static final StringDecoder decoder = new StringDecoder();

    // Decodes an obfuscated string with the fixed key.
    public static String lookup(String encoded) {
        return decoder.decode(encoded, "Hdu");
    }
}
