// Stand-in for the Facebook SDK's AccessToken, which can't be had here.
package com.facebook;

public final class AccessToken {
    private static AccessToken current;

    private final String token;

    public AccessToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    public static void setCurrentAccessToken(AccessToken accessToken) {
        // Held in memory only; the SDK also caches the token on the device.
        current = accessToken;
    }
}
