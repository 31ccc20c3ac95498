/*
 * Sends like and follow toggles for a video to the server and reports the outcome back through
 * VideoInteractionView. Each toggle first checks the network, then login through
 * AuthenUtils.checkLogin, and only then posts the request with the stored authorization header. On
 * success the view receives the server's flag and count. On every other outcome the view is told
 * to undo its toggle: no network, a failed login, a false result from checkLogin, or an API error.
 */
package com.drararel.trangtv.screens.videodetail.fragment.content;

import com.drararel.trangtv.api.ApiClient;
import com.drararel.trangtv.api.callback.ApiCallback;
import com.drararel.trangtv.api.models.FollowUnfollowDTO;
import com.drararel.trangtv.api.models.LikeUnlikeDTO;
import com.drararel.trangtv.base.BasePresenter;
import com.drararel.trangtv.commons.header.UserPrefs;
import com.drararel.trangtv.commons.utils.AuthenUtils;
import com.drararel.trangtv.commons.utils.NetworkUtils;

/**
 * Presenter for the like and follow actions. Any path that ends without a successful response
 * resets the view: resetLikeState for likes, resetFollowState for follows.
 */
public class LikeFollowPresenter extends BasePresenter<VideoInteractionView> implements VideoContentPresenter {

    public LikeFollowPresenter(VideoInteractionView view) {
        super(view);
    }


    /**
     * The isLike argument plays no part in the request; the server response decides the resulting
     * like state.
     */
    @Override
    public void toggleLikeRequest(boolean isLike, final String videoId) {
        // Without a network the view is reset right away and no login check or request is made.
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            view.resetLikeState();
            return;
        }
// check login
        boolean isLoggedIn = AuthenUtils.checkLogin(getActivity(), new AuthenUtils.AuthCallback() {
            // If the login flow reports success through this callback, the like is posted from
            // here; a failed login resets the toggle instead.
            @Override
            public void onLoginSuccess() {
                postLike(videoId);
            }

            @Override
            public void onLoginFailed() {
                view.resetLikeState();
            }
        });

        // The value checkLogin returns decides what happens now: true posts the like at once, and
        // false resets the like state.
        if (isLoggedIn) {
            postLike(videoId);
        } else {
            view.resetLikeState();
        }
    }

    /**
     * On success, the like flag and count from the server response are pushed to the view. On
     * error, the message is shown first and then the like toggle is undone.
     */
    private void postLike(final String videoId) {
        // The header is read from UserPrefs at request time, so it reflects whatever login has
        // just completed.
        String authHeader = UserPrefs.getAuthorizationHeader(getActivity());
        ApiClient.getService().postLikeVideo(authHeader, videoId).enqueue(new ApiCallback<LikeUnlikeDTO>() {
            @Override
            public void onError(String errorCode, String msg) {
                view.showError(errorCode, msg);
                view.resetLikeState();
            }

            @Override
            public void onSuccess(LikeUnlikeDTO data) {
                // The flag and count come from the response, replacing whatever the view showed
                // after the tap.
                view.updateLikeStatus(data.isLike(), data.getLikeCount());
            }
        });
    }

    /**
     * Follows the same order as toggleLikeRequest (network check, login check, post, then update
     * or reset), but for the follow state.
     */
    @Override
    public void toggleFollowRequest(final String userId) {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            view.resetFollowState();
            return;
        }
        // check login
        boolean isLoggedIn = AuthenUtils.checkLogin(getActivity(), new AuthenUtils.AuthCallback() {
            @Override
            public void onLoginSuccess() {
                postFollow(userId);
            }

            @Override
            public void onLoginFailed() {
                view.resetFollowState();
            }
        });
        // True posts the follow now; false resets the follow toggle in the view.
        if (isLoggedIn) {
            postFollow(userId);
        } else {
            view.resetFollowState();
        }
    }

    /**
     * The error path shows the message first and then resets the follow state; success pushes the
     * server's follow flag and follower count to the view.
     */
    private void postFollow(String targetUserId) {
        String authHeader = UserPrefs.getAuthorizationHeader(getActivity());
        ApiClient.getService().postFollowUser(authHeader, targetUserId).enqueue(new ApiCallback<FollowUnfollowDTO>() {
            @Override
            public void onError(String errorCode, String msg) {
                view.showError(errorCode, msg);
                view.resetFollowState();
            }

            @Override
            public void onSuccess(FollowUnfollowDTO data) {
                view.updateFollowStatus(data.isFollow(), data.getFollowCount());
            }
        });
    }
}
