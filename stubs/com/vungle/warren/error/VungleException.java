package com.vungle.warren.error;

/** Stand-in for Vungle's error of a failed call. */
public class VungleException extends Exception {
    public static final int PLACEMENT_NOT_FOUND = 13;

    public VungleException(int code) {
        super("Vungle error " + code);
    }
}
