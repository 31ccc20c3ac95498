/*
 * Fetches a channel's details and posts follow requests for a HomeAccountView. loadChannel stores
 * the channel id in mChannelId, and fetchChannelDetail sends it with the stored authorization
 * header. The shared mCallback reports the result through showUserInfo or showError. followChannel
 * and a null channel id both go through AuthenUtils.checkLogin, proceeding at once when it returns
 * true or later from onLoginSuccess.
 */
package com.drararel.trangtv.screens.account.home;

import android.util.Log;

import com.drararel.trangtv.api.ApiClient;
import com.drararel.trangtv.api.callback.ApiCallback;
import com.drararel.trangtv.api.models.FollowUnfollowDTO;
import com.drararel.trangtv.api.models.UserInfor;
import com.drararel.trangtv.base.BasePresenter;
import com.drararel.trangtv.commons.header.UserPrefs;
import com.drararel.trangtv.commons.utils.AuthenUtils;
import com.drararel.trangtv.commons.utils.NetworkUtils;

public class HomeAccountPresenterImpl extends BasePresenter<HomeAccountView> implements HomeAccountPresenter {
    /**
     * Read by fetchChannelDetail, including from a login callback after loadChannel has returned,
     * so it is set before any fetch.
     */
    String mChannelId;
    public HomeAccountPresenterImpl(HomeAccountView view) {
        super(view);
    }

    private ApiCallback<UserInfor> mCallback = new ApiCallback<UserInfor>() {
        @Override
        public void onError(String errorCode, String errorMessage) {
            Log.e("devtag", "user error" + " " + errorMessage);
            view.showError(errorCode, errorMessage);
        }

        @Override
        public void onSuccess(UserInfor data) {
            Log.e("devtag", "user error ok" );
            // The view is filled before the loading state is cleared.
            view.showUserInfo(data);
            view.hideLoading();
        }
    };

    @Override
    public void loadChannel(String channelId) {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            view.showNoNetwork();
        } else {
            mChannelId = channelId;
            // A null id only fetches once logged in; otherwise the fetch waits for onLoginSuccess,
            // and a failed login does nothing.
            if (channelId == null) {
                boolean isLoggedIn = AuthenUtils.checkLogin(getActivity(), new AuthenUtils.AuthCallback() {
                    @Override
                    public void onLoginSuccess() {
                        fetchChannelDetail();
                    }

                    @Override
                    public void onLoginFailed() {

                    }
                });
                if (isLoggedIn) {
                    fetchChannelDetail();
                }
            } else {
                fetchChannelDetail();
            }
        }
    }

    private void fetchChannelDetail() {
        String authorization = UserPrefs.getAuthorizationHeader(getActivity());
        ApiClient.getService().getChannelDetail(authorization, mChannelId).enqueue(mCallback);
    }


    @Override
    public void followChannel(final String userId) {
        // Without network, the view is told that login is required rather than shown a network
        // message.
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            view.onLoginRequired();
        } else {

            boolean isLoggedIn = AuthenUtils.checkLogin(getActivity(), new AuthenUtils.AuthCallback() {
                @Override
                public void onLoginSuccess() {

                    postFollow(userId);
                }

                @Override
                public void onLoginFailed() {
                    view.onLoginRequired();
                }
            });
            // When checkLogin returns false, the view hears onLoginRequired now; the callback's
            // onLoginFailed also calls onLoginRequired.
            if (isLoggedIn) {
                postFollow(userId);
            } else{
                view.onLoginRequired();
            }
        }
    }
    private void postFollow(String userId) {
        String authorization = UserPrefs.getAuthorizationHeader(getActivity());
        ApiClient.getService().postFollowUser(authorization, userId).enqueue(new ApiCallback<FollowUnfollowDTO>() {
            @Override
            public void onError(String errorCode, String errorMessage) {
                view.showError(errorCode, errorMessage);
                view.onLoginRequired();
            }

            // The button label and count come from the server's response, not from toggling local
            // state.
            @Override
            public void onSuccess(FollowUnfollowDTO data) {
                view.updateFollowState(data.isFollow(), data.getFollowCount());
            }
        });
    }
}
