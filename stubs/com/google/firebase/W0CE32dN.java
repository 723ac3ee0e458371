// Stand-in for the Firebase app: its two data collection settings.
package com.google.firebase;

public class W0CE32dN {
    private final boolean automaticDataCollection;
    private final boolean dataCollectionDefault;

    public W0CE32dN(boolean automaticDataCollection, boolean dataCollectionDefault) {
        this.automaticDataCollection = automaticDataCollection;
        this.dataCollectionDefault = dataCollectionDefault;
    }

    public boolean G970Ut7() {
        return automaticDataCollection;
    }

    public boolean MD06K() {
        return dataCollectionDefault;
    }
}
