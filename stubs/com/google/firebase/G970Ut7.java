// Stand-in for Firebase's "data collection changed" event payload.
package com.google.firebase;

public class G970Ut7 {
    public final boolean kQjf;

    public G970Ut7(boolean enabled) {
        this.kQjf = enabled;
    }
}
