// Stand-in for Google Play services' Api, which can't be had here.
package com.google.android.gms.common.api;

public final class Api<O> {
}
