// Stand-in for Google Play services' ConnectionResult, which can't be had here.
package com.google.android.gms.common;

public final class ConnectionResult {
}
