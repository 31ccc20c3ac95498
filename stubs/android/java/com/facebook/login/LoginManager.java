// Stand-in for the Facebook SDK's LoginManager, which can't be had here. Sign-in is a request for
// a result with action ACTION and code CallbackManager.REQUEST_CODE that no app answers here; the
// host supplies the result, which CallbackManager reads.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.Collection;

public class LoginManager {
    private static final String ACTION = "com.facebook.login.STAND_IN_SIGN_IN";

    private static final LoginManager INSTANCE = new LoginManager();

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        callbackManager.setCallback(callback);
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        // The permissions are ignored here, while the SDK asks the user to grant them.
        activity.startActivityForResult(new Intent(ACTION), CallbackManager.REQUEST_CODE);
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }
}
