package com.posdk.android;

/** Stand-in for another SDK's game-function switch: answers not allowed unless a test sets it. */
public final class GameFunctionGate {
    private static volatile boolean allowed;

    public static boolean isAllowed() {
        return allowed;
    }

    /** For tests only. */
    public static void setAllowed(boolean value) {
        allowed = value;
    }
}
