// Stand-in for Play services' KeepForSdk annotation (marks members other SDKs call).
package com.google.android.gms.common.annotation;

public @interface KeepForSdk {
}
