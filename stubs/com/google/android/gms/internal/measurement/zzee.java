// Stand-in for Play services' measurement client: one per process, holding its measurement SDK.
package com.google.android.gms.internal.measurement;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.measurement.api.AppMeasurementSdk;

public class zzee {
    private static zzee instance;
    private final AppMeasurementSdk sdk;

    private zzee(AppMeasurementSdk sdk) {
        this.sdk = sdk;
    }

    public static synchronized zzee zzg(Context context, String s1, String s2, String s3, Bundle bundle) {
        if (instance == null) {
            instance = new zzee(new AppMeasurementSdk(bundle.getBoolean("dataCollectionDefaultEnabled", true)));
        }
        return instance;
    }

    public AppMeasurementSdk zzd() {
        return sdk;
    }
}
