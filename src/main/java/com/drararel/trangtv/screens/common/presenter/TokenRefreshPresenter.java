/*
 * Shared refreshToken logic for presenters whose view implements TokenRefreshView. It sends the
 * stored refresh token to the authorize endpoint with the "refresh-token" type. The request is
 * queued asynchronously, so the view hears back later: on success the returned session is saved
 * and onTokenRefreshed is called, and on error onTokenRefreshFailed is called.
 */
package com.drararel.trangtv.screens.common.presenter;

import com.drararel.trangtv.api.ApiClient;
import com.drararel.trangtv.api.callback.ApiCallback;
import com.drararel.trangtv.api.models.AuthenData;
import com.drararel.trangtv.base.BasePresenter;
import com.drararel.trangtv.commons.header.UserPrefs;
import com.drararel.trangtv.screens.common.TokenRefresher;
import com.drararel.trangtv.screens.common.TokenRefreshView;

public abstract class TokenRefreshPresenter<T extends TokenRefreshView>
        extends BasePresenter<T>
        implements TokenRefresher {

    public TokenRefreshPresenter(T view) {
        super(view);
    }

    @Override
    public void refreshToken() {
        // Only the refresh token and the authorization type are filled in; every other credential
        // argument stays null for this kind of request.
        String userId = null;
        String accessToken = null;
        String refreshToken = UserPrefs.getRefreshToken(getActivity());
        String facebookToken = null;
        String email = null;
        String password = null;
        String authorizationType = "refresh-token";

        ApiClient.getService()
                .authorize(userId, authorizationType,
                        accessToken, email, password, refreshToken,
                        facebookToken)
                .enqueue(new ApiCallback<AuthenData>() {
            @Override
            public void onError(String code, String message) {
                // The error code and message are dropped; the view learns only that the refresh
                // failed.
                view.onTokenRefreshFailed();
            }

            @Override
            public void onSuccess(AuthenData resp) {
                // The new tokens, profile fields and expiry time are saved before the view is
                // told, so its onTokenRefreshed handler finds them already stored.
                UserPrefs.saveSession(getActivity(),
                        resp.getAccessToken(), resp.getRefressToken(), resp.getFullname(),
                        resp.getAvatar(), resp.getCover(), resp.getDescription(),
                        resp.getExpiredTime(), resp.getUserId());

                view.onTokenRefreshed();
            }
        });
    }
}
