/*
 * Decides from UserPrefs whether a user counts as signed in, and sends a signed-out user to
 * LoginActivity. The callback given to startLogin waits in a static field until the screen that
 * started the login passes its result to onLoginResult, which must happen for the callback to run.
 */
package com.drararel.trangtv.commons.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.drararel.trangtv.commons.header.UserPrefs;
import com.drararel.trangtv.screens.login.LoginActivity;

/**
 * Session state and the way to the login screen, which is started for result 111. A callback given
 * with a login request runs once the login screen answers.
 */
public class AuthenUtils {
    public static final int REQUEST_LOGIN = 111;

    /**
     * Holds one callback at a time; a second login request made before the first answers replaces
     * it, and openLogin clears it with null.
     */
    private static AuthCallback pendingCallback;

    public enum LoginStatus {
        NOT_LOGGED_IN, LOGGED_IN, REFRESH_TOKEN
    }

    public static LoginStatus getLoginStatus(Context context) {
        if (!UserPrefs.isLoggedIn(context)) {
            return LoginStatus.NOT_LOGGED_IN;
        }
        // Signed in with an expiry still in the future gives LOGGED_IN; signed in but past the
        // expiry gives REFRESH_TOKEN.
        return UserPrefs.getExpiredTime(context) > System.currentTimeMillis()
                ? LoginStatus.LOGGED_IN : LoginStatus.REFRESH_TOKEN;
    }

    public static void openLogin(Activity activity) {
        startLogin(activity, null);
    }

    /**
     * True when signed in. Otherwise the login screen opens and the callback waits for its answer.
     */
    public static boolean checkLogin(Activity activity, AuthCallback callback) {
        // Only the signed-in flag counts here, so an expired session still returns true.
        if (UserPrefs.isLoggedIn(activity)) {
            return true;
        }
        startLogin(activity, callback);
        return false;
    }

    private static void startLogin(Activity activity, AuthCallback callback) {
        pendingCallback = callback;
        activity.startActivityForResult(new Intent(activity, LoginActivity.class), REQUEST_LOGIN);
    }

    /**
     * Called with the login screen's answer; hands it to the waiting callback, if any. A login
     * that ends without RESULT_OK calls onLoginFailed.
     */
    public static void onLoginResult(boolean success) {
        AuthCallback callback = pendingCallback;
        // Cleared before the call, so each callback runs at most once, and a callback that starts
        // another login keeps its new entry.
        pendingCallback = null;
        if (callback != null) {
            if (success) {
                callback.onLoginSuccess();
            } else {
                callback.onLoginFailed();
            }
        }
    }

    public abstract static class AuthCallback {
        public abstract void onLoginSuccess();

        public void onLoginFailed() {
        }

        /**
         * Nothing in this class calls onLoginCancelled; it runs only when another class calls it.
         */
        public void onLoginCancelled() {
        }
    }
}
