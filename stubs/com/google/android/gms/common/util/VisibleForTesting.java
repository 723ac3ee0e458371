// Stand-in for Play services' VisibleForTesting annotation (marks members open for tests).
package com.google.android.gms.common.util;

public @interface VisibleForTesting {
}
