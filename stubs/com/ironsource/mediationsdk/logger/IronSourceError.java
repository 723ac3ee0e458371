package com.ironsource.mediationsdk.logger;

/** Stand-in for IronSource's error of a failed call. */
public class IronSourceError {
    private final int code;
    private final String message;

    public IronSourceError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /**
     * Appends the code to the message, unlike IronSource, whose getErrorMessage returns the
     * message alone.
     */
    public String getErrorMessage() {
        return message + " (" + code + ")";
    }
}
