// Stand-in for the Facebook SDK's FacebookSdk, which can't be had here.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {

    public static void sdkInitialize(Context context) {
        // The stand-in needs no setup.
    }
}
