// Stand-in for the Firebase app: whether it is the default app, and its data collection default.
package com.google.firebase;

public class FirebaseApp {
    private final boolean defaultApp;
    private final boolean dataCollectionDefault;

    /**
     * Firebase's FirebaseApp has no public constructor; apps come from initializeApp.
     */
    public FirebaseApp(boolean defaultApp, boolean dataCollectionDefault) {
        this.defaultApp = defaultApp;
        this.dataCollectionDefault = dataCollectionDefault;
    }

    public boolean isDefaultApp() {
        return defaultApp;
    }

    public boolean isDataCollectionDefaultEnabled() {
        return dataCollectionDefault;
    }
}
