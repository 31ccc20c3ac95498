/*
 * Decides at launch whether to renew the stored session before opening the main screen. onCreate
 * sets the splash layout and calls checkLoginStatus, which asks AuthenUtils for the login status.
 * Only REFRESH_TOKEN starts an authorize call with the saved refresh token; every other status
 * opens MainActivity straight away. LoginCallback then stores the new session on success or clears
 * the saved session on error, and opens MainActivity in both cases.
 */
package com.drararel.trangtv.screens.splash;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.drararel.trangtv.R;
import com.drararel.trangtv.api.ApiClient;
import com.drararel.trangtv.api.callback.ResultCallback;
import com.drararel.trangtv.api.models.AuthenData;
import com.drararel.trangtv.commons.header.UserPrefs;
import com.drararel.trangtv.commons.utils.AuthenUtils;
import com.drararel.trangtv.screens.main.MainActivity;

public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        checkLoginStatus();
    }

    /**
     * Starts MainActivity and calls finish, so the splash screen leaves the back stack and Back
     * does not return to it.
     */
    private void openMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }


    private void checkLoginStatus() {
        AuthenUtils.LoginStatus loginStatus = AuthenUtils.getLoginStatus(this);

        if (loginStatus == AuthenUtils.LoginStatus.REFRESH_TOKEN) {
            String refreshToken = UserPrefs.getRefreshToken(this);
            // The grant type "refresh-token" is sent with the stored refresh token and every other
            // argument null. The callback is given REFRESH_TOKEN so that an error knows to clear
            // the session.
            ApiClient.getService().authorize(null,
                    "refresh-token", null, null, null, refreshToken,
                    null)
                    .enqueue(new LoginCallback(AuthenUtils.LoginStatus.REFRESH_TOKEN));
        } else {
            openMainActivity();
        }
    }

    /**
     * Keeps the status that started the request so onError can decide whether the stored session
     * must be dropped.
     */
    private class LoginCallback extends ResultCallback<AuthenData> {
        private AuthenUtils.LoginStatus loginStatus;
        public LoginCallback(AuthenUtils.LoginStatus type){
            loginStatus = type;
        }

        @Override
        public void onError(String errorCode, String errorMessage) {
            if (loginStatus == AuthenUtils.LoginStatus.REFRESH_TOKEN) {
                // A refused refresh token is discarded, so the app carries on as logged out and
                // does not reuse that session.
                UserPrefs.clearSession(SplashActivity.this);
            }
            openMainActivity();
        }

        @Override
        public void onSuccess(AuthenData data) {
            Context context = SplashActivity.this;
            // A null or empty access token leaves the stored session untouched; the main screen
            // still opens.
            if(data.getAccessToken() != null && !data.getAccessToken().equals("")){
                UserPrefs.saveSession(context,
                        data.getAccessToken(),
                        data.getRefressToken(),
                        data.getFullname(),
                        data.getAvatar(),
                        data.getCover(),
                        data.getDescription(),
                        data.getExpiredTime(),
                        data.getUserId());

            }

            openMainActivity();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
